/*
 * When a player with the "noflyattack.notify.update" permission joins, a new thread POSTs a form
 * body to a remote version endpoint. It reads the first line of the reply as the latest version
 * and compares it with the version written into the code. On any difference it tells the player,
 * and on an I/O error it reports to both the console and the player. The network call runs off the
 * join event so the server does not wait on it.
 */
package dev.daltenia.noflyattack.listener;

import dev.daltenia.noflyattack.util.ConsoleUtil;
import dev.daltenia.noflyattack.util.MessageUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class UpdateCheckListener implements Listener {

    @EventHandler
    public void onPlayerJoin( PlayerJoinEvent e ) {

        if ( e.getPlayer().hasPermission( "noflyattack.notify.update" ) ) {
            // A separate thread is started for each qualifying join, so two such players joining
            // start two requests.
            Thread checker = new Thread() {
                @Override
                public void run() {
                    HttpURLConnection con = null;
                    try {
                        con = ( HttpURLConnection ) new URL( "http://www.spigotmc.org/api/general.php" ).openConnection();
                        // Output must be enabled before getOutputStream can be used to send the
                        // request body.
                        con.setDoOutput( true );
                        con.setRequestMethod( "POST" );
                        con.getOutputStream().write( ( "key=YOUR_SPIGOT_API_KEY&resource=37614" ).getBytes( "UTF-8" ) );
                        String oldVersion = "0.0.2";
                        String newVersion = new BufferedReader( new InputStreamReader( con.getInputStream() ) ).readLine();
                        // This is a plain string comparison, so any mismatch counts as outdated. A
                        // reply of "0.0.3" against "0.0.2" triggers the messages, and so would an
                        // older remote string.
                        if( !newVersion.equals( oldVersion ) ) {
                            MessageUtil.send( "You are using &noutdated &fversion of plugin.", e.getPlayer() );
                            MessageUtil.send( "Update: &ewww.plugins.example/resources/1", e.getPlayer() );
                            MessageUtil.send( "Loaded version: &e" + oldVersion + " &fCurrent version: &e" + newVersion, e.getPlayer() );
                        }
                    } catch ( IOException ex ) {
                        // Failure is reported three ways: a stack trace, two console lines, and
                        // the same two lines sent to the joining player.
                        ex.printStackTrace();

                        ConsoleUtil.log( "&cFailed to check updates. Maybe send PM to me?" );
                        ConsoleUtil.log( "&cMy profile: &ewww.profiles.example/authors/1" );

                        MessageUtil.send( "&cFailed to check updates. Maybe send PM to me?", e.getPlayer() );
                        MessageUtil.send( "&cMy profile: &ewww.profiles.example/authors/1", e.getPlayer() );
                    } finally {
                        // Closes the request and response streams and releases the socket.
                        if ( con != null ) con.disconnect();
                    }
                }
            };

            checker.start();
        }
    }

}
