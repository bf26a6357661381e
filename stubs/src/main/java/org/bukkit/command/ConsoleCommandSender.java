package org.bukkit.command;

/** Stand-in for the server API's console: a message prints as it is on standard output. */
public class ConsoleCommandSender {

    public void sendMessage( String message ) { System.out.println( message ); }
}
