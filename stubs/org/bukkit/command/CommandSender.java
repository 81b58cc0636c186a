// Stand-in for the Minecraft server's API (no registry serves it): only what DeathPoint calls.
package org.bukkit.command;

import org.bukkit.Server;

public class CommandSender {
    /** The server the sender is on; it prints what the sender is sent, from any thread. */
    protected final Server server;
    private final String name;

    public CommandSender(Server server, String name) {
        this.server = server;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The console server prints it as "[NAME] text". */
    public void sendMessage(String message) {
        server.print("[" + name + "] " + message);
    }
}
