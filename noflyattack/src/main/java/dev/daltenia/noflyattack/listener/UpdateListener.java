/*
 * Whenever a player with the update-notify permission joins, a background thread posts a form body
 * to the remote version endpoint. It reads the first line of the reply as the current version and
 * compares it with the hard-coded loaded version. A mismatch sends the player three chat lines
 * through MessageUtil. An I/O failure prints the stack trace, logs a notice through ConsoleUtil
 * and tells the player as well. The finally block closes the connection whether or not the check
 * succeeds.
 */
package dev.daltenia.noflyattack.listener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import dev.daltenia.noflyattack.util.ConsoleUtil;
import dev.daltenia.noflyattack.util.MessageUtil;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class UpdateListener implements Listener {

    @EventHandler
    public void onPlayerJoin(final PlayerJoinEvent e) {
        if(e.getPlayer().hasPermission("noflyattack.notify.update")) {
            final String oldVersion = "0.0.1";
            // The network call runs on its own thread so the join handler returns without waiting
            // for the reply.
            Thread updateChecker = new Thread() {
                @Override
                public void run() {
                    HttpURLConnection con = null;
                    try {
                        URL url = new URL("http://www.spigotmc.org/api/general.php");
                        con = (HttpURLConnection) url.openConnection();
                        // Output must be enabled before getOutputStream can carry the POST body.
                        con.setDoOutput(true);
                        con.setRequestMethod("POST");
                        con.getOutputStream().write("key=YOUR_API_KEY&resource=37614".getBytes("UTF-8"));
                        String newVersion = new BufferedReader(new InputStreamReader(con.getInputStream())).readLine();
                        // This is plain string equality with no version ordering, so any remote
                        // value other than 0.0.1 triggers the notice, older or newer.
                        if(!newVersion.equals(oldVersion)) {
                            MessageUtil.send("You are using &noutdated &fversion of plugin.", e.getPlayer());
                            MessageUtil.send("Update: &ewww.spigotmc.org/resources/37614", e.getPlayer());
                            MessageUtil.send("Loaded version: &e" + oldVersion + " &fCurrent version: &e" + newVersion, e.getPlayer());
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        ConsoleUtil.log("&cFailed to check updates. Maybe send PM to me?");
                        ConsoleUtil.log("&cMy profile: &ewww.spigotmc.org/resources/authors/000000");
                        MessageUtil.send("&cFailed to check updates. Maybe send PM to me?", e.getPlayer());
                        MessageUtil.send("&cMy profile: &ewww.spigotmc.org/resources/authors/000000", e.getPlayer());
                    } finally {
                        if(con != null) con.disconnect();
                    }
                }
            };
            updateChecker.start();
        }
    }
}
