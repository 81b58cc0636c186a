/*
 * Warns a player before their death barrel is removed. run sleeps one second per step on its own
 * thread. In each of the last five steps it schedules a chat line and a sound on the main thread,
 * and it sends a closing message once the count reaches zero.
 */
package me.quavenor.deathpoint.events;

import java.util.logging.Level;

import me.quavenor.deathpoint.DeathPoint;
import me.quavenor.deathpoint.data.ConfigFileManager;
import me.quavenor.deathpoint.data.LangManager;
import me.quavenor.deathpoint.data.SettingOption;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

/**
 * Counts down once per second on a separate thread, warning the player during the last five steps
 * before the barrel is removed; each warning is handed to the main thread, which alone may touch
 * the player.
 */
class MessageAlert implements Runnable {

    private final Player player;
    private final ConfigFileManager LANG;
    /**
     * Seconds left; lowered by one after each one-second sleep.
     */
    private int max_sec;

    public MessageAlert(Player player, int max_sec) {
        this.player = player;
        this.max_sec = max_sec;
        this.LANG = LangManager.getPlayerLanguage(player);
    }

    public void run() {
        // Returns without any message when DESTROY_ALERT is false; the cast requires the setting
        // to be a boolean.
        if (!(boolean) DeathPoint.getUserConfig().getValueOff(SettingOption.DESTROY_ALERT.value)) return;
        try {
            while (max_sec > 0) {
                // For a start of 8 the warnings show 5, 4, 3, 2, 1; for a start of 3 they show 3,
                // 2, 1.
                if (max_sec <= 5) {
                    // A final copy is needed because the lambda cannot capture the changing field
                    // value.
                    final int SECONDS = this.max_sec;
                    DeathPoint.plugin.getServer().getScheduler().scheduleSyncDelayedTask(DeathPoint.plugin, () -> {
                        this.player.sendMessage(ChatColor.GRAY + this.LANG.getConfig().getString("alert") + " " + ChatColor.RED + this.LANG.getConfig().getString("barrel-alert-1") + " " + SECONDS);
                        this.player.playSound(this.player.getLocation(), Sound.ENTITY_CHICKEN_EGG, 0.77f, 0.66f);
                    }, 0);
                }
                Thread.sleep(1000);
                max_sec--;
            }
            // If max_sec starts at 0 or below the loop is skipped and only this message is sent.
            DeathPoint.plugin.getServer().getScheduler().scheduleSyncDelayedTask(DeathPoint.plugin, () -> {
                this.player.sendMessage(this.LANG.getConfig().getString("alert") + " " + ChatColor.RED + this.LANG.getConfig().getString("barrel-alert-2"));
                this.player.playSound(this.player.getLocation(), Sound.ENTITY_CHICKEN_EGG, 0.77f, 2.96f);
            }, 0);
        } catch (InterruptedException e) {
            // An interruption ends the countdown without the closing message.
            Bukkit.getLogger().log(Level.SEVERE, "[Death Point]: Error: " + e);
        }
    }
}
