// Stand-in for the Minecraft server's API (no registry serves it): only what DeathPoint calls.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private final int amount;
    private ItemMeta meta = new ItemMeta();
    private final Map<Enchantment, Integer> enchantments = new HashMap<>();

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(ItemStack item) {
        this(item.type, item.amount);
        this.meta = item.meta.clone();
        this.enchantments.putAll(item.enchantments);
    }

    /** A copy: changes reach the stack only through setItemMeta. */
    public ItemMeta getItemMeta() {
        return meta.clone();
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta.clone();
        return true;
    }

    public void addUnsafeEnchantment(Enchantment enchantment, int level) {
        enchantments.put(enchantment, level);
    }

    @Override
    public ItemStack clone() {
        return new ItemStack(this);
    }

    /** As the console server prints it: type, amount, name and lore. */
    @Override
    public String toString() {
        String text = type + " x" + amount;
        if (meta.getDisplayName() != null) text += " \"" + meta.getDisplayName() + "\"";
        if (meta.hasLore()) text += " " + meta.getLore();
        return text;
    }
}
