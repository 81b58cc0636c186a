// Stand-in for the Minecraft server's API (no registry serves it): only what DeathPoint calls.
package org.bukkit.inventory;

/** Only a parameter type of the plug-in's item builder. */
public enum ItemFlag {
}
