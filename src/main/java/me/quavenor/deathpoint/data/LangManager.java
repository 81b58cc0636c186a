/*
 * Records each player's language in lang_settings.yml, keyed by UUID, and returns the matching
 * message file. The static managers are created when the class is first used, which reads
 * DeathPoint.plugin, so that must happen after onEnable has set it. Each construction overwrites
 * the English and Spanish files with the bundled copies. The join handler writes a default entry
 * that the lookups rely on.
 */
package me.quavenor.deathpoint.data;

import java.util.logging.Level;

import me.quavenor.deathpoint.DeathPoint;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class LangManager implements Listener {
    private static ConfigFileManager LANG = new ConfigFileManager(DeathPoint.plugin, "languages/lang_settings.yml");
    public static final ConfigFileManager EN = new ConfigFileManager(DeathPoint.plugin, "languages/lang_en.yml");
    public static final ConfigFileManager ES = new ConfigFileManager(DeathPoint.plugin, "languages/lang_es.yml");

    public LangManager() {
        EN.saveDefaultConfig(true);
        ES.saveDefaultConfig(true);
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        // Only a player's first join writes an entry, using the default-lang value from the
        // settings file.
        if (!LANG.getConfig().contains("players." + player.getUniqueId())) {
            String DEFAULT = LANG.getConfig().getString("default-lang");
            LANG.getConfig().set("players." + player.getUniqueId() + ".name", player.getName());
            LANG.getConfig().set("players." + player.getUniqueId() + ".lang", DEFAULT);
            LANG.saveConfig(true);
        }
    }

    public static ConfigFileManager getPlayerLanguage(Player player) {
        if (!LANG.getConfig().contains("players." + player.getUniqueId())) {
            return null;
        }
        String LANGUAGE = LANG.getConfig().getString("players." + player.getUniqueId() + ".lang");
        // The language codes are matched case-sensitively. Any other code is logged as severe and
        // falls back to English.
        switch (LANGUAGE) {
            case "EN":
                return EN;
            case "ES":
                return ES;
            default:
                Bukkit.getLogger().log(Level.SEVERE, "[DeathPoint]: Unsupported language detected: \"" + LANGUAGE + "\"");
                return EN;
        }
    }

    public static void setLanguage(Player player, String language) {
        LANG.getConfig().set("players." + player.getUniqueId() + ".name", player.getName());
        LANG.getConfig().set("players." + player.getUniqueId() + ".lang", language);
        LANG.saveConfig(false);
        // After saving, a new manager is created so the next getConfig reloads the file from disk.
        LANG = new ConfigFileManager(DeathPoint.plugin, "languages/lang_settings.yml");
    }
}
