/*
 * Drives each DeathPoint feature through a fresh console server by typing console lines and
 * checking the printed text or the YAML files under plugins/DeathPoint. Every test calls start()
 * before anything else; run() clears the captured output first, so each call returns only the text
 * for its own lines. read() loads a file from disk on each call, so a value shows up there only
 * once the plug-in has written it. Items given or dropped are written as NAME or NAME*count.
 */
package me.quavenor.deathpoint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;
import java.util.UUID;

import me.quavenor.deathpoint.libs.MyCustomItems;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Barrel;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/** One test for each feature, driven through the console server as a person drives it. */
class FeaturesTest extends ServerTest {
    /**
     * The language and death-point files are expected to key Alex under this name-based UUID
     * string, not under the name.
     */
    static final String ALEX = UUID.nameUUIDFromBytes("Alex".getBytes()).toString();

    @Test
    void enableCopiesTheFilesAndLoadsTheSettings() throws Exception {
        start();
        // The copied defaults: the config, the stored death points, two language files and the
        // language settings.
        for (String file : List.of("config.yml", "data/death_cords.yml", "languages/lang_en.yml", "languages/lang_es.yml",
                "languages/lang_settings.yml")) {
            assertTrue(data(file).isFile(), file);
        }
        assertEquals("EN", read("languages/lang_settings.yml", "default-lang"));
        // The stop output is checked for the "Saving:" lines of the two settings sections.
        String out = run("stop");
        assertTrue(out.contains("Saving: user-configuration") && out.contains("Saving: allowed-dimensions"), out);
    }

    @Test
    void joinRecordsLanguagePermissionAndCount() throws Exception {
        start();
        // read loads the files from disk, so stop runs before the values are checked.
        run("join Alex", "stop");
        assertEquals("EN", read("languages/lang_settings.yml", "players." + ALEX + ".lang"));
        // A player who joins gets level 2, the level that /back needs, as the permission tests
        // show.
        assertEquals(2, read("config.yml", "player-permissions.Alex"));
        assertEquals(0, read("config.yml", "death-counter.Alex"));
    }

    @Test
    void deathCountsStoresThePointAndTellsThePlayer() throws Exception {
        start();
        // The point is placed off the block grid on purpose, so the rounding in the messages and
        // the exact stored value can both be checked.
        String out = run("join Alex", "move Alex world 4.4 70 -12.6", "die Alex");
        assertTrue(out.contains("[Alex] You died!\n"), out);
        assertTrue(out.contains("[Alex] Click here to go back to your death point. (click: /back)\n"), out);
        // The coordinates are rounded to the nearest whole number: 4.4 gives 4 and -12.6 gives
        // -13.
        assertTrue(out.contains("death message: Alex died at [4,70,-13]\n"), out);
        Location point = (Location) read("data/death_cords.yml", "players." + ALEX + ".cords");
        // The stored Location keeps the exact doubles, and 70 prints as 70.0.
        assertEquals("world 4.4 70.0 -12.6", point.toString());
        assertTrue(run("Alex /count").contains("[Alex] Deaths: 1"));

        // Slot 28 is the Custom Death Message toggle in the settings menu, so this click turns it
        // off. The next death message then has no coordinates.
        run("/set-permission Alex 3", "Alex /plugin-settings", "click Alex 28");
        assertTrue(run("die Alex").contains("death message: Alex died\n"));
    }

    @Test
    void dropsGoIntoABarrelUnderASign() throws Exception {
        start();
        // With the player at the starting point, the barrel goes one block toward negative z, with
        // the sign on top at y 65.
        String out = run("join Alex", "die Alex COMPASS TNT*3");
        assertTrue(out.contains("block world 0 64 -1 -> BARREL"), out);
        // The sign lines are the name and the death number, and the last two are blank.
        assertTrue(out.contains("sign world 0 65 -1: Alex | Death: #1 |  | "), out);
        // Both stacks fit in the barrel, so nothing is dropped.
        assertFalse(out.contains("dropped"), out);
        Inventory barrel = ((Barrel) server.getWorld("world").getBlockAt(0, 64, -1).getState()).getInventory();
        assertEquals("COMPASS x1", barrel.getItem(0).toString());
        assertEquals("TNT x3", barrel.getItem(1).toString());

        // Facing east from 10.5 64 10.5, the barrel goes one block along +x to 11 64 10. The
        // barrel has 27 slots, so 30 compasses leave 3 over.
        out = run("move Alex world 10.5 64 10.5 east", "die Alex" + " COMPASS".repeat(30));
        // Splitting on the drop line and subtracting one counts how often that line appears. Here
        // that is three drops at the barrel block plus 0.5, 1, 0.5.
        assertEquals(3, out.split("dropped COMPASS x1 at world 11.5 65.0 10.5").length - 1, out);
        barrel = ((Barrel) server.getWorld("world").getBlockAt(11, 64, 10).getState()).getInventory();
        // Slot 26 is the last of the 27 slots, which shows the barrel was filled before anything
        // was dropped.
        assertEquals("COMPASS x1", barrel.getItem(26).toString());
    }

