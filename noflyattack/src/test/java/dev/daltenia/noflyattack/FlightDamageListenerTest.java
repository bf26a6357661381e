/*
 * Drives the flight rule through scripted server runs. Each test feeds player commands and
 * compares everything printed after the Metrics line, so banner and config output before it don't
 * matter. The cases are toggled flight, a world outside the default list, a world name that
 * differs only in case, an empty deny message, and arrows judged by their shooter.
 */
package dev.daltenia.noflyattack;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FlightDamageListenerTest {

    /**
     * This is the default deny-message after '&9' and '&c' are translated, as the stub Player
     * prints it with the name in brackets.
     */
    static final String DENIED = "[alice] §9NoFlyAttack> §cYou cannot attack while flying!";

    @TempDir
    Path folder;

    /** Plays the commands on the server and checks what it printed for them after the plug-in was enabled. */
    private void assertPlays( String expected, String... commands ) throws Exception {
        String output = ServerRun.run( folder, ServerRun.PLUGIN, 0, commands );
        // Metrics starts last in onEnable, so its line marks where command output begins. endsWith
        // also proves that nothing is printed after the expected lines.
        assertTrue( output.endsWith( "[Metrics] Stats started for InuNoFlyAttack\n" + expected + "\n" ), output );
    }

    @Test
    void aFlyingPlayersHitIsCancelledOnlyInListedWorldsInAnyCase() throws Exception {
        // Each fly command toggles flight, so the second one grounds alice. creative is only a
        // world name missing from the list. WORLD_The_End is denied although only world_the_end is
        // listed, so the world check ignores case.
        assertPlays( String.join( "\n", "alice joined world", "alice is flying", DENIED, "alice hit bob: cancelled",
                        "alice is not flying", "alice hit bob: landed",
                        "alice is in creative", "alice is flying", "alice hit bob: landed",
                        "alice is in WORLD_The_End", DENIED, "alice hit bob: cancelled" ),
                "join alice", "fly alice", "hit alice bob", "fly alice", "hit alice bob",
                "world alice creative", "fly alice", "hit alice bob", "world alice WORLD_The_End", "hit alice bob" );
    }

    @Test
    void anEmptyDenyMessageCancelsWithoutAMessage() throws Exception {
        Files.createDirectories( folder.resolve( "plugins/InuNoFlyAttack" ) );
        // The config holds only an empty message, so in-worlds still comes from the added default
        // and no [alice] line is printed.
        Files.writeString( folder.resolve( "plugins/InuNoFlyAttack/config.yml" ), "deny-message: ''\n" );
        assertPlays( "alice joined world\nalice is flying\nalice hit bob: cancelled", "join alice", "fly alice", "hit alice bob" );
    }

    @Test
    void anArrowIsCancelledOnlyWhenItsShooterFlies() throws Exception {
        // shoot wraps alice in an Arrow in her world, so the hit is judged by the shooter's
        // flight.
        assertPlays( String.join( "\n", "alice joined world", "alice is flying", DENIED, "alice shot bob: cancelled",
                        "alice is not flying", "alice shot bob: landed" ),
                "join alice", "fly alice", "shoot alice bob", "fly alice", "shoot alice bob" );
    }
}
