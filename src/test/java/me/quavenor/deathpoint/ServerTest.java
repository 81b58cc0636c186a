package me.quavenor.deathpoint;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.io.TempDir;

import server.ConsoleServer;

/** Starts the console server on a fresh folder, as a person would, and reads what it prints. */
abstract class ServerTest {
    /**
     * JUnit gives each test its own folder, so a second start() in the same test sees the files
     * the first run saved.
     */
    @TempDir
    File dir;
    ConsoleServer server;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();

    void start() throws Exception {
        // The stream flushes on every line, so output printed from the players' threads lands in
        // the buffer too.
        server = new ConsoleServer(dir, new PrintStream(output, true, StandardCharsets.UTF_8));
    }

    /** Runs console lines; returns what the server printed for them. */
    String run(String... lines) throws Exception {
        // Clearing the buffer first makes each call return only what its own lines printed.
        output.reset();
        for (String line : lines) server.handle(line);
        return output.toString(StandardCharsets.UTF_8);
    }

    File data(String name) {
        return new File(dir, "plugins/DeathPoint/" + name);
    }

    Object read(String file, String path) {
        return YamlConfiguration.loadConfiguration(data(file)).get(path);
    }
}
