/*
 * Tracks player deaths and the death-barrel feature. On death it adds one to the player's death
 * count and saves the death location under "players.<uuid>". It then sends two chat lines, the
 * second of which runs /back when clicked, and can add the rounded coordinates to the death
 * message. It can also move the drops into a barrel placed in front of the player, with a sign
 * above it. With the destroy option set, a delayed main-thread task empties and removes the
 * barrel, and a MessageAlert thread may count down beforehand. dropChest relies on LANG having
 * been set by onPlayerDeath first.
 */
package me.quavenor.deathpoint.events;

import me.quavenor.deathpoint.DeathPoint;
import me.quavenor.deathpoint.data.ConfigFileManager;
import me.quavenor.deathpoint.data.ConfigurationSection;
import me.quavenor.deathpoint.data.LangManager;
import me.quavenor.deathpoint.data.SettingOption;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Barrel;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitScheduler;

public class DeathEvent implements Listener {
  /**
   * Language file of the player last handled by onPlayerDeath; dropChest reads it for the sign
   * text, so it must be set before dropChest runs.
   */
  private ConfigFileManager LANG;
  /**
   * Overwritten by every death and join event; the handlers keep the player here rather than
   * passing it along.
   */
  private Player currentPlayer;
  /**
   * Delay in seconds used for the most recent barrel; static, so every instance and caller
   * sees the last value written by dropChest.
   */
  private static int time;

  public DeathEvent() {
  }

  /**
   * Returns the delay dropChest last wrote: 0 before its first call, otherwise 1 or the configured
   * number.
   */
  public static int getTime() {
    return time;
  }

  @EventHandler
  public void onPlayerDeath(PlayerDeathEvent event) {
    final TextComponent Text_Component = new TextComponent();
    currentPlayer = event.getEntity();
    this.LANG = LangManager.getPlayerLanguage(currentPlayer);

    // add deaths
    DeathPoint.getDeathCounter().set(currentPlayer.getName(),
        ConfigurationSection.getNumberOff(String.valueOf(DeathPoint.getDeathCounter().getValueOff(currentPlayer.getName())))
            + 1);
    // store death coords
    DeathPoint.getPlayerDeathCords().getConfig().set("players." + currentPlayer.getUniqueId() + ".name",
        currentPlayer.getName());
    DeathPoint.getPlayerDeathCords().getConfig().set("players." + currentPlayer.getUniqueId() + ".cords",
        currentPlayer.getLocation());
    // Saved right after both keys are written, so the name and the location are stored together.
    DeathPoint.getPlayerDeathCords().saveConfig(false);
    // build chat messages
    currentPlayer.sendMessage("" + ChatColor.GREEN + ChatColor.BOLD + LANG.getConfig().getString("msg-a"));
    Text_Component.setText(this.LANG.getConfig().getString("msg-b"));
    Text_Component.setColor(net.md_5.bungee.api.ChatColor.LIGHT_PURPLE);
    Text_Component.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/back"));
    currentPlayer.spigot().sendMessage(Text_Component);

    // The setting is cast straight to Boolean, so CUSTOM_DEATH_MESSAGE must be stored as a
    // boolean.
    if ((Boolean) DeathPoint.getUserConfig().getValueOff(SettingOption.CUSTOM_DEATH_MESSAGE.value)) {
      // add death coords to death message
      Location deathLoc = currentPlayer.getLocation();
      // Each axis is rounded to the nearest whole number, e.g. x = -12.6 gives -13 and x = 4.5
      // gives 5.
      int X = Math.round((float) deathLoc.getX());
      int Y = Math.round((float) deathLoc.getY());
      int Z = Math.round((float) deathLoc.getZ());
      event.setDeathMessage(event.getDeathMessage() + " at [" + X + "," + Y + "," + Z + "]");
    }
    if ((Boolean) DeathPoint.getUserConfig().getValueOff(SettingOption.DROP_CHEST.value)) {
      // The array is sized to the drop list so toArray fills it rather than allocating a new one.
      ItemStack[] items = new ItemStack[event.getDrops().size()];
      dropChest(event.getDrops().toArray(items), currentPlayer);
      // the drops now live in the barrel
      event.getDrops().clear();
    }
  }

