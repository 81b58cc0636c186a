// Stand-in for the Minecraft server's API (no registry serves it): only what DeathPoint calls.
package org.bukkit;

public enum Sound {
    ENTITY_CHICKEN_EGG
}
