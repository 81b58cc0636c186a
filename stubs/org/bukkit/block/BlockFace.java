// Stand-in for the Minecraft server's API (no registry serves it): only what DeathPoint calls.
package org.bukkit.block;

public enum BlockFace {
    NORTH, SOUTH, EAST, WEST
}
