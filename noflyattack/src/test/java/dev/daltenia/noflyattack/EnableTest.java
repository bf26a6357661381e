/*
 * Checks plug-in start-up through whole server runs in a temporary folder. The first run starts
 * with no config.yml, so the defaults must be written. A second run on the same folder shows that
 * an edited value survives and that a missing key is added back. A copy of the plug-in whose
 * plugin.yml carries another name shows that the name check stops the server before any command is
 * read.
 */
package dev.daltenia.noflyattack;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EnableTest {

    @TempDir
    Path folder;

    @Test
    void enableWritesDefaultsPrintsBannerStartsStatsAndKeepsEditedValues() throws Exception {
        // No commands are sent, so this run only enables the plug-in. The banner's '&' codes
        // appear as '§' once translated.
        String first = ServerRun.run( folder, ServerRun.PLUGIN, 0 );
        assertTrue( first.contains( "§dThanks for using InuNoFlyAttack! §4<3" ), first );
        assertTrue( first.contains( "[Metrics] Stats started for InuNoFlyAttack" ), first );

        Path config = folder.resolve( "plugins/InuNoFlyAttack/config.yml" );
        String written = Files.readString( config );
        assertTrue( written.contains( "deny-message: '&9NoFlyAttack> &cYou cannot attack while flying!'" ), written );
        // The stub saves in block style, so each list item gets its own line, in the order
        // Arrays.asList gave them.
        assertTrue( written.contains( "in-worlds:\n- world\n- world_nether\n- world_the_end" ), written );

        // Overwriting the file drops in-worlds, so the second run must add it back and keep the
        // new message.
        Files.writeString( config, "deny-message: '&eGround yourself'\n" );
        String second = ServerRun.run( folder, ServerRun.PLUGIN, 0, "join alice", "fly alice", "hit alice bob" );
        // Alice flies in world, which the re-added default lists, so her hit prints the edited
        // message under her name.
        assertTrue( second.contains( "[alice] §eGround yourself" ), second );
        written = Files.readString( config );
        // The edited key stays first and the restored default follows it, because the stub's
        // LinkedHashMap keeps insertion order.
        assertTrue( written.startsWith( "deny-message: '&eGround yourself'\nin-worlds:" ), written );
    }

    @Test
    void aPluginUnderAnotherNameIsRefusedAndStopsTheServer() throws Exception {
        Path renamed = folder.resolve( "renamed" );
        // Files.walk lists each directory before its contents. The first path is PLUGIN itself,
        // which relativizes to an empty path and so creates renamed, and every parent exists
        // before a file is copied into it.
        try ( Stream<Path> files = Files.walk( ServerRun.PLUGIN ) ) {
            for ( Path file : ( Iterable<Path> ) files::iterator ) {
                Files.copy( file, renamed.resolve( ServerRun.PLUGIN.relativize( file ).toString() ) );
            }
        }
        // Only plugin.yml changes, so the server registers the plug-in as NoFlyAttack, and
        // checkPluginName's lookup of InuNoFlyAttack gives null.
        Files.writeString( renamed.resolve( "plugin.yml" ), Files.readString( renamed.resolve( "plugin.yml" ) ).replace( "InuNoFlyAttack", "NoFlyAttack" ) );

        String output = ServerRun.run( folder, renamed, 0, "join alice" );
        assertTrue( output.contains( "§4You are not allowed to change name of InuNoFlyAttack! §7:(\n \n§4----" ), output );
        assertTrue( output.contains( "Stopping the server" ), output );
        // Shutdown inside onEnable sets the stopping flag before the command loop starts, so the
        // join line is never read.
        assertFalse( output.contains( "alice joined" ), output );
    }
}
