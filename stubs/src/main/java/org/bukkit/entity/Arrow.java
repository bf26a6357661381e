package org.bukkit.entity;

/** Stand-in for the server API's arrow: shot by a player, in the shooter's world. */
public class Arrow extends Entity {

    private final Player shooter;

    public Arrow( Player shooter ) {
        super( shooter.getWorld() );
        this.shooter = shooter;
    }

    public Player getShooter() { return shooter; }
}
