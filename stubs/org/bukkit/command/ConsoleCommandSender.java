// Stand-in for the Minecraft server's API (no registry serves it): only what DeathPoint calls.
package org.bukkit.command;

import org.bukkit.Server;

public class ConsoleCommandSender extends CommandSender {
    public ConsoleCommandSender(Server server) {
        super(server, "console");
    }
}