    @Test
    void barrelIsEmptiedAndRemovedAfterTheTimer() throws Exception {
        // The plug-in folder does not exist before the first start, so it is made here and the
        // 2-second timer is written in before enabling.
        data("config.yml").getParentFile().mkdirs();
        Files.writeString(data("config.yml").toPath(), "user-configuration:\n  secBeforeDestroy: 2\n");
        start();
        run("join Alex", "die Alex COMPASS");
        // No tick runs meanwhile, so the countdown must wait for the main thread to reach the player.
        Thread.sleep(1500);
        // The timer counts down from 2 to 1 and then removes the barrel. What is left is dropped
        // at the barrel block's own corner, 0 64 -1, not at a centred point.
        String out = run("wait 3");
        assertTrue(out.contains("[Alex] [Alert] Your barrel will be removed in 2\n"), out);
        assertTrue(out.contains("[Alex] [Alert] Your barrel will be removed in 1\n"), out);
        assertTrue(out.contains("[Alex] [Alert] Your barrel has been removed.\n"), out);
        assertTrue(out.contains("dropped COMPASS x1 at world 0.0 64.0 -1.0"), out);
        // Both the sign above and the barrel block are cleared to air.
        assertEquals(Material.AIR, server.getWorld("world").getBlockAt(0, 65, -1).getType());
        assertEquals(Material.AIR, server.getWorld("world").getBlockAt(0, 64, -1).getType());
    }

    @Test
    void backAndReturnTeleportToTheDeathPoint() throws Exception {
        start();
        run("join Alex", "move Alex world 3.5 64 3.5", "die Alex");
        // back and return are two labels for the same command, and each is run from far away.
        for (String label : List.of("back", "return")) {
            String out = run("move Alex world 50 64 50", "Alex /" + label);
            // The message rounds the stored 3.5 up to 4, while the actual teleport below lands on
            // the exact stored point.
            assertTrue(out.contains("[Alex] Teleported to your death point [4,64,4]\n"), out);
            assertTrue(out.contains("[Alex] teleported to world 3.5 64.0 3.5\n"), out);
        }
    }

    @Test
    void countShowsDeathsToPlayersAndConsole() throws Exception {
        start();
        run("join Alex", "join Bo", "die Alex", "die Alex");
        assertTrue(run("Alex /count").contains("[Alex] Deaths: 2\n"));
        // Bo has joined but never died, so the count is 0. myDeathCounter is another label for the
        // count command.
        assertTrue(run("Bo /myDeathCounter").contains("[Bo] Deaths: 0\n"));
        // From the console, "all" lists every known player as "count : name".
        String out = run("/count all");
        assertTrue(out.contains("[console] 2 : Alex\n") && out.contains("[console] 0 : Bo\n"), out);
        assertTrue(run("/count Alex").contains("[console] [Alex]: 2\n"));
    }

    @Test
    void setPermissionChangesWhatThePlayerMayRun() throws Exception {
        start();
        run("join Alex", "die Alex");
        // The default level 2 from joining is below the 3 that the settings menu needs.
        assertTrue(run("Alex /plugin-settings").contains("(lvl 3 or higher)"));
        assertTrue(run("/set-permission Alex 3").contains("[console] Alex's permission level was set to 3"));
        assertTrue(run("Alex /plugin-settings").contains("[Alex] menu \"Plugin Settings\""));
        // Level 1 is below the 2 that /back needs, so no teleport happens.
        run("/set-permission Alex 1");
        String out = run("Alex /back");
        assertTrue(out.contains("(lvl 2 or higher)") && !out.contains("teleported"), out);
    }

