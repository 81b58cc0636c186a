/*
 * Builder for an ItemStack. Changes collect on one ItemMeta taken at construction, and getItem
 * writes that meta back onto the stack. Lines added one at a time go into itemLore and replace the
 * meta's lore at getItem only when that list is non-empty.
 */
package me.quavenor.deathpoint.libs;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

@SuppressWarnings("unused")
public class MyCustomItems {

    private final ItemStack item;
    private final ItemMeta itemMeta;
    private List<String> itemLore;

    public MyCustomItems(ItemStack item, String displayName) {
        this.item = item;
        // Edits made through this meta reach the stack only when getItem calls setItemMeta.
        this.itemMeta = this.item.getItemMeta();
        this.itemLore = new ArrayList<>();
        this.itemMeta.setDisplayName(displayName);
    }

    public MyCustomItems(ItemStack item) {
        // The stack is copied, so later changes never alter the caller's stack.
        this(new ItemStack(item), item.getItemMeta().getDisplayName());
    }

    /**
     * acceptLore is not read; existing lore is taken whenever the item has some.
     */
    public MyCustomItems(ItemStack item, boolean acceptLore) {
        this(new ItemStack(item), item.getItemMeta().getDisplayName());
        if (item.getItemMeta().hasLore()) {
            this.itemLore = item.getItemMeta().getLore();
        }
    }

    /**
     * Writes straight to the meta; a non-empty itemLore overrides it at getItem.
     */
    public void setLore(List<String> lore) {
        itemMeta.setLore(lore);
    }

    /**
     * Appends one line rather than replacing the lore.
     */
    public void setLore(String loreLine) {
        this.itemLore.add(loreLine);
    }

    public void clearLore() {
        // Clears only the collected lines; lore already on the meta stays.
        this.itemLore = new ArrayList<>();
    }

    @SuppressWarnings("deprecation")
    public void setAttackDamage(Double AttackDamage) {
        // Each call uses a fresh UUID, so two calls add two separate modifiers, each adding its
        // amount in the main hand.
        AttributeModifier attribute = new AttributeModifier(UUID.randomUUID(), "GENERIC_ATTACK_DAMAGE", AttackDamage, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlot.HAND);
        itemMeta.addAttributeModifier(Attribute.GENERIC_ATTACK_DAMAGE, attribute);
    }

    @SuppressWarnings("deprecation")
    public void setAttackSpeed(Double AttackSpeed) {
        AttributeModifier attribute = new AttributeModifier(UUID.randomUUID(), "GENERIC_ATTACK_SPEED", AttackSpeed, AttributeModifier.Operation.ADD_NUMBER, EquipmentSlot.HAND);
        itemMeta.addAttributeModifier(Attribute.GENERIC_ATTACK_SPEED, attribute);
    }

    public void addEnchants(Enchantment enchantment, int level, Boolean ignoreLevelRestriction) {
        itemMeta.addEnchant(enchantment, level, ignoreLevelRestriction);
    }

    public void addItemFlags(ItemFlag flag) {
        itemMeta.addItemFlags(flag);
    }

    public void setUnbreakable(boolean isUnbreakable) {
        itemMeta.setUnbreakable(isUnbreakable);
    }

    public ItemStack getItem() {
        // With no collected lines, the meta's lore is left as it was.
        if (!this.itemLore.isEmpty()) {
            itemMeta.setLore(this.itemLore);
        }
        this.item.setItemMeta(itemMeta);
        return item;
    }

    public ItemStack getItem(Enchantment unsafeEnchantment, int level) {
        if (!this.itemLore.isEmpty()) {
            itemMeta.setLore(this.itemLore);
        }
        this.item.setItemMeta(itemMeta);
        // Applied after the meta is set, through addUnsafeEnchantment rather than the meta.
        this.item.addUnsafeEnchantment(unsafeEnchantment, level);
        return item;
    }

    public static ItemStack copy(ItemStack item) {
        return item.clone();
    }
}
