/*
 * Checks the refusals and error paths behind the commands: missing death points, unsafe or
 * disallowed targets, odd permission levels and bad console arguments. Before each test Alex
 * joins, dies at the starting point and is raised to level 3. Each check then changes one block,
 * setting or level and runs /back or a console command.
 */
package me.quavenor.deathpoint;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The rules and error paths that the commands rest on. */
class RulesTest extends ServerTest {
    /**
     * Level 3 lets Alex open the settings menu, and it is also enough for /back.
     */
    @BeforeEach
    void startWithADeadPlayer() throws Exception {
        start();
        run("join Alex", "die Alex", "/set-permission Alex 3");
    }

    /**
     * Runs /back for Alex and checks that the expected text appears somewhere in the output.
     */
    private void assertBack(String expected) throws Exception {
        String out = run("Alex /back");
        assertTrue(out.contains(expected), out);
    }

    @Test
    void backNeedsADeathPointAndAPlayer() throws Exception {
        run("join Bo");
        String out = run("Bo /back");
        // Bo has never died, so there is no point to go back to and no teleport happens.
        assertTrue(out.contains("[Bo] No death point is stored for you.") && !out.contains("teleported"), out);
        // Typed without a player name, the command comes from the console, which cannot be
        // teleported.
        assertTrue(run("/back").contains("[console] [Error]: A player is needed to run this command."));
    }

    @Test
    void backAvoidsLavaWaterAndAirWhereSet() throws Exception {
        // Lava at the death point is refused by default, while water is allowed until slot 10
        // turns Avoid Water on.
        run("block world 0 64 0 LAVA");
        assertBack("[Alex] Your death point is not a safe place.");
        run("block world 0 64 0 WATER");
        assertBack("[Alex] teleported to");
        run("Alex /plugin-settings", "click Alex 10");
        assertBack("[Alex] Your death point is not a safe place.");
        // With air at the point and below it, /back works until the slot 11 setting is turned on.
        run("block world 0 64 0 AIR", "block world 0 62 0 AIR");
        assertBack("[Alex] teleported to");
        run("Alex /plugin-settings", "click Alex 11");
        assertBack("[Alex] Your death point is not a safe place.");
    }

    @Test
    void backKeepsToAllowedDimensions() throws Exception {
        // The first click on slot 19 disallows the overworld, and the second restores it. Alex
        // then moves to the nether to test the cross-dimension rule.
        run("Alex /plugin-settings", "click Alex 19");
        assertBack("[Alex] Going back is not allowed in that dimension.");
        run("click Alex 19", "move Alex world_nether 0 64 0");
        assertBack("[Alex] You can't teleport back to another dimension.");
        // Slot 24 turns on Multidimensional Teleport, so /back from the nether reaches the
        // overworld point.
        run("click Alex 24");
        assertBack("[Alex] teleported to world 0.5 64.0 0.5");
    }

    @Test
    void levelsOtherThanNumbers() throws Exception {
        // The level "o" is accepted and gives at least level 3. "x" gives less than 3 but still at
        // least the 2 that /back needs.
        run("/set-permission Alex 1", "/set-permission Alex o");
        assertTrue(run("Alex /plugin-settings").contains("[Alex] menu \"Plugin Settings\""));
        run("/set-permission Alex x");
        assertTrue(run("Alex /plugin-settings").contains("(lvl 3 or higher)"));
        assertBack("[Alex] teleported to");
    }

    @Test
    void consoleCountNeedsAllOrAKnownName() throws Exception {
        // A bare /count, an unknown name and an extra argument all give the usage line.
        for (String line : new String[] {"/count", "/count Nobody", "/count Alex all"}) {
            assertTrue(run(line).contains("[console] Usage:  /count [deaths] [player name]"), line);
        }
    }

    @Test
    void setPermissionRefusals() throws Exception {
        // /set-permission is refused from a player, refused for a player who is not online, and
        // refused when the level is missing.
        assertTrue(run("Alex /set-permission Alex 3").contains("[Alex] Command only available in server console"));
        assertTrue(run("/set-permission Bo 3").contains("[console] Couldn't find player Bo."));
        assertTrue(run("/set-permission Alex").contains("[console] Usage:  /setPermissionLevel (player) (level)"));
    }
}
