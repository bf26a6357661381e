package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

/** Stand-in for the server API's event of an entity hurting another; a cancelled hit does not land. */
public class EntityDamageByEntityEvent {

    private final Entity damager;
    private boolean cancelled;

    public EntityDamageByEntityEvent( Entity damager ) { this.damager = damager; }

    public Entity getDamager() { return damager; }

    public boolean isCancelled() { return cancelled; }

    public void setCancelled( boolean cancelled ) { this.cancelled = cancelled; }
}
