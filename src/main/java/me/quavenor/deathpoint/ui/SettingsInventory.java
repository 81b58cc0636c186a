/*
 * Builds the shared 36-slot settings menu. Each toggle is drawn as an item whose lore shows
 * Enabled or Disabled, read from the current user config or allowed-dimensions value, and a plugin
 * info item fills the last slot. The inventory lives in one static field, so createConfigInventory
 * has to run before getConfigInventory returns anything but null, and every call replaces the
 * previous inventory object. The click listener compares the clicked inventory with this field and
 * toggles by slot number, so the slots placed here and the slots it handles must stay in step.
 */
package me.quavenor.deathpoint.ui;

import me.quavenor.deathpoint.DeathPoint;
import me.quavenor.deathpoint.data.SettingOption;
import me.quavenor.deathpoint.events.DeathEvent;
import me.quavenor.deathpoint.libs.MyCustomItems;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class SettingsInventory {

    /**
     * Replaced by a new object on every rebuild rather than updated in place, so any code still
     * holding an older reference sees the old items.
     */
    private static Inventory CONFIG_INVENTORY;
    /**
     * Returns null until the first createConfigInventory call.
     */
    public static Inventory getConfigInventory () { return CONFIG_INVENTORY; }

    public static void createConfigInventory () {

        // 36 slots is four rows of nine. The leading empty string makes the ChatColor additions
        // string concatenation. A null holder means the inventory belongs to no block or entity.
        CONFIG_INVENTORY = Bukkit.createInventory(null, 36, "" + ChatColor.DARK_GRAY + ChatColor.BOLD + "Plugin Settings");

        // Lava ItemStack
        MyCustomItems option = new MyCustomItems(new ItemStack(Material.RED_CONCRETE), ChatColor.DARK_RED + "Avoid Lava");
                // The value is read afresh on each rebuild, so a setting the click listener just
                // toggled shows its new status here.
                option.setLore(ChatColor.GRAY + "Status: " + getLore((Boolean) DeathPoint.getUserConfig().getValueOff(SettingOption.AVOID_IN_LAVA.value)));
                CONFIG_INVENTORY.setItem(12, option.getItem());

        // Water ItemStack
        option = new MyCustomItems(new ItemStack(Material.BLUE_CONCRETE), ChatColor.BLUE + "Avoid Water");
                option.setLore(ChatColor.GRAY + "Status: " + getLore((Boolean) DeathPoint.getUserConfig().getValueOff(SettingOption.AVOID_IN_WATER.value)));
                CONFIG_INVENTORY.setItem(10, option.getItem());

        // Air ItemStack
        option = new MyCustomItems(new ItemStack(Material.WHITE_CONCRETE), ChatColor.WHITE + "Avoid Air");
                option.setLore(ChatColor.GRAY + "Status: " + getLore((Boolean) DeathPoint.getUserConfig().getValueOff(SettingOption.AVOID_IN_AIR.value)));
                CONFIG_INVENTORY.setItem(11, option.getItem());

        // Drop Chest ItemStack
        option = new MyCustomItems(new ItemStack(Material.BARREL), ChatColor.YELLOW + "Drop Barrel");
                option.setLore(ChatColor.GRAY + "Status: " + getLore((Boolean) DeathPoint.getUserConfig().getValueOff(SettingOption.DROP_CHEST.value)));
                CONFIG_INVENTORY.setItem(14, option.getItem());

        // Destroy Chest ItemStack
        option = new MyCustomItems(new ItemStack(Material.TNT), ChatColor.RED + "Destroy Chest");
                option.setLore(ChatColor.GRAY + "Status: " + getLore((Boolean) DeathPoint.getUserConfig().getValueOff(SettingOption.DESTROY_CHEST.value)));

            // When the delay key is present, the configured value is shown followed by "seconds".
            // Otherwise DeathEvent.getTime() is shown with no unit appended.
            if (DeathPoint.getUserConfig().get().containsKey(SettingOption.MILL_BEFORE_DESTROY_CHEST.value)) {
                option.setLore(ChatColor.GRAY + " ≫ Time : " + ChatColor.GREEN + DeathPoint.getUserConfig().getValueOff(SettingOption.MILL_BEFORE_DESTROY_CHEST.value) + " seconds");
            } else {
                option.setLore(ChatColor.GRAY + " ≫ Time : " + ChatColor.GREEN + DeathEvent.getTime());
            }

                // The status line and the time line are both set before the item is placed in slot
                // 15.
                CONFIG_INVENTORY.setItem(15, option.getItem());

        // Destroy Alert ItemStack
        option = new MyCustomItems(new ItemStack(Material.ACACIA_SIGN), ChatColor.GOLD + "Warning Message");
                option.setLore(ChatColor.GRAY + "Status: " + getLore((Boolean) DeathPoint.getUserConfig().getValueOff(SettingOption.DESTROY_ALERT.value)));
                CONFIG_INVENTORY.setItem(16, option.getItem());

        // Allow in Over-Word ItemStack
        option = new MyCustomItems(new ItemStack(Material.GRASS_BLOCK), ChatColor.GREEN + "Allow in Over-Word");
                // Each dimension item gets two description lines, a blank spacer and then the
                // status line, through successive setLore calls.
                option.setLore(ChatColor.GRAY + "Allow players to use \"/back\" while");
                option.setLore(ChatColor.GRAY + "they're in the over-word.");
                option.setLore("");
                // The key spelling "Over-Word" must equal the one the click listener toggles, or
                // the status shown and the value changed would be different entries.
                option.setLore(ChatColor.GRAY + "Status: " + getLore((Boolean) DeathPoint.getAllowedDimensions().getValueOff("Over-Word")));
                CONFIG_INVENTORY.setItem(19, option.getItem());

        // Allow in Nether ItemStack
        option = new MyCustomItems(new ItemStack(Material.CRIMSON_NYLIUM), ChatColor.RED + "Allow in Nether");
                option.setLore(ChatColor.GRAY + "Allow players to use \"/back\" while");
                option.setLore(ChatColor.GRAY + "they're in the Nether.");
                option.setLore("");
                option.setLore(ChatColor.GRAY + "Status: " + getLore((Boolean) DeathPoint.getAllowedDimensions().getValueOff("Nether")));
                CONFIG_INVENTORY.setItem(20, option.getItem());

        // Allow in End ItemStack
        option = new MyCustomItems(new ItemStack(Material.END_STONE), ChatColor.YELLOW + "Allow in End");
                option.setLore(ChatColor.GRAY + "Allow players to use \"/back\" while");
                option.setLore(ChatColor.GRAY + "they're in the End.");
                option.setLore("");
                option.setLore(ChatColor.GRAY + "Status: " + getLore((Boolean) DeathPoint.getAllowedDimensions().getValueOff("End")));
                CONFIG_INVENTORY.setItem(21, option.getItem());

        // Teleport Coordinates ItemStack
        option = new MyCustomItems(new ItemStack(Material.WARPED_SIGN), ChatColor.AQUA + "Teleport info");
                option.setLore(ChatColor.GRAY + "Send the coordinates to the player");
                option.setLore(ChatColor.GRAY + "after running \"/back\".");
                option.setLore("");
                option.setLore(ChatColor.GRAY + "Status: " + getLore((Boolean) DeathPoint.getUserConfig().getValueOff(SettingOption.TELEPORT_INFO.value)));
                // Teleport info sits at slot 23 and multidimensional teleport at 24, the reverse
                // of their order in this method; the listener maps the same two slots.
                CONFIG_INVENTORY.setItem(23, option.getItem());

        // Enable Multidimensional Teleport ItemStack
        option = new MyCustomItems(new ItemStack(Material.CRYING_OBSIDIAN), ChatColor.LIGHT_PURPLE + "Multidimensional Teleport");
                option.setLore(ChatColor.GRAY + "Allow players to use the command \"/back\"");
                option.setLore(ChatColor.GRAY + "and teleport between dimensions.");
                option.setLore("");
                option.setLore(ChatColor.GRAY + "Status: " + getLore((Boolean) DeathPoint.getUserConfig().getValueOff(SettingOption.MULTIDIMENSIONAL_TELEPORT.value)));
                CONFIG_INVENTORY.setItem(24, option.getItem());

        // Version ItemStack
        option = new MyCustomItems(new ItemStack(Material.GRAY_STAINED_GLASS_PANE), ChatColor.WHITE + "Plugin Info");
                // The version comes from the plugin description, the metadata Bukkit loads from
                // plugin.yml.
                option.setLore(ChatColor.WHITE + "Version: " + ChatColor.GRAY + DeathPoint.plugin.getDescription().getVersion());
                // Slot 35 is the bottom-right corner. The listener has no case for it, so clicking
                // it only plays the sound and rebuilds the menu.
                CONFIG_INVENTORY.setItem(35, option.getItem());
    }

    /**
     * Maps true to a green "Enabled" and false to a red "Disabled". A null argument throws
     * NullPointerException when it is unboxed in the test.
     */
    private static String getLore (Boolean value) {
        if (value) return ChatColor.GREEN + "Enabled";
        return ChatColor.RED + "Disabled";
    }
}
