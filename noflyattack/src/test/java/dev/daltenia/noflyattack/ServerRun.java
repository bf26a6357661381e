/*
 * Starts stubs.Server as a child java process inside the test folder, so plugins/<name>/config.yml
 * lands under that folder. It writes all commands to the child's input at once and collects its
 * merged output.
 */
package dev.daltenia.noflyattack;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.md_5.bungee.api.ChatColor;

import org.yaml.snakeyaml.Yaml;

import stubs.Server;

/** Runs the stand-in server in its own JVM, proxy set to a port here; returns all it printed once its threads ended. */
class ServerRun {

    static final Path PLUGIN = Path.of( "target", "classes" ).toAbsolutePath();

    static String run( Path folder, Path plugin, int proxyPort, String... commands ) throws IOException, InterruptedException {
        // The class path holds the locations of the stub server, SnakeYAML and the chat colour
        // API. The server loads the plug-in itself from the path passed as its argument.
        String classPath = Stream.of( Server.class, Yaml.class, ChatColor.class )
                .map( c -> c.getProtectionDomain().getCodeSource().getLocation().getPath() )
                .collect( Collectors.joining( File.pathSeparator ) );
        Process server = new ProcessBuilder( Path.of( System.getProperty( "java.home" ), "bin", "java" ).toString(),
                "-Dhttp.proxyHost=127.0.0.1", "-Dhttp.proxyPort=" + proxyPort, "-cp", classPath, Server.class.getName(), plugin.toString() )
                .directory( folder.toFile() ).redirectErrorStream( true ).start();
        // Closing the input ends the stream, so the server's readLine gives null and its command
        // loop ends. Without it, readAllBytes would wait forever.
        try ( OutputStream in = server.getOutputStream() ) {
            in.write( ( String.join( "\n", commands ) + "\n" ).getBytes( StandardCharsets.UTF_8 ) );
        }
        // Reading to end of stream before waitFor keeps the child from blocking on a full output
        // pipe.
        String output = new String( server.getInputStream().readAllBytes(), StandardCharsets.UTF_8 );
        server.waitFor();
        return output;
    }
}
