// Stand-in for the Minecraft server's API (no registry serves it): only what DeathPoint calls.
package org.bukkit.inventory;

public interface InventoryHolder {
    Inventory getInventory();
}
