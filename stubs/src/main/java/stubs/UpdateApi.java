package stubs;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the plug-in site's update API: answers POST /api/general.php with the latest version
 * set for the posted resource id, and an unknown id with HTTP 404. Usage: UpdateApi port id=version...
 */
public class UpdateApi {

    public static HttpServer start( int port, Map<String, String> versions ) throws IOException {
        HttpServer server = HttpServer.create( new InetSocketAddress( "127.0.0.1", port ), 0 );
        server.createContext( "/api/general.php", exchange -> {
            String resource = "";
            for ( String field : new String( exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8 ).split( "&" ) ) {
                if ( field.startsWith( "resource=" ) ) resource = field.substring( "resource=".length() );
            }
            String version = versions.get( resource );
            byte[] answer = ( version != null ? version : "Unknown resource " + resource ).getBytes( StandardCharsets.UTF_8 );
            exchange.sendResponseHeaders( version != null ? 200 : 404, answer.length );
            exchange.getResponseBody().write( answer );
            exchange.close();
        } );
        server.start();
        return server;
    }

    public static void main( String[] args ) throws IOException {
        Map<String, String> versions = new HashMap<>();
        for ( String pair : Arrays.copyOfRange( args, 1, args.length ) ) {
            String[] idVersion = pair.split( "=", 2 );
            versions.put( idVersion[0], idVersion[1] );
        }
        start( Integer.parseInt( args[0] ), versions );
        System.out.println( "Update API stand-in on 127.0.0.1:" + args[0] + " answering " + versions );
    }
}
