package org.bukkit.event;

/** Stand-in for the server API's marker of a class holding event handlers. */
public interface Listener {
}
