package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.PluginManager;

/**
 * Stand-in for the server API's entry point: the one plug-in manager and console of the stand-in
 * server (stubs.Server), and its stop.
 */
public final class Bukkit {

    private static final PluginManager pluginManager = new PluginManager();
    private static final ConsoleCommandSender console = new ConsoleCommandSender();
    private static volatile boolean stopping;

    public static PluginManager getPluginManager() { return pluginManager; }

    public static ConsoleCommandSender getConsoleSender() { return console; }

    public static void shutdown() {
        console.sendMessage( "Stopping the server" );
        stopping = true;
    }

    /** Server side: true once shutdown was called; the server then reads no more commands. */
    public static boolean isStopping() { return stopping; }
}
