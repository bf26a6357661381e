package dev.daltenia.noflyattack;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.nio.file.Path;
import java.util.Map;

import com.sun.net.httpserver.HttpServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.UpdateApi;

class UpdateCheckListenerTest {

    /**
     * A join command gives this permission to alice as an extra word; bob joins without it and
     * must see no notice.
     */
    static final String PERMISSION = "noflyattack.notify.update";

    @TempDir
    Path folder;

    private String joinWithApiAnswering( String version, String... commands ) throws Exception {
        HttpServer api = UpdateApi.start( 0, Map.of( "37614", version ) );
        try {
            return ServerRun.run( folder, ServerRun.PLUGIN, api.getAddress().getPort(), commands );
        } finally {
            // Stopping in finally keeps a failed run from leaving the port bound.
            api.stop( 0 );
        }
    }

    @Test
    void anOutdatedVersionSendsTheThreeUpdateLinesToPermittedPlayersOnly() throws Exception {
        // The loaded 0.0.2 against a posted 0.0.3 counts as outdated.
        String output = joinWithApiAnswering( "0.0.3", "join alice " + PERMISSION, "join bob" );
        assertTrue( output.contains( String.join( "\n",
                "[alice] §aInuNoFlyAttack> §fYou are using §noutdated §fversion of plugin.",
                "[alice] §aInuNoFlyAttack> §fUpdate: §ewww.plugins.example/resources/1",
                "[alice] §aInuNoFlyAttack> §fLoaded version: §e0.0.2 §fCurrent version: §e0.0.3" ) ), output );
        assertFalse( output.contains( "[bob]" ), output );
    }

    @Test
    void theCurrentVersionSendsNothing() throws Exception {
        // The posted version equals the loaded one, so alice gets no line.
        String output = joinWithApiAnswering( "0.0.2", "join alice " + PERMISSION );
        assertFalse( output.contains( "[alice]" ), output );
    }

    @Test
    void anUnreachableApiIsReportedOnTheConsoleAndToThePlayerWhoAsked() throws Exception {
        int closed;
        // Binding port 0 and closing the socket at once gives a port with nothing listening on it,
        // so the proxied request is refused.
        try ( ServerSocket socket = new ServerSocket( 0 ) ) {
            closed = socket.getLocalPort();
        }
        String output = ServerRun.run( folder, ServerRun.PLUGIN, closed, "join carol " + PERMISSION, "join dave" );
        assertTrue( output.contains( "[InuNoFlyAttack] §cFailed to check updates. Maybe send PM to me?\n"
                + "[InuNoFlyAttack] §cMy profile: §ewww.profiles.example/authors/1" ), output );
        // '§f§c' is the prefix's colour followed by the message's own colour, since the player
        // line carries the prefix.
        assertTrue( output.contains( "[carol] §aInuNoFlyAttack> §f§cFailed to check updates. Maybe send PM to me?\n"
                + "[carol] §aInuNoFlyAttack> §f§cMy profile: §ewww.profiles.example/authors/1" ), output );
        // dave holds no permission, so only carol's request failed
        assertEquals( 1, output.lines().filter( "[InuNoFlyAttack] §cFailed to check updates. Maybe send PM to me?"::equals ).count(), output );
    }
}
