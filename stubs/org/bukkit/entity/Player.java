// Stand-in for the Minecraft server's API (no registry serves it): only what DeathPoint calls.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.BlockFace;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player extends CommandSender {
    /** What spigot() gives: chat components. */
    public class Spigot {
        public void sendMessage(BaseComponent component) {
            String text = component.toPlainText();
            if (component.getClickEvent() != null) text += " (click: " + component.getClickEvent().getValue() + ")";
            Player.this.sendMessage(text);
        }
    }

    private Location location;
    private BlockFace facing;
    private Inventory openInventory;
    private final Inventory inventory = new Inventory(null, 36, "inventory");

    public Player(Server server, String name, Location location, BlockFace facing) {
        super(server, name);
        this.location = location;
        this.facing = facing;
    }

    /** The same for the same name, also after a restart. */
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(getName().getBytes(StandardCharsets.UTF_8));
    }

    /** A new Location each call, so a caller may change it. */
    public Location getLocation() {
        return new Location(location.getWorld(), location.getX(), location.getY(), location.getZ());
    }

    public World getWorld() {
        return location.getWorld();
    }

    public BlockFace getFacing() {
        return facing;
    }

    public boolean teleport(Location target) {
        location = new Location(target.getWorld(), target.getX(), target.getY(), target.getZ());
        server.print("[" + getName() + "] teleported to " + target);
        return true;
    }

    /** Stands the player somewhere else, as moving in the game would. */
    public void moveTo(Location target, BlockFace facing) {
        this.location = target;
        this.facing = facing;
    }

    /** Opens a menu; the console server prints its title and every filled slot. */
    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        StringBuilder text = new StringBuilder("[" + getName() + "] menu \"" + inventory.getTitle() + "\"");
        for (int i = 0; i < inventory.getSize(); i++) {
            ItemStack item = inventory.getItem(i);
            if (item != null) text.append(System.lineSeparator()).append("  slot ").append(i).append(": ").append(item);
        }
        server.print(text.toString());
    }

    public void closeInventory() {
        openInventory = null;
    }

    public Inventory getOpenInventory() {
        return openInventory;
    }

    /** What the player carries; slots 0 to 8 are the hotbar. */
    public Inventory getInventory() {
        return inventory;
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        server.print("[" + getName() + "] sound " + sound + " (pitch " + pitch + ")");
    }

    public Spigot spigot() {
        return new Spigot();
    }
}
