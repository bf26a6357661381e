package org.bukkit.entity;

import org.bukkit.World;

/** Stand-in for the server API's entity: a thing in a world. */
public class Entity {

    private World world;

    public Entity( World world ) { this.world = world; }

    public World getWorld() { return world; }

    /** Server side: moves the entity to another world. */
    public void setWorld( World world ) { this.world = world; }
}
