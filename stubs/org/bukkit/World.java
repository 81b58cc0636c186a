// Stand-in for the Minecraft server's API (no registry serves it): only what DeathPoint calls.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

/** A flat world: solid ground below y = 64, air from 64 up, until a block is set. */
public class World {
    private final String name;
    private final Map<String, Block> blocks = new HashMap<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + " " + y + " " + z,
                key -> new Block(this, x, y, z, y < 64 ? Material.GRASS_BLOCK : Material.AIR));
    }

    /** The console server prints the item and where it lies. */
    public void dropItemNaturally(Location location, ItemStack item) {
        // Prints only; Bukkit spawns an item entity, slightly scattered.
        Bukkit.getServer().print("dropped " + item + " at " + location);
    }
}
