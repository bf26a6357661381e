package stubs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for a game server, doing the host's part and no more: loads each plug-in jar named on
 * its command line as a server does, then acts out players from the commands on standard input.
 */
public class Server {

    private static final Map<String, Player> players = new HashMap<>();

    public static void main( String[] jars ) throws Exception {
        System.setOut( new PrintStream( new FileOutputStream( FileDescriptor.out ), true, StandardCharsets.UTF_8 ) );
        // A real server loads plug-in jars from its plugins folder and catches an exception thrown
        // while enabling one. This stub loads only the paths given as arguments, and a failing
        // onEnable ends main before any command is read.
        for ( String jar : jars ) enable( new File( jar ) );

        BufferedReader in = new BufferedReader( new InputStreamReader( System.in, StandardCharsets.UTF_8 ) );
        String line;
        // A real server disables its plug-ins on shutdown. Here shutdown only stops this loop from
        // reading further commands.
        while ( !Bukkit.isStopping() && ( line = in.readLine() ) != null ) {
            if ( line.isBlank() ) continue;
            String[] words = line.trim().split( "\\s+" );
            try {
                run( words );
            } catch ( IllegalArgumentException e ) {
                System.out.println( e.getMessage() );
            } catch ( ArrayIndexOutOfBoundsException e ) {
                System.out.println( "Missing arguments to " + words[0] );
            }
        }
    }

    /** Reads plugin.yml, loads main over the jar, gives it plugins/<name>/, registers it under that name, enables it. */
    private static void enable( File jar ) throws Exception {
        URLClassLoader loader = new URLClassLoader( new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader() );
        Map<String, Object> description;
        try ( InputStream in = loader.findResource( "plugin.yml" ).openStream() ) {
            description = new Yaml().load( in );
        }
        String name = String.valueOf( description.get( "name" ) );
        JavaPlugin plugin = ( JavaPlugin ) loader.loadClass( String.valueOf( description.get( "main" ) ) )
                .getDeclaredConstructor().newInstance();
        plugin.init( name, new File( "plugins", name ) );
        Bukkit.getPluginManager().addPlugin( plugin );
        System.out.println( "Enabling " + name + " v" + description.get( "version" ) );
        plugin.onEnable();
    }

    private static void run( String[] words ) {
        switch ( words[0] ) {
            case "join":
                Player joining = new Player( words[1], new World( "world" ),
                        new HashSet<>( Arrays.asList( words ).subList( 2, words.length ) ) );
                players.put( words[1], joining );
                System.out.println( words[1] + " joined world" );
                Bukkit.getPluginManager().callEvent( new PlayerJoinEvent( joining ) );
                break;
            case "world":
                player( words[1] ).setWorld( new World( words[2] ) );
                System.out.println( words[1] + " is in " + words[2] );
                break;
            case "fly":
                Player flyer = player( words[1] );
                flyer.setFlying( !flyer.isFlying() );
                System.out.println( words[1] + ( flyer.isFlying() ? " is flying" : " is not flying" ) );
                break;
            case "hit":
                damage( words[1] + " hit " + words[2], player( words[1] ) );
                break;
            case "shoot":
                damage( words[1] + " shot " + words[2], new Arrow( player( words[1] ) ) );
                break;
            case "stop":
                Bukkit.shutdown();
                break;
            default:
                System.out.println( "Unknown command " + words[0] + "; try join, world, fly, hit, shoot or stop" );
        }
    }

    /** The victim is only named: whether the hit lands is up to the damager and the plug-ins. */
    private static void damage( String what, Entity damager ) {
        EntityDamageByEntityEvent event = new EntityDamageByEntityEvent( damager );
        Bukkit.getPluginManager().callEvent( event );
        System.out.println( what + ": " + ( event.isCancelled() ? "cancelled" : "landed" ) );
    }

    private static Player player( String name ) {
        Player player = players.get( name );
        if ( player == null ) throw new IllegalArgumentException( "No player named " + name );
        return player;
    }
}
