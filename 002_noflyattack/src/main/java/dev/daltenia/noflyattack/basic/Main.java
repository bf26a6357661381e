package dev.daltenia.noflyattack.basic;

import dev.daltenia.noflyattack.listener.NoFlyAttackListener;
import dev.daltenia.noflyattack.listener.UpdateListener;
import dev.daltenia.noflyattack.message.ConsoleLogger;
import dev.daltenia.noflyattack.message.MessageSender;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;
import org.mcstats.Metrics;

public class Main extends JavaPlugin {

    public static FileConfiguration config;
    public static Main instance;

    public static Main getInstance() {
        return instance;
    }

    /**
     * Holds null until setupConfig has run during onEnable.
     */
    public static FileConfiguration getSettings() {
        return config;
    }

    public void setupConfig() {
        // Reloading first makes getConfig return the file's current contents instead of a cached
        // copy.
        reloadConfig();
        config = getConfig();
        // With copyDefaults on, saveConfig writes the default below into the file only when the
        // key is missing; existing values are kept.
        config.options().copyDefaults(true);
        config.addDefault("deny-message", "&9NoFlyAttack> &cYou cannot attack while flying!");
        saveConfig();
    }

    private void printBanner() {
        MessageSender.sendConsole("&d-------------------------------------------------");
        MessageSender.sendConsole(" ");
        MessageSender.sendConsole("&dThanks for using InuNoFlyAttack! &4<3");
        MessageSender.sendConsole("&fRemember to check spigotmc for updates.");
        MessageSender.sendConsole(" ");
        MessageSender.sendConsole("&d-------------------------------------------------");
    }

    // Shuts the server down when the plugin is not registered under its expected name
    private void checkPluginName() {
        // The lookup is by name, so the check passes only when the plugin is registered under
        // exactly this name.
        if(Bukkit.getPluginManager().getPlugin("InuNoFlyAttack") == null) {
            MessageSender.sendConsole("&4------------------------------------------------");
            MessageSender.sendConsole(" ");
            MessageSender.sendConsole("&4You are not allowed to change name of InuNoFlyAttack! &7:(");
            MessageSender.sendConsole(" ");
            MessageSender.sendConsole("&4-------------------------------------------------");
            Bukkit.shutdown();
        }
    }

    private void startMetrics() {
        try {
            Metrics metrics = new Metrics(this);
            metrics.start();
        } catch (IOException e) {
            ConsoleLogger.log("&cFailed to run stats. Maybe send PM to me?");
            ConsoleLogger.log("&cMy profile: &ewww.spigotmc.org/resources/authors/000000");
        }
    }

    public void onEnable() {
        // Runs before config loading and listener registration.
        checkPluginName();
        setupConfig();
        Bukkit.getPluginManager().registerEvents(new NoFlyAttackListener(), this);
        Bukkit.getPluginManager().registerEvents(new UpdateListener(), this);
        printBanner();
        startMetrics();
    }
}
