/*
 * Runs the plugin's startup and shutdown and holds its shared state in static fields. On enable it
 * makes sure config.yml exists, builds four in-memory sections backed by that file plus a manager
 * for the death-coordinates file, and loads each section whose path is present. It then registers
 * the event listeners and routes five commands to one Executor. On disable it writes back every
 * section that holds data. Other classes reach this state through the static getters, which return
 * null until onEnable has run.
 */
package me.quavenor.deathpoint;

import me.quavenor.deathpoint.commands.Executor;
import me.quavenor.deathpoint.data.ConfigFileManager;
import me.quavenor.deathpoint.data.ConfigurationSection;
import me.quavenor.deathpoint.data.LangManager;
import me.quavenor.deathpoint.events.DeathEvent;
import me.quavenor.deathpoint.ui.LangPickerUI;
import me.quavenor.deathpoint.ui.PluginSettingsUI;
import me.quavenor.deathpoint.ui.TimerSelectUI;

import org.bukkit.plugin.java.JavaPlugin;

public final class DeathPoint extends JavaPlugin {
    private static ConfigurationSection deathCounter;
    private static ConfigurationSection userConfig;
    private static ConfigurationSection playerPermissionLevel;
    public static DeathPoint plugin;
    private static ConfigFileManager playerDeathCords;
    private static ConfigurationSection allowedDimensions;

    @Override
    public void onEnable() {
        Executor COMMAND_EXECUTOR = new Executor();
        // Copying defaults and saving the default file ensures config.yml exists on disk before
        // any section reads from it.
        this.getConfig().options().copyDefaults(true);
        saveDefaultConfig();
        // This must come before the section loads and before new LangManager(), because both read
        // DeathPoint.plugin. LangManager's static fields are built when that class is first used,
        // so they would get a null plugin if this line ran later.
        DeathPoint.plugin = this;
        userConfig = new ConfigurationSection("user-configuration");
        deathCounter = new ConfigurationSection("death-counter");
        playerPermissionLevel = new ConfigurationSection("player-permissions");
        allowedDimensions = new ConfigurationSection("allowed-dimensions");
        // The manager copies the bundled data/death_cords.yml into the data folder if no copy
        // exists yet.
        playerDeathCords = new ConfigFileManager(this, "data/death_cords.yml");

        if (this.getConfig().contains(userConfig.getPath()))
            userConfig.load();
        if (this.getConfig().contains(allowedDimensions.getPath()))
            allowedDimensions.load();
        if (this.getConfig().contains(deathCounter.getPath()))
            deathCounter.load();
        if (this.getConfig().contains(playerPermissionLevel.getPath()))
            playerPermissionLevel.load();

        this.getServer().getPluginManager().registerEvents(new DeathEvent(), this);
        this.getServer().getPluginManager().registerEvents(new LangManager(), this);
        // These listener instances get a null argument, unlike the per-player instances that
        // Executor opens.
        this.getServer().getPluginManager().registerEvents(new PluginSettingsUI(null), this);
        this.getServer().getPluginManager().registerEvents(new LangPickerUI(null), this);
        this.getServer().getPluginManager().registerEvents(new TimerSelectUI(null), this);
        // Each command name must be declared in plugin.yml, or getCommand returns null and this
        // call throws.
        this.getCommand("back").setExecutor(COMMAND_EXECUTOR);
        this.getCommand("count").setExecutor(COMMAND_EXECUTOR);
        this.getCommand("plugin-settings").setExecutor(COMMAND_EXECUTOR);
        this.getCommand("set-permission").setExecutor(COMMAND_EXECUTOR);
        this.getCommand("set-language").setExecutor(COMMAND_EXECUTOR);
    }

    @Override
    public void onDisable() {
        // Empty sections are skipped, so a section with nothing loaded or set causes no save and
        // no log line.
        if (!userConfig.get().isEmpty()) userConfig.save();
        if (!allowedDimensions.get().isEmpty()) allowedDimensions.save();
        if (!deathCounter.get().isEmpty()) deathCounter.save();
        if (!playerPermissionLevel.get().isEmpty()) playerPermissionLevel.save();
    }

    /**
     * The getters are static and return null before onEnable runs.
     */
    public static ConfigurationSection getUserConfig() {return userConfig;}
    public static ConfigurationSection getDeathCounter() {return deathCounter;}
    public static ConfigurationSection getPlayerPermissionLevel() {return playerPermissionLevel;}
    public static ConfigurationSection getAllowedDimensions() {return allowedDimensions;}
    public static ConfigFileManager getPlayerDeathCords() {return playerDeathCords;}

}
