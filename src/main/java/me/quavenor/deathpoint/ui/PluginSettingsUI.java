/*
 * Builds a 45-slot chest menu of plugin settings for one player and flips those settings when its
 * items are clicked. The constructor reads each flag from the user config or the
 * allowed-dimensions config and shows it as an enabled or disabled lore line in the player's
 * language. onClick negates the value behind the clicked slot and then opens a freshly built menu,
 * so the lore shows the new state. One slot instead opens TimerSelectUI, which sends the player
 * back here once a time is picked. The language config sits in a static field that the constructor
 * sets and getLore reads, so the most recently built menu decides getLore's language.
 */
package me.quavenor.deathpoint.ui;

import me.quavenor.deathpoint.DeathPoint;
import me.quavenor.deathpoint.data.ConfigFileManager;
import me.quavenor.deathpoint.data.LangManager;
import me.quavenor.deathpoint.data.SettingOption;
import me.quavenor.deathpoint.events.DeathEvent;
import me.quavenor.deathpoint.libs.MyCustomItems;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

/**
 * Acts as the holder of its own inventory, which is how onClick recognises the menu, and also as
 * the click listener.
 */
public class PluginSettingsUI implements InventoryHolder, Listener {

    private Inventory pluginSettings;
    /**
     * Static, so every instance shares it: each constructor call overwrites it with the language
     * of the player being served, and getLore uses whatever was set last.
     */
    private static ConfigFileManager LANG;

