/*
 * Translates & colour codes and sends text to the console or to a player.
 */
package dev.daltenia.noflyattack.util;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class MessageUtil {

    public static void print(String msg) {
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
    }

    public static void send(String msg, Player p) {
        // The tag and white reset are prepended before colorize, so their & codes are translated
        // together with the message.
        p.sendMessage(colorize("&aInuNoFlyAttack> &f" + msg));
    }

    public static String colorize(String msg) {
        return ChatColor.translateAlternateColorCodes('&', msg);
    }
}