  public void dropChest(ItemStack[] items, Player player) {
    // Default delay of one second, used when no MILL_BEFORE_DESTROY_CHEST value is set.
    time = 1;
    Location location = null;
    // Only the four horizontal faces set a location; for any other facing the method returns
    // before placing anything.
    if (player.getFacing() == BlockFace.NORTH) {
      // North is -z, south +z, east +x, west -x; e.g. a player at (10, 64, 20) facing north gets
      // the barrel at (10, 64, 19).
      location = player.getLocation().add(0, 0, -1);
    }
    if (player.getFacing() == BlockFace.SOUTH) {
      location = player.getLocation().add(0, 0, 1);
    }
    if (player.getFacing() == BlockFace.EAST) {
      location = player.getLocation().add(1, 0, 0);
    }
    if (player.getFacing() == BlockFace.WEST) {
      location = player.getLocation().add(-1, 0, 0);
    }
    if (location == null) {
      return;
    }
    final Block BARREL_BLOCK = location.getBlock();
    BARREL_BLOCK.setType(Material.BARREL);
    // add changes location in place, so from here on it points at the sign, one block above the
    // barrel, and leftovers below are dropped there.
    final Block SIGN_BLOCK = location.add(0, 1, 0).getBlock();
    SIGN_BLOCK.setType(Material.SPRUCE_SIGN);
    Sign sign = (Sign) SIGN_BLOCK.getState();
    sign.setLine(0, ChatColor.RED + player.getName());
    sign.setLine(
        1,
        ChatColor.LIGHT_PURPLE + LANG.getConfig().getString("sign-line-1") + ": " + ChatColor.GREEN + "#"
            + DeathPoint.getDeathCounter().getValueOff(player.getName()));
    sign.update();

    // This barrel state is captured by the scheduled removal task below, together with the sign.
    Barrel barrel = (Barrel) BARREL_BLOCK.getState();

    // barrels have 27 slots in their inventory, if there is more than 27 items we
    // drop the remaining
    if (items.length > 27) {
      // addItem returns the stacks that did not fit, and each of them is dropped on the ground.
      for (ItemStack leftover : barrel.getInventory().addItem(items).values()) {
        location.getWorld().dropItemNaturally(location, leftover);
      }
    } else {
      barrel.getInventory().addItem(items);
    }

    if ((Boolean) DeathPoint.getUserConfig().getValueOff(SettingOption.DESTROY_CHEST.value)) {
      // With no value set, time keeps the default of 1 second.
      if (DeathPoint.getUserConfig().getValueOff(SettingOption.MILL_BEFORE_DESTROY_CHEST.value) != null) {
        // The config value is read as seconds, and the same number is handed to MessageAlert
        // as its countdown length.
        time = (int) DeathPoint.getUserConfig().getValueOff(SettingOption.MILL_BEFORE_DESTROY_CHEST.value);
      }
      // The thread starts whenever DESTROY_ALERT has any value; MessageAlert itself checks whether
      // that value is true.
      if (DeathPoint.getUserConfig().getValueOff(SettingOption.DESTROY_ALERT.value) != null) {
        // run the countdown alert on its own thread
        new Thread(new MessageAlert(player, time)).start();
      }
      // empty the barrel onto the ground and remove it and the sign once the delay has passed
      BukkitScheduler scheduler = DeathPoint.plugin.getServer().getScheduler();
      // Runs on the main thread after time is converted to ticks: it drops every non-empty slot at
      // the barrel, then sets the sign and barrel to air.
      scheduler.scheduleSyncDelayedTask(DeathPoint.plugin, () -> {
        final Location LOC = barrel.getLocation();
        final World WORLD = LOC.getWorld();
        final Inventory INVENTORY = barrel.getInventory();
        for (int i = 0; i < INVENTORY.getSize(); i++) {
          if (INVENTORY.getItem(i) != null) {
            WORLD.dropItemNaturally(LOC, INVENTORY.getItem(i));
          }
        }
        sign.getBlock().setType(Material.AIR);
        barrel.getBlock().setType(Material.AIR);
      }, ConfigurationSection.convertToMinecraftTicks(time));
    }
  }

  @EventHandler
  public void onPlayerJoin(PlayerJoinEvent event) {
    this.currentPlayer = event.getPlayer();
    // Only names without an entry get level 2 and a count of 0, so rejoining never resets them;
    // both maps are keyed by name, not UUID.
    if (!DeathPoint.getPlayerPermissionLevel().get().containsKey(currentPlayer.getName())) {
      // Set default permission level for new players
      DeathPoint.getPlayerPermissionLevel().set(currentPlayer.getName(), 2);
    }
    if (!DeathPoint.getDeathCounter().get().containsKey(currentPlayer.getName())) {
      DeathPoint.getDeathCounter().set(currentPlayer.getName(), 0);
    }
  }
}
