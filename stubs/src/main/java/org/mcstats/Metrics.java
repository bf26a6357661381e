package org.mcstats;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for the stats service's client: plain, no network; start only says on the console that stats run. */
public class Metrics {

    private final JavaPlugin plugin;

    public Metrics( JavaPlugin plugin ) throws IOException { this.plugin = plugin; }

    public boolean start() {
        Bukkit.getConsoleSender().sendMessage( "[Metrics] Stats started for " + plugin.getName() );
        return true;
    }
}
