package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the server API's YAML configuration: top-level keys read from and written to a file,
 * each getter falling back to the default added for its key.
 */
public class FileConfiguration {

    private final Map<String, Object> values = new LinkedHashMap<>();
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private final Options options = new Options();

    public class Options {

        private boolean copyDefaults;

        /** With copyDefaults on, save writes each missing default into the file. */
        public Options copyDefaults( boolean copyDefaults ) {
            this.copyDefaults = copyDefaults;
            return this;
        }
    }

    public Options options() { return options; }

    public void addDefault( String key, Object value ) { defaults.put( key, value ); }

    private Object get( String key ) {
        Object value = values.get( key );
        return value != null ? value : defaults.get( key );
    }

    public String getString( String key ) {
        Object value = get( key );
        return value != null ? value.toString() : null;
    }

    public List<?> getList( String key ) {
        Object value = get( key );
        return ( List<?> ) ( value instanceof List ? value : defaults.get( key ) );
    }

    /** Reads the file's keys; a file that is not there leaves the configuration empty. */
    public void load( File file ) throws IOException {
        if ( !file.isFile() ) return;
        try ( Reader reader = Files.newBufferedReader( file.toPath() ) ) {
            Map<String, Object> read = new Yaml().load( reader );
            if ( read != null ) values.putAll( read );
        }
    }

    /** Writes the keys to the file, and with copyDefaults on each missing default too; existing values are kept. */
    public void save( File file ) throws IOException {
        if ( options.copyDefaults ) defaults.forEach( values::putIfAbsent );
        file.getParentFile().mkdirs();
        DumperOptions style = new DumperOptions();
        style.setDefaultFlowStyle( DumperOptions.FlowStyle.BLOCK );
        Files.writeString( file.toPath(), new Yaml( style ).dump( values ) );
    }
}
