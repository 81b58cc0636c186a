// Stand-in for the Minecraft server's API (no registry serves it): only what DeathPoint calls.
package org.bukkit.command;

import java.util.List;

public class Command {
    private final String name;
    private final List<String> aliases;

    public Command(String name, List<String> aliases) {
        this.name = name;
        this.aliases = aliases;
    }

    /** Whether a typed label is this command's name or one of its aliases. */
    public boolean isLabel(String label) {
        return name.equals(label) || aliases.contains(label);
    }
}
