/*
 * Handles all five plugin commands in one executor, branching on the label, which may be the
 * command name or an alias. /back reads the stored death location and checks it in turn for
 * safety, allowed dimension, same-world rules and a permission level of 2 before it teleports.
 * /count shows death counts. /plugin-settings (level 3) and /set-language open inventory UIs.
 * /set-permission, which only the console may run, stores a level. Returning false makes Bukkit
 * print the command's usage text.
 */
package me.quavenor.deathpoint.commands;

import java.util.Map;

import me.quavenor.deathpoint.DeathPoint;
import me.quavenor.deathpoint.data.ConfigFileManager;
import me.quavenor.deathpoint.data.LangManager;
import me.quavenor.deathpoint.data.SettingOption;
import me.quavenor.deathpoint.ui.LangPickerUI;
import me.quavenor.deathpoint.ui.PluginSettingsUI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class Executor implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The label is the alias the sender typed, so both the name and the alias are compared.
        if (label.equals("back") || label.equals("return")) {
            if (sender instanceof Player player) {
                // getPlayerLanguage returns null for a player who has no entry. LangManager's join
                // handler writes that entry the first time a player joins.
                ConfigFileManager LANG = LangManager.getPlayerLanguage(player);
                // Death locations are stored under players.<uuid>.cords in death_cords.yml. The
                // cast works because Bukkit serializes Location objects into YAML.
                Location deathLocation = (Location) DeathPoint.getPlayerDeathCords().getConfig().get("players." + player.getUniqueId() + ".cords");

                if (deathLocation == null) {
                    player.sendMessage(ChatColor.RED + LANG.getConfig().getString("notAvailableDeathLoc"));
                    return false;
                }
                // The checks run in a fixed order, and the player sees only the message of the
                // first check that fails.
                if (!checkDeathLocation(deathLocation)) {
                    player.sendMessage(ChatColor.RED + LANG.getConfig().getString("unsafePlace"));
                    return false;
                }
                if (!isAllowedDimension(deathLocation.getWorld())) {
                    player.sendMessage(ChatColor.RED + LANG.getConfig().getString("non-allowedDimension"));
                    return false;
                }
                if (!checkMultidimensional(player.getWorld(), deathLocation.getWorld())) {
                    player.sendMessage(ChatColor.RED + LANG.getConfig().getString("multidimensionalTeleport"));
                    return false;
                }
                // A player with no stored level gives null, which String.valueOf turns into
                // "null". getNumber then maps that to 2, so by default players may use /back.
                final int LVL = getNumber(String.valueOf(DeathPoint.getPlayerPermissionLevel().getValueOff(player.getName())));
                if (LVL >= 2) {

                    // Each coordinate is rounded to the nearest block for display. For example,
                    // 10.6 becomes 11 and -3.5 becomes -3, because Math.round rounds halves up.
                    int X = Math.round((float) deathLocation.getX());
                    int Y = Math.round((float) deathLocation.getY());
                    int Z = Math.round((float) deathLocation.getZ());

                    if ((boolean) DeathPoint.getUserConfig().getValueOff(SettingOption.TELEPORT_INFO.value))
                        player.sendMessage(ChatColor.AQUA + LANG.getConfig().getString("tp-info") + " [" + X + "," + Y + "," + Z + "]");

                    // The teleport uses the exact stored location, not the rounded numbers shown
                    // to the player.
                    player.teleport(deathLocation);
                    return true;
                } else {
                    player.sendMessage(ChatColor.DARK_RED + "You do not have the required permission (lvl 2 or higher) to run this command.");
                    return false;
                }
            } else {
                sender.sendMessage(ChatColor.DARK_RED + "[Error]: A player is needed to run this command.");
                return false;
            }
        } else if (label.equals("count") || label.equals("myDeathCounter")) {
            if (sender instanceof Player player) {
                ConfigFileManager LANG = LangManager.getPlayerLanguage(player);
                player.sendMessage(ChatColor.LIGHT_PURPLE + LANG.getConfig().getString("death-counter") + ": " + ChatColor.GREEN + DeathPoint.getDeathCounter().getValueOff(player.getName()));
                return true;
            } else {
                // The console has no count of its own. "all" lists every stored entry, and a known
                // name prints that player's count. Any other input falls through to the usage
                // lines.
                if (args.length == 1) {
                    if (args[0].equalsIgnoreCase("all")) {
                        for (Map.Entry<String, Object> entry : DeathPoint.getDeathCounter().get().entrySet()) {
                            sender.sendMessage("" + ChatColor.GREEN + entry.getValue() + " : " + entry.getKey());
                        }
                        return true;
                    } else if (DeathPoint.getDeathCounter().get().containsKey(args[0])) {
                        sender.sendMessage(ChatColor.YELLOW + "[" + args[0] + "]: " + DeathPoint.getDeathCounter().getValueOff(args[0]));
                        return true;
                    }
                }
                sender.sendMessage(ChatColor.RED + "Usage:  /count [deaths] [player name]");
                sender.sendMessage(ChatColor.RED + "Usage:  /count [deaths] all");
                return false;
            }
        } else if (label.equals("plugin-settings") || label.equals("deathPointSettings")) {
            if (sender instanceof Player player) {
                // Level 3 is required here, so players with no stored level (treated as 2) are
                // refused, while "o" counts as 3.
                final int LVL = getNumber(String.valueOf(DeathPoint.getPlayerPermissionLevel().getValueOff(player.getName())));
                if (LVL >= 3) {
                    PluginSettingsUI ui = new PluginSettingsUI(player);
                    player.openInventory(ui.getInventory());
                    return true;
                } else {
                    player.sendMessage(ChatColor.DARK_RED + "You do not have the required permission (lvl 3 or higher) to run this command.");
                    return false;
                }
            } else {
                sender.sendMessage(ChatColor.DARK_RED + "[Error]: A player is needed to execute this command.");
                return false;
            }
        } else if (label.equalsIgnoreCase("set-permission")) {
            // Only the server console may change permission levels.
            if (!(sender instanceof ConsoleCommandSender)) {
                sender.sendMessage(ChatColor.RED + "Command only available in server console");
                return false;
            }
            if (args.length == 2) {
                // Bukkit.getPlayer finds online players only and also accepts a name prefix. The
                // level is therefore stored under the matched player's full name, which can differ
                // from args[0].
                if (Bukkit.getPlayer(args[0]) == null) {
                    sender.sendMessage(ChatColor.RED + "Couldn't find player " + args[0] + ".");
                    return false;
                }
                Player target = Bukkit.getPlayer(args[0]);
                if (target != null) {
                    // A non-numeric level follows getNumber's fallback: "o" is stored as 3 and any
                    // other text as 2.
                    final int LEVEL = getNumber(args[1]);
                    DeathPoint.getPlayerPermissionLevel().set(target.getName(), LEVEL);
                    sender.sendMessage(ChatColor.YELLOW + args[0] + "'s permission level was set to " + args[1]);
                    return true;
                }
            }
            sender.sendMessage(ChatColor.RED + "Usage:  /setPermissionLevel (player) (level)");
            return false;
        } else if (label.equalsIgnoreCase("set-language")) {
            if (sender instanceof Player player) {
                LangPickerUI inventory = new LangPickerUI(player);
                player.openInventory(inventory.getInventory());
                return true;
            } else {
                sender.sendMessage(ChatColor.DARK_RED + "[Error]: A player is needed to execute this command.");
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Only the three default world folder names map to settings. A world with any other name is
     * refused, while a null world passes.
     */
    private boolean isAllowedDimension(World deathWorld) {
        if (deathWorld == null) return true;
        String worldName = deathWorld.getName();
        if (worldName.equals("world")) return (boolean) DeathPoint.getAllowedDimensions().getValueOff("Over-Word");
        else if (worldName.equals("world_nether")) return (boolean) DeathPoint.getAllowedDimensions().getValueOff("Nether");
        else if (worldName.equals("world_the_end")) return (boolean) DeathPoint.getAllowedDimensions().getValueOff("End");
        else return false;
    }

    /**
     * Lava and water are tested on the block at the death location itself. Any other block counts
     * as an air death when the block two below it is AIR. For example, a death at y=80 with air at
     * y=78 is refused when avoidAirLocation is true.
     */
    private boolean checkDeathLocation(Location loc) {
        Block block = loc.getBlock();
        Material blockType = block.getType();
        if (blockType == Material.LAVA || blockType == Material.LAVA_CAULDRON) {
            return !(boolean) DeathPoint.getUserConfig().getValueOff(SettingOption.AVOID_IN_LAVA.value);
        } else if (blockType == Material.WATER || blockType == Material.WATER_CAULDRON) {
            return !(boolean) DeathPoint.getUserConfig().getValueOff(SettingOption.AVOID_IN_WATER.value);
        } else {
            if (block.getLocation().subtract(0, 2, 0).getBlock().getType() == Material.AIR)
                return !(boolean) DeathPoint.getUserConfig().getValueOff(SettingOption.AVOID_IN_AIR.value);
            else return true;
        }
    }

    /**
     * A null world on either side blocks the teleport. Otherwise cross-world teleports are allowed
     * only when the multidimensional setting is on, and the world names must match when it is off.
     */
    private boolean checkMultidimensional(World currentWorld, World deathLocWorld) {
        if (currentWorld == null || deathLocWorld == null) {
            return false;
        }
        if ((boolean) DeathPoint.getUserConfig().getValueOff(SettingOption.MULTIDIMENSIONAL_TELEPORT.value)) {
            return true;
        }
        return currentWorld.getName().equals(deathLocWorld.getName());
    }

    // Non-numeric levels: "o" counts as level 3, anything else (including unset) as level 2
    private int getNumber(String number) {
        try {
            // Negative or very large numbers parse unchanged, so "-1" gives -1 and fails both
            // level checks.
            return Integer.parseInt(number);
        } catch (Exception e) {
            if (number.equalsIgnoreCase("o")) {
                return 3;
            }
            return 2;
        }
    }
}
