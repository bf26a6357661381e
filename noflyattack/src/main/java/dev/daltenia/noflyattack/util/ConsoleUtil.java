/*
 * Writes a plugin-tagged line to the server console after translating & colour codes.
 */
package dev.daltenia.noflyattack.util;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;

public class ConsoleUtil {

    public static void log(String msg) {
        Bukkit.getConsoleSender().sendMessage("[InuNoFlyAttack] " + ChatColor.translateAlternateColorCodes('&', msg));
    }
}
