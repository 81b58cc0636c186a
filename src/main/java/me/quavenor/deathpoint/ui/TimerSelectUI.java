/*
 * Shows a 36-slot menu of chest-destroy times, from 10 to 360 seconds, and saves the one the
 * player clicks. The constructor highlights the entry that equals the stored time. onClick derives
 * the time from the slot, stores it, reports it in chat and returns the player to the settings
 * menu.
 */
package me.quavenor.deathpoint.ui;

import me.quavenor.deathpoint.DeathPoint;
import me.quavenor.deathpoint.data.ConfigFileManager;
import me.quavenor.deathpoint.data.LangManager;
import me.quavenor.deathpoint.data.SettingOption;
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

public class TimerSelectUI implements InventoryHolder, Listener {

    private Inventory dropInventoryTimer;

    public TimerSelectUI(Player player){

        if (player == null) return;

        ConfigFileManager LANG = LangManager.getPlayerLanguage(player);
        String currentTimer = String.valueOf(DeathPoint.getUserConfig().getValueOff(SettingOption.MILL_BEFORE_DESTROY_CHEST.value));

        dropInventoryTimer = Bukkit.createInventory(this, 36, LANG.getConfig().getString("di_timer"));

        for (int i = 0; i<36; i++){
            // Slot i stands for 10*(i+1) seconds, so slot 11 means 120. The match compares string
            // forms, so it only holds when the stored value prints as exactly that whole number.
            boolean current =  String.valueOf( 10 * (i + 1) ).equals(currentTimer);
            String color = (current) ? ChatColor.GREEN+"" : ChatColor.YELLOW+"";
            Material material = (current) ? Material.LIME_TERRACOTTA : Material.CYAN_TERRACOTTA;

            MyCustomItems item = new MyCustomItems(new ItemStack(material), color + 10 * (i + 1) + " " + LANG.getConfig().getString("seconds"));
            dropInventoryTimer.setItem(i, item.getItem());
        }
    }

    @Override
    public Inventory getInventory() {
        return dropInventoryTimer;
    }

    @EventHandler
    public void onClick(InventoryClickEvent event){
        if (event.getClickedInventory() == null) return;
        if (event.getCurrentItem() == null) return;
        // Like the settings menu, checks the top inventory's holder, so a click in the player's
        // own inventory also passes and is cancelled, but saves no time.
        if (!(event.getInventory().getHolder() instanceof TimerSelectUI)) return;

        if (event.getWhoClicked() instanceof Player) {

            Player player = (Player) event.getWhoClicked();
            event.setCancelled(true);
            if (event.getClickedInventory() != event.getInventory()) return;

            player.playSound(player.getLocation(), Sound.ENTITY_CHICKEN_EGG,4, 2);

            ConfigFileManager LANG = LangManager.getPlayerLanguage(player);

            //CHANGE SAVED TIME
            int NEW_TIME = 10* (event.getSlot()+1);
            // Uses the same slot formula as the constructor, so slot 5 stores 60. The click is
            // known to be in the 36-slot top inventory, so the slot runs from 0 to 35 and the time
            // from 10 to 360.
            DeathPoint.getUserConfig().set(SettingOption.MILL_BEFORE_DESTROY_CHEST.value, NEW_TIME);

            player.sendMessage(ChatColor.YELLOW + LANG.getConfig().getString("change-message") + " "
                    + ChatColor.GREEN + NEW_TIME + " " + ChatColor.YELLOW + LANG.getConfig().getString("seconds"));

            // The settings menu is built after the config update, so its destroy-chest item
            // already shows the newly chosen time.
            player.closeInventory();
            player.openInventory(new PluginSettingsUI(player).getInventory());
        }
    }
}
