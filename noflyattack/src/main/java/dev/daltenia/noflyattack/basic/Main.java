/*
 * Bukkit plugin entry point: on enable it stores itself in a static field and stops the server if
 * no plugin named "InuNoFlyAttack" is registered. It then loads the config, registers the damage
 * and update listeners, prints a banner and starts metrics. The static settings field is shared
 * with the listeners, which read it through getSettings on every event, so it must be filled
 * before they are registered.
 */
package dev.daltenia.noflyattack.basic;

import dev.daltenia.noflyattack.listener.FlightDamageListener;
import dev.daltenia.noflyattack.listener.UpdateCheckListener;
import dev.daltenia.noflyattack.util.ConsoleUtil;
import dev.daltenia.noflyattack.util.MessageUtil;

import java.io.IOException;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;
import org.mcstats.Metrics;

public class Main extends JavaPlugin {

    public static Main instance;
    /**
     * Holds the current config once loadSettings has run; it is null before then.
     */
    public static FileConfiguration settings;

    public static Main getInstance() { return instance; }

    public static FileConfiguration getSettings() { return settings; }

    /**
     * Reloads the config from disk first, so the settings field points at the fresh config object
     * rather than a cached one.
     */
    public void loadSettings() {
        this.reloadConfig();
        this.settings = this.getConfig();

        // With copyDefaults on, saveConfig writes any default keys that are missing from the file,
        // while keeping values the server owner has already set.
        this.settings.options().copyDefaults( true );

        this.settings.addDefault( "deny-message", "&9NoFlyAttack> &cYou cannot attack while flying!" );

        this.settings.addDefault( "in-worlds", Arrays.asList( "world", "world_nether", "world_the_end" ) );

        this.saveConfig();
    }

    private void sendBanner() {
        MessageUtil.print( "&d-------------------------------------------------" );
        MessageUtil.print( " " );
        MessageUtil.print( "&dThanks for using InuNoFlyAttack! &4<3" );
        MessageUtil.print( "&fRemember to check spigotmc for updates." );
        MessageUtil.print( " " );
        MessageUtil.print( "&d-------------------------------------------------" );
    }

    // shuts the server down if the plugin was renamed
    private void checkPluginName() {
        // Looks the plugin up by its registered name, so a jar whose plugin name differs finds
        // nothing and the server is told to shut down.
        if ( Bukkit.getPluginManager().getPlugin( "InuNoFlyAttack" ) == null ) {
            MessageUtil.print( "&4------------------------------------------------" );
            MessageUtil.print( " " );
            MessageUtil.print( "&4You are not allowed to change name of InuNoFlyAttack! &7:(" );
            MessageUtil.print( " " );
            MessageUtil.print( "&4-------------------------------------------------" );
            Bukkit.shutdown();
        }
    }

    private void startMetrics() {
        try {
            Metrics metrics = new Metrics( this );
            metrics.start();
        } catch ( IOException e ) {
            ConsoleUtil.log( "&cFailed to run stats. Maybe send PM to me?" );
            ConsoleUtil.log( "&cMy profile: &ewww.profiles.example/authors/1" );
        }
    }

    @Override
    public void onEnable() {
        instance = this;

        checkPluginName();

        loadSettings();

        // Registered after loadSettings because the handler reads settings on every damage event.
        Bukkit.getPluginManager().registerEvents( new FlightDamageListener(), this );

        Bukkit.getPluginManager().registerEvents( new UpdateCheckListener(), this );

        sendBanner();

        startMetrics();
    }
}