    public PluginSettingsUI(Player player){

        // With a null player the inventory is never created, and getInventory then returns null.
        if (player == null) return;

        LANG = LangManager.getPlayerLanguage(player);

        // 45 slots make five rows of nine; the setting items sit in rows two to four, and the info
        // pane takes the last slot, 44.
        pluginSettings = Bukkit.createInventory(this, 45, ChatColor.DARK_GRAY + LANG.getConfig().getString("title"));

        MyCustomItems Option =  new MyCustomItems(new ItemStack(Material.RED_CONCRETE), ChatColor.DARK_RED + LANG.getConfig().getString("option-1"));
        // The value is cast to Boolean and unboxed in getLore, so the stored entry must be a
        // Boolean. Slots 10, 11 and 12 hold water, air and lava, matching the cases in onClick.
        Option.setLore(ChatColor.GRAY + LANG.getConfig().getString("status") + ": " + getLore((Boolean) DeathPoint.getUserConfig().getValueOff(SettingOption.AVOID_IN_LAVA.value)));
        pluginSettings.setItem(12, Option.getItem());

        Option =  new MyCustomItems(new ItemStack(Material.BLUE_CONCRETE),ChatColor.BLUE + LANG.getConfig().getString("option-2"));
        Option.setLore(ChatColor.GRAY + LANG.getConfig().getString("status") + ": " + getLore((Boolean) DeathPoint.getUserConfig().getValueOff(SettingOption.AVOID_IN_WATER.value)));
        pluginSettings.setItem(10, Option.getItem());

        Option =  new MyCustomItems(new ItemStack(Material.WHITE_CONCRETE),ChatColor.WHITE + LANG.getConfig().getString("option-3"));
        Option.setLore(ChatColor.GRAY + LANG.getConfig().getString("status") + ": " + getLore((Boolean) DeathPoint.getUserConfig().getValueOff(SettingOption.AVOID_IN_AIR.value)));
        pluginSettings.setItem(11, Option.getItem());

        Option =  new MyCustomItems(new ItemStack(Material.BARREL),ChatColor.YELLOW + LANG.getConfig().getString("option-4"));
        Option.setLore(ChatColor.GRAY + LANG.getConfig().getString("status") + ": " + getLore((Boolean) DeathPoint.getUserConfig().getValueOff(SettingOption.DROP_CHEST.value)));
        pluginSettings.setItem(14, Option.getItem());

        Option =  new MyCustomItems(new ItemStack(Material.TNT),ChatColor.RED + LANG.getConfig().getString("option-5"));
        Option.setLore(ChatColor.GRAY + LANG.getConfig().getString("status") + ": " + getLore((Boolean) DeathPoint.getUserConfig().getValueOff(SettingOption.DESTROY_CHEST.value)));
        // When the key exists, the time line shows the stored value followed by the localized
        // seconds word. Otherwise it falls back to DeathEvent.getTime() with no unit appended.
        if (DeathPoint.getUserConfig().get().containsKey(SettingOption.MILL_BEFORE_DESTROY_CHEST.value)){
            Option.setLore(ChatColor.GRAY + " \u226B Time : " + ChatColor.GREEN + DeathPoint.getUserConfig().getValueOff(SettingOption.MILL_BEFORE_DESTROY_CHEST.value) + " " + LANG.getConfig().getString("seconds"));
        } else {
            Option.setLore(ChatColor.GRAY + " \u226B Time : " + ChatColor.GREEN + DeathEvent.getTime());
        }
        pluginSettings.setItem(15, Option.getItem());

        Option =  new MyCustomItems(new ItemStack(Material.ACACIA_SIGN),ChatColor.GOLD + LANG.getConfig().getString("option-6"));
        Option.setLore(ChatColor.GRAY + LANG.getConfig().getString("status") + ": " + getLore((Boolean) DeathPoint.getUserConfig().getValueOff(SettingOption.DESTROY_ALERT.value)));
        pluginSettings.setItem(16, Option.getItem());

        Option =  new MyCustomItems(new ItemStack(Material.GRASS_BLOCK),ChatColor.GREEN + LANG.getConfig().getString("option-7"));
        Option.setLore(ChatColor.GRAY + LANG.getConfig().getString("text-7-a"));
        Option.setLore(ChatColor.GRAY + LANG.getConfig().getString("text-7-b"));
        Option.setLore("");
        // The keys "Over-Word", "Nether" and "End" must match, character for character, the keys
        // toggled in onClick cases 19 to 21.
        Option.setLore(ChatColor.GRAY + LANG.getConfig().getString("status") + ": " + getLore( (Boolean) DeathPoint.getAllowedDimensions().getValueOff("Over-Word") ));
        pluginSettings.setItem(19, Option.getItem());

        Option =  new MyCustomItems(new ItemStack(Material.CRIMSON_NYLIUM),ChatColor.RED + LANG.getConfig().getString("option-8"));
        Option.setLore(ChatColor.GRAY + LANG.getConfig().getString("text-8-a"));
        Option.setLore(ChatColor.GRAY + LANG.getConfig().getString("text-8-b"));
        Option.setLore("");
        Option.setLore(ChatColor.GRAY + LANG.getConfig().getString("status") + ": " + getLore( (Boolean) DeathPoint.getAllowedDimensions().getValueOff("Nether")) );
        pluginSettings.setItem(20, Option.getItem());

        Option =  new MyCustomItems(new ItemStack(Material.END_STONE),ChatColor.YELLOW + LANG.getConfig().getString("option-9"));
        Option.setLore(ChatColor.GRAY + LANG.getConfig().getString("text-9-a"));
        Option.setLore(ChatColor.GRAY + LANG.getConfig().getString("text-9-b"));
        Option.setLore("");
        Option.setLore(ChatColor.GRAY + LANG.getConfig().getString("status") + ": " + getLore( (Boolean) DeathPoint.getAllowedDimensions().getValueOff("End") ));
        pluginSettings.setItem(21, Option.getItem());

        Option =  new MyCustomItems(new ItemStack(Material.WARPED_SIGN), ChatColor.AQUA + LANG.getConfig().getString("option-10"));
        Option.setLore(ChatColor.GRAY + LANG.getConfig().getString("text-10-a"));
        Option.setLore(ChatColor.GRAY + LANG.getConfig().getString("text-10-b"));
        Option.setLore("");
        Option.setLore(ChatColor.GRAY + LANG.getConfig().getString("status") + ": " + getLore((Boolean) DeathPoint.getUserConfig().getValueOff(SettingOption.TELEPORT_INFO.value)));
        pluginSettings.setItem(23, Option.getItem());

        Option =  new MyCustomItems(new ItemStack(Material.CRYING_OBSIDIAN), ChatColor.LIGHT_PURPLE + LANG.getConfig().getString("option-11"));
        Option.setLore(ChatColor.GRAY + LANG.getConfig().getString("text-11-a"));
        Option.setLore("");
        Option.setLore(ChatColor.GRAY + LANG.getConfig().getString("status") + ": " + getLore((Boolean) DeathPoint.getUserConfig().getValueOff(SettingOption.MULTIDIMENSIONAL_TELEPORT.value)));
        pluginSettings.setItem(24, Option.getItem());

        // This item has no status line, because clicking slot 25 opens the timer menu instead of
        // toggling a flag.
        Option =  new MyCustomItems(new ItemStack(Material.REDSTONE_TORCH), ChatColor.YELLOW  + LANG.getConfig().getString("option-12"));
        Option.setLore(ChatColor.GRAY + LANG.getConfig().getString("text-12-a"));
        Option.setLore("");
        pluginSettings.setItem(25, Option.getItem());

        Option =  new MyCustomItems(new ItemStack(Material.COMPASS), ChatColor.WHITE + LANG.getConfig().getString("option-13"));
        Option.setLore(ChatColor.GRAY + LANG.getConfig().getString("text-13-a"));
        Option.setLore(ChatColor.GRAY + LANG.getConfig().getString("text-13-b"));
        Option.setLore("");
        Option.setLore(ChatColor.GRAY + LANG.getConfig().getString("status") + ": " + getLore((Boolean) DeathPoint.getUserConfig().getValueOff(SettingOption.CUSTOM_DEATH_MESSAGE.value)));
        pluginSettings.setItem(28, Option.getItem());




        Option =  new MyCustomItems(new ItemStack(Material.WHITE_STAINED_GLASS_PANE), ChatColor.WHITE + "Plugin Info");
        // Shows the plugin's version from its description, labelled with the localized status
        // word.
        Option.setLore(ChatColor.WHITE + LANG.getConfig().getString("status") + ": " + ChatColor.GRAY + DeathPoint.plugin.getDescription().getVersion() );
        pluginSettings.setItem(44, Option.getItem());

    }


