// Stand-in for the Minecraft server's API (no registry serves it): only what DeathPoint calls.
package org.bukkit.event.inventory;

public enum InventoryType {
    /** A player's own inventory. */
    PLAYER,
    /** Every other inventory: menus and barrels. */
    CHEST
}
