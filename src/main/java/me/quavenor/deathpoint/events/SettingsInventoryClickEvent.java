/*
 * Handles clicks in the settings menu. Each recognised slot flips one boolean setting, either in
 * the user config or in the allowed-dimensions store. SettingsInventory then rebuilds the menu and
 * the player is reopened on it, so the lore shows the new state. The slot numbers in the switch
 * must match the slots that SettingsInventory.createConfigInventory fills. A click on any other
 * item changes nothing but still plays the sound and rebuilds the menu.
 */
package me.quavenor.deathpoint.events;

import me.quavenor.deathpoint.DeathPoint;
import me.quavenor.deathpoint.data.SettingOption;
import me.quavenor.deathpoint.ui.SettingsInventory;

import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;

public class SettingsInventoryClickEvent implements Listener {

    @EventHandler
    public void onClickInventoryEvent (InventoryClickEvent event) {
        Inventory clickedInventory = event.getClickedInventory();
        Player player = (Player) event.getWhoClicked();

        // Clicks on empty slots or on items without meta are dropped first, so they are neither
        // cancelled nor answered with a sound.
        if (event.getCurrentItem() == null || event.getCurrentItem().getItemMeta() == null) return;

        if (clickedInventory == null) return;
        // Being the same object as the shared menu is what marks this as the settings screen. Each
        // click replaces that shared inventory, so the player is reopened on the new one below;
        // otherwise the next click would fail this check.
        if (!clickedInventory.equals(SettingsInventory.getConfigInventory())) return;
        if (clickedInventory.getType() == InventoryType.PLAYER) return;

        // Cancelling keeps the icon from being picked up or moved out of the menu.
        event.setCancelled(true);

        // Every case reads the current value, unboxes it to boolean and stores its negation, so a
        // stored true becomes false. The stored value has to be a Boolean or the cast throws.
        switch (event.getSlot()) {
            case 12:

                boolean AIL = !(boolean) DeathPoint.getUserConfig().getValueOff(SettingOption.AVOID_IN_LAVA.value);
                DeathPoint.getUserConfig().set(SettingOption.AVOID_IN_LAVA.value, AIL);

                break;
            case 10:

                boolean AIW = !(boolean) DeathPoint.getUserConfig().getValueOff(SettingOption.AVOID_IN_WATER.value);
                DeathPoint.getUserConfig().set(SettingOption.AVOID_IN_WATER.value, AIW);

                break;
            case 11:

                boolean AIA = !(boolean) DeathPoint.getUserConfig().getValueOff(SettingOption.AVOID_IN_AIR.value);
                DeathPoint.getUserConfig().set(SettingOption.AVOID_IN_AIR.value, AIA);

                break;
            case 14:

                boolean DC = !(boolean) DeathPoint.getUserConfig().getValueOff(SettingOption.DROP_CHEST.value);
                DeathPoint.getUserConfig().set(SettingOption.DROP_CHEST.value, DC);

                break;
            case 15:

                boolean DS = !(boolean) DeathPoint.getUserConfig().getValueOff(SettingOption.DESTROY_CHEST.value);
                DeathPoint.getUserConfig().set(SettingOption.DESTROY_CHEST.value, DS);

                break;
            case 16:

                boolean DA = !(boolean) DeathPoint.getUserConfig().getValueOff(SettingOption.DESTROY_ALERT.value);
                DeathPoint.getUserConfig().set(SettingOption.DESTROY_ALERT.value, DA);

                break;
            case 19:

                // Dimension toggles use literal keys, which must match the ones SettingsInventory
                // reads.
                boolean AOW = !(boolean) DeathPoint.getAllowedDimensions().getValueOff("Over-Word");
                DeathPoint.getAllowedDimensions().set("Over-Word", AOW);

                break;
            case 20:

                boolean AN = !(boolean) DeathPoint.getAllowedDimensions().getValueOff("Nether");
                DeathPoint.getAllowedDimensions().set("Nether", AN);

                break;
            case 21:

                boolean AE = !(boolean) DeathPoint.getAllowedDimensions().getValueOff("End");
                DeathPoint.getAllowedDimensions().set("End", AE);

                break;

            case 24:

                boolean MDT = !(boolean) DeathPoint.getUserConfig().getValueOff(SettingOption.MULTIDIMENSIONAL_TELEPORT.value);
                DeathPoint.getUserConfig().set(SettingOption.MULTIDIMENSIONAL_TELEPORT.value, MDT);

                break;
            case 23:

                boolean TI = !(boolean) DeathPoint.getUserConfig().getValueOff(SettingOption.TELEPORT_INFO.value);
                DeathPoint.getUserConfig().set(SettingOption.TELEPORT_INFO.value, TI);

                break;
        }

        player.playSound(player.getLocation(), Sound.ENTITY_CHICKEN_EGG, 4, 2);

        // Rebuild before reopening so the lore reflects the value just written.
        SettingsInventory.createConfigInventory();
        player.openInventory(SettingsInventory.getConfigInventory());
    }
}
