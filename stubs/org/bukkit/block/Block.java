// Stand-in for the Minecraft server's API (no registry serves it): only what DeathPoint calls.
package org.bukkit.block;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.Inventory;

public class Block {
    private final World world;
    private final int x;
    private final int y;
    private final int z;
    private Material type;
    /** What a barrel holds and what a sign shows; both go with the block when its type changes. */
    private Inventory contents;
    private String[] lines = {"", "", "", ""};

    public Block(World world, int x, int y, int z, Material type) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
        this.contents = type == Material.BARREL ? new Inventory(null, 27, "Barrel") : null;
        this.lines = new String[] {"", "", "", ""};
        Bukkit.getServer().print("block " + this + " -> " + type);
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    /** A snapshot of a sign or a barrel; null for any other block. */
    public Object getState() {
        if (type == Material.BARREL) return new Barrel(this);
        if (type.name().endsWith("_SIGN")) return new Sign(this, lines.clone());
        // Null here; Bukkit returns a plain BlockState instead.
        return null;
    }

    Inventory getContents() {
        return contents;
    }

    void setLines(String[] lines) {
        this.lines = lines;
        Bukkit.getServer().print("sign " + this + ": " + String.join(" | ", lines));
    }

    @Override
    public String toString() {
        return world.getName() + " " + x + " " + y + " " + z;
    }
}
