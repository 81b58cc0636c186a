// Stand-in for the Minecraft server's API (no registry serves it): only what DeathPoint calls.
package org.bukkit.attribute;

import java.util.UUID;

import org.bukkit.inventory.EquipmentSlot;

public class AttributeModifier {
    public enum Operation {
        ADD_NUMBER
    }

    private final UUID id;
    private final String name;
    private final double amount;
    private final Operation operation;
    private final EquipmentSlot slot;

    public AttributeModifier(UUID id, String name, double amount, Operation operation, EquipmentSlot slot) {
        this.id = id;
        this.name = name;
        this.amount = amount;
        this.operation = operation;
        this.slot = slot;
    }
}
