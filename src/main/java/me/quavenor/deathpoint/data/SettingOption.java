/*
 * Lists the setting keys of the user-configuration section. Each constant's value is the key
 * string passed to getValueOff.
 */
package me.quavenor.deathpoint.data;

public enum SettingOption {
    AVOID_IN_LAVA("avoidLavaLocation"),
    AVOID_IN_WATER("avoidWaterLocation"),
    AVOID_IN_AIR("avoidAirLocation"),
    DROP_CHEST("dropChest"),
    DESTROY_CHEST("destroyChest"),
    MILL_BEFORE_DESTROY_CHEST("secBeforeDestroy"),
    DESTROY_ALERT("barrelDestroyAlert"),
    TELEPORT_INFO("teleportINFO"),
    MULTIDIMENSIONAL_TELEPORT("multidimensional_teleport"),
    CUSTOM_DEATH_MESSAGE("custom-death-msg");

    SettingOption(String value) {
        this.value = value;
    }
    public String value;
}