    @Override
    public Inventory getInventory() {
        return pluginSettings;
    }


    /**
     * The holder test checks the type, not the instance, so whichever PluginSettingsUI is
     * registered as a listener handles clicks in every open settings menu.
     */
    @EventHandler
    public void onClick(InventoryClickEvent event){
        if (event.getClickedInventory() == null) return;
        if (event.getCurrentItem() == null) return;
        // Checks the top inventory's holder, so clicks in the player's own inventory below the
        // menu also pass and are cancelled, but change nothing.
        if (!(event.getInventory().getHolder() instanceof PluginSettingsUI)) return;

        if (event.getWhoClicked() instanceof Player) {

            Player player = (Player) event.getWhoClicked();
            // Cancelling keeps the clicked item from being picked up or moved, so the menu's
            // contents stay fixed.
            event.setCancelled(true);
            if (event.getClickedInventory() != event.getInventory()) return;

            player.playSound(player.getLocation(), Sound.ENTITY_CHICKEN_EGG, 4, 2);

            boolean isEnabled;

            // Each toggle case reads the current value and stores its negation, so true becomes
            // false, then breaks to the reopen below. A slot with no case, such as the info pane
            // at 44, changes nothing but still reopens the menu.
            switch (event.getSlot()){
                case 10: //AVOID_IN_WATER
                    isEnabled = !(boolean) DeathPoint.getUserConfig().getValueOff(SettingOption.AVOID_IN_WATER.value);
                    DeathPoint.getUserConfig().set(SettingOption.AVOID_IN_WATER.value, isEnabled);
                    break;
                case 11://AVOID_IN_AIR
                    isEnabled = !(boolean) DeathPoint.getUserConfig().getValueOff(SettingOption.AVOID_IN_AIR.value);
                    DeathPoint.getUserConfig().set(SettingOption.AVOID_IN_AIR.value, isEnabled);
                    break;
                case 12://AVOID_IN_LAVA
                    isEnabled = !(boolean) DeathPoint.getUserConfig().getValueOff(SettingOption.AVOID_IN_LAVA.value);
                    DeathPoint.getUserConfig().set(SettingOption.AVOID_IN_LAVA.value, isEnabled);
                    break;
                case 14://DROP_CHEST
                    isEnabled = !(boolean) DeathPoint.getUserConfig().getValueOff(SettingOption.DROP_CHEST.value);
                    DeathPoint.getUserConfig().set(SettingOption.DROP_CHEST.value, isEnabled);
                    break;
                case 15://DESTROY_CHEST
                    isEnabled = !(boolean) DeathPoint.getUserConfig().getValueOff(SettingOption.DESTROY_CHEST.value);
                    DeathPoint.getUserConfig().set(SettingOption.DESTROY_CHEST.value, isEnabled);
                    break;
                case 16://DESTROY_ALERT
                    isEnabled = !(boolean) DeathPoint.getUserConfig().getValueOff(SettingOption.DESTROY_ALERT.value);
                    DeathPoint.getUserConfig().set(SettingOption.DESTROY_ALERT.value, isEnabled);
                    break;
                case 19: // OVERWORLD
                    isEnabled = !(boolean) DeathPoint.getAllowedDimensions().getValueOff("Over-Word");
                    DeathPoint.getAllowedDimensions().set("Over-Word", isEnabled);
                    break;
                case 20: // NETHER
                    isEnabled = !(boolean) DeathPoint.getAllowedDimensions().getValueOff("Nether");
                    DeathPoint.getAllowedDimensions().set("Nether", isEnabled);
                    break;
                case 21: // END
                    isEnabled = !(boolean) DeathPoint.getAllowedDimensions().getValueOff("End");
                    DeathPoint.getAllowedDimensions().set("End", isEnabled);
                    break;
                case 23: // TELEPORT INFO
                    isEnabled = !(boolean) DeathPoint.getUserConfig().getValueOff(SettingOption.TELEPORT_INFO.value);
                    DeathPoint.getUserConfig().set(SettingOption.TELEPORT_INFO.value, isEnabled);
                    break;
                case 24: // MULTIDIMENSIONAL_TELEPORT
                    isEnabled = !(boolean) DeathPoint.getUserConfig().getValueOff(SettingOption.MULTIDIMENSIONAL_TELEPORT.value);
                    DeathPoint.getUserConfig().set(SettingOption.MULTIDIMENSIONAL_TELEPORT.value, isEnabled);
                    break;
                case 25: //TIMER SETTING UI
                    player.playSound(player.getLocation(), Sound.ENTITY_CHICKEN_EGG, 4, 2);
                    player.closeInventory();
                    player.openInventory(new TimerSelectUI(player).getInventory());
                    // Returns rather than breaking, so the settings menu is not reopened on top of
                    // the timer menu just opened.
                    return;
                case 28: //CUSTOM DEATH MESSAGE
                    isEnabled = !(boolean) DeathPoint.getUserConfig().getValueOff(SettingOption.CUSTOM_DEATH_MESSAGE.value);
                    DeathPoint.getUserConfig().set(SettingOption.CUSTOM_DEATH_MESSAGE.value, isEnabled);
                    break;
            }
            // Opens a new menu built from the updated config. It takes the place of the open one
            // and refreshes every status line.
            player.openInventory(new PluginSettingsUI(player).getInventory());
        }
    }

    /**
     * Turns a flag into a coloured, localized word using the static LANG, so it only works after a
     * constructor has set LANG. For example, true gives the text under the enabled key in green.
     */
    private static String getLore(Boolean bool){
        if (bool) {
            return ChatColor.GREEN + LANG.getConfig().getString("enabled");
        }
        return ChatColor.RED + LANG.getConfig().getString("disabled");
    }
}
