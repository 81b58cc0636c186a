// Stand-in for the Minecraft server's API (no registry serves it): only what DeathPoint calls.
package org.bukkit;

public enum ChatColor {
    RED('c'), DARK_RED('4'), AQUA('b'), DARK_AQUA('3'), LIGHT_PURPLE('d'), GREEN('a'), YELLOW('e'), GRAY('7'),
    DARK_GRAY('8'), WHITE('f'), BLUE('9'), GOLD('6'), BOLD('l');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    /** The colour code put in front of text; the console server strips it when it prints. */
    @Override
    public String toString() {
        return "\u00a7" + code;
    }

    public static String strip(String text) {
        return text == null ? null : text.replaceAll("\u00a7.", "");
    }
}
