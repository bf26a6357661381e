package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;

/** Stand-in for the server API's plug-in base: its name, its data folder and its config.yml there. */
public abstract class JavaPlugin {

    private String name;
    private File dataFolder;
    private FileConfiguration config;

    /** Server side: the name that plugin.yml gives and the plug-in's data folder. */
    public final void init( String name, File dataFolder ) {
        this.name = name;
        this.dataFolder = dataFolder;
    }

    public String getName() { return name; }

    public FileConfiguration getConfig() {
        if ( config == null ) reloadConfig();
        return config;
    }

    public void reloadConfig() {
        config = new FileConfiguration();
        try {
            config.load( new File( dataFolder, "config.yml" ) );
        } catch ( IOException e ) {
            e.printStackTrace();
        }
    }

    public void saveConfig() {
        try {
            getConfig().save( new File( dataFolder, "config.yml" ) );
        } catch ( IOException e ) {
            e.printStackTrace();
        }
    }

    public void onEnable() {}
}