    @Test
    void settingsMenuShowsAndFlipsEachSetting() throws Exception {
        start();
        // The compasses give the player's own inventory items, so its slot 10 can be clicked
        // below.
        run("join Alex", "/set-permission Alex 3", "give Alex" + " COMPASS".repeat(11));
        String out = run("Alex /deathPointSettings");
        // 45 slots make five rows of nine.
        assertEquals(45, server.getPlayer("Alex").getOpenInventory().getSize());
        for (String line : List.of("slot 10: BLUE_CONCRETE x1 \"Avoid Water\" [Status: Disabled]",
                "slot 12: RED_CONCRETE x1 \"Avoid Lava\" [Status: Enabled]",
                "slot 15: TNT x1 \"Destroy Barrel\" [Status: Enabled,  ≫ Time : 60 seconds]",
                "slot 24: CRYING_OBSIDIAN x1 \"Multidimensional Teleport\" [Allow \"/back\" between dimensions., , Status: Disabled]",
                "slot 28: COMPASS x1 \"Custom Death Message\" [Add the coordinates to the, death message., , Status: Enabled]",
                "slot 44: WHITE_STAINED_GLASS_PANE x1 \"Plugin Info\" [Status: 1.0]")) {
            assertTrue(out.contains(line), line);
        }
        // A click in the player's own inventory is cancelled and prints nothing else, so the whole
        // output is compared.
        assertEquals("[Alex] click on own slot 10 cancelled\n", run("click Alex 10 own"));
        // A click on slot 12 flips Avoid Lava from Enabled to Disabled. The menu is shown again
        // with the new status, and the click itself is cancelled.
        out = run("click Alex 12");
        assertTrue(out.contains("slot 12: RED_CONCRETE x1 \"Avoid Lava\" [Status: Disabled]"), out);
        assertTrue(out.contains("[Alex] click on slot 12 cancelled"), out);
        // Slot 25 opens the barrel timer menu.
        assertTrue(run("click Alex 25").contains("[Alex] menu \"Barrel timer\""));
    }

    @Test
    void timerMenuStoresTheChosenTime() throws Exception {
        start();
        run("join Alex", "give Alex COMPASS TNT", "/set-permission Alex 3", "Alex /plugin-settings", "click Alex 25");
        assertEquals("[Alex] click on own slot 1 cancelled\n", run("click Alex 1 own"));
        // Slot 2 of the timer menu picks 30 seconds. The settings menu reopens with the Destroy
        // Barrel lore showing the new time.
        String out = run("click Alex 2");
        assertTrue(out.contains("[Alex] Barrel timer set to 30 seconds\n"), out);
        assertTrue(out.contains("[Alex] menu \"Plugin Settings\""), out);
        assertTrue(out.contains("Time : 30 seconds]"), out);
    }

    @Test
    void languageMenuSwitchesToSpanish() throws Exception {
        start();
        run("join Alex", "give Alex COMPASS TNT", "Alex /set-language");
        assertEquals("[Alex] click on own slot 1 cancelled\n", run("click Alex 1 own"));
        // Slot 1 of the language menu picks Spanish, and the menu reopens under its Spanish title.
        assertTrue(run("click Alex 1").contains("[Alex] menu \"Idioma\""));
        // The choice is already on disk without a stop, and the next message comes in Spanish.
        assertEquals("ES", read("languages/lang_settings.yml", "players." + ALEX + ".lang"));
        assertTrue(run("Alex /count").contains("[Alex] Muertes: 0\n"));
    }

    @Test
    void everythingSurvivesARestart() throws Exception {
        start();
        // The death point, the level, the slot 23 setting and Spanish are all set before stop. The
        // second start() must then read them back from the same folder.
        run("join Alex", "move Alex world 3.5 64 3.5", "die Alex", "/set-permission Alex 3", "Alex /plugin-settings",
                "click Alex 23", "Alex /set-language", "click Alex 1", "stop");
        start();
        run("join Alex", "move Alex world 50 64 50");
        assertTrue(run("Alex /count").contains("[Alex] Muertes: 1\n"));
        String out = run("Alex /back");
        // The teleport lands on the point stored before the restart. The missing Spanish teleport
        // line is the check tied to the slot 23 click made before stop.
        assertTrue(out.contains("teleported to world 3.5 64.0 3.5") && !out.contains("Teletransportado"), out);
        assertTrue(run("Alex /plugin-settings").contains("[Alex] menu \"Ajustes del plugin\""));
    }

    @Test
    void customItemsCarryNameAndLore() {
        // This case needs no server: it builds an item directly.
        MyCustomItems builder = new MyCustomItems(new ItemStack(Material.COMPASS), "Guide");
        builder.setLore("first");
        ItemStack item = builder.getItem();
        assertEquals("Guide", item.getItemMeta().getDisplayName());
        assertEquals(List.of("first"), item.getItemMeta().getLore());

        // With the true flag, the builder starts from the given item's lore, so setLore appends to
        // it. The original item's lore stays unchanged, which shows the builder works on its own
        // stack.
        MyCustomItems copy = new MyCustomItems(item, true);
        copy.setLore("second");
        assertEquals(List.of("first", "second"), copy.getItem().getItemMeta().getLore());
        assertEquals(List.of("first"), item.getItemMeta().getLore());
    }
}
