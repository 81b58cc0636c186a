// Stand-in for the Minecraft server's API (no registry serves it): only what DeathPoint calls.
package org.bukkit.block;

/** A snapshot of a sign block: its lines reach the block on update(). */
public class Sign {
    private final Block block;
    private final String[] lines;

    Sign(Block block, String[] lines) {
        this.block = block;
        this.lines = lines;
    }

    public void setLine(int index, String line) {
        lines[index] = line;
    }

    public boolean update() {
        block.setLines(lines.clone());
        // Always true, unlike Bukkit's update().
        return true;
    }

    public Block getBlock() {
        return block;
    }
}
