/*
 * Nine-slot language picker. The constructor builds the inventory in the viewer's current
 * language, with English in slot 0 and Spanish in slot 1. The active language shows an ender eye
 * and a green name, and the other an ender pearl and a gray name. onClick cancels every click
 * while the picker is the top inventory. A click in the picker sets the language by slot, then
 * builds and opens a new picker so the title and highlight follow the change.
 */
package me.quavenor.deathpoint.ui;

import me.quavenor.deathpoint.data.ConfigFileManager;
import me.quavenor.deathpoint.data.LangManager;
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

@SuppressWarnings("deprecation")
public class LangPickerUI implements InventoryHolder, Listener {

    private Inventory languagePicker;

    public LangPickerUI(Player player) {
        // With a null player languagePicker stays null, and getInventory returns null.
        if (player == null) return;
        ConfigFileManager LANG = LangManager.getPlayerLanguage(player);
        // Passing this as the holder lets onClick recognise the picker through getHolder.
        this.languagePicker = Bukkit.createInventory(this, 9, ChatColor.DARK_GRAY + LANG.getConfig().getString("la-title"));

        // Compares by identity with the LangManager constants.
        boolean isSelected = LangManager.getPlayerLanguage(player) == LangManager.EN;
        String itemName = isSelected ? ChatColor.GREEN + "" : ChatColor.GRAY + "";
        Material itemMaterial = isSelected ? Material.ENDER_EYE : Material.ENDER_PEARL;
        MyCustomItems item = new MyCustomItems(new ItemStack(itemMaterial), itemName + LANG.getConfig().getString("lang-1"));
        // The sample lore is fixed text in each language and does not follow the viewer's
        // language.
        item.setLore(ChatColor.GRAY + "Sample text in English");
        languagePicker.setItem(0, item.getItem());

        isSelected = LangManager.getPlayerLanguage(player) == LangManager.ES;
        itemName = isSelected ? ChatColor.GREEN + "" : ChatColor.GRAY + "";
        itemMaterial = isSelected ? Material.ENDER_EYE : Material.ENDER_PEARL;
        item = new MyCustomItems(new ItemStack(itemMaterial), itemName + LANG.getConfig().getString("lang-2"));
        item.setLore(ChatColor.GRAY + "Texto de ejemplo en español");
        languagePicker.setItem(1, item.getItem());
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        if (event.getClickedInventory() == null) return;
        if (event.getCurrentItem() == null) return;
        // Clicks in any other inventory are ignored; the holder check matches the top inventory,
        // so clicks in the player's own slots also land here and are only cancelled.
        if (!(event.getInventory().getHolder() instanceof LangPickerUI)) return;
        if (event.getWhoClicked() instanceof Player) {
            Player player = (Player) event.getWhoClicked();
            event.setCancelled(true);
            // Clicks in the player's own inventory are cancelled but change nothing.
            if (event.getClickedInventory() != event.getInventory()) return;
            switch (event.getSlot()) {
                case 0 -> LangManager.setLanguage(player, "EN");
                case 1 -> LangManager.setLanguage(player, "ES");
                // Other slots change nothing, but the sound still plays and the picker reopens.
                default -> {
                }
            }
            player.playSound(player.getLocation(), Sound.ENTITY_CHICKEN_EGG, 4, 2);
            // A new picker is built so its title and highlight read the language just set.
            LangPickerUI inventory = new LangPickerUI(player);
            player.openInventory(inventory.getInventory());
        }
    }

    @Override
    public Inventory getInventory() {
        return this.languagePicker;
    }
}
