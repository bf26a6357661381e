package dev.daltenia.noflyattack;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FlightDamageListenerTest {

    static final String DENIED = "[alice] §9NoFlyAttack> §cYou cannot attack while flying!";

    @TempDir
    Path folder;

    /** What the server printed after the plug-in was enabled. */
    private String play( String... commands ) throws Exception {
        String output = ServerRun.run( folder, ServerRun.PLUGIN, 0, commands );
        return Arrays.stream( output.split( "\n" ) ).dropWhile( line -> !line.startsWith( "[Metrics]" ) ).skip( 1 )
                .collect( Collectors.joining( "\n" ) );
    }

    @Test
    void aFlyingPlayersHitIsCancelledOnlyInListedWorldsInAnyCase() throws Exception {
        assertEquals( String.join( "\n", "alice joined world", "alice is flying", DENIED, "alice hit bob: cancelled",
                        "alice is not flying", "alice hit bob: landed",
                        "alice is in creative", "alice is flying", "alice hit bob: landed",
                        "alice is in WORLD_The_End", DENIED, "alice hit bob: cancelled" ),
                play( "join alice", "fly alice", "hit alice bob", "fly alice", "hit alice bob",
                        "world alice creative", "fly alice", "hit alice bob", "world alice WORLD_The_End", "hit alice bob" ) );
    }

    @Test
    void anEmptyDenyMessageCancelsWithoutAMessage() throws Exception {
        Files.createDirectories( folder.resolve( "plugins/InuNoFlyAttack" ) );
        Files.writeString( folder.resolve( "plugins/InuNoFlyAttack/config.yml" ), "deny-message: ''\n" );
        assertEquals( "alice joined world\nalice is flying\nalice hit bob: cancelled",
                play( "join alice", "fly alice", "hit alice bob" ) );
    }

    @Test
    void anArrowIsCancelledOnlyWhenItsShooterFlies() throws Exception {
        assertEquals( String.join( "\n", "alice joined world", "alice is flying", DENIED, "alice shot bob: cancelled",
                        "alice is not flying", "alice shot bob: landed" ),
                play( "join alice", "fly alice", "shoot alice bob", "fly alice", "shoot alice bob" ) );
    }
}
