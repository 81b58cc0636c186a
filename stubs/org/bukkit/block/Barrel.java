// Stand-in for the Minecraft server's API (no registry serves it): only what DeathPoint calls.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.inventory.Inventory;

public class Barrel {
    private final Block block;

    Barrel(Block block) {
        this.block = block;
    }

    /** The block's own 27 slots, not a copy. */
    public Inventory getInventory() {
        return block.getContents();
    }

    public Location getLocation() {
        return block.getLocation();
    }

    public Block getBlock() {
        return block;
    }
}
