package org.bukkit.entity;

import java.util.Set;

import org.bukkit.World;

/** Stand-in for the server API's player: a name, permissions and flight; a message prints as [name] message. */
public class Player extends Entity {

    private final String name;
    private final Set<String> permissions;
    private boolean flying;

    public Player( String name, World world, Set<String> permissions ) {
        super( world );
        this.name = name;
        this.permissions = permissions;
    }

    public boolean hasPermission( String permission ) { return permissions.contains( permission ); }

    public boolean isFlying() { return flying; }

    public void setFlying( boolean flying ) { this.flying = flying; }

    public void sendMessage( String message ) { System.out.println( "[" + name + "] " + message ); }
}
