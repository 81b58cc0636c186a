// Stand-in for the Minecraft server's API (no registry serves it): only what DeathPoint calls.
package org.bukkit.event;

/** Marks a class whose @EventHandler methods the server calls. */
public interface Listener {
}
