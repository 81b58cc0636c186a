// Stand-in for the Minecraft server's API (no registry serves it): only what DeathPoint calls.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/** Keeps delayed tasks, which any thread may hand in, until the server's time reaches them; 20 ticks are one second. */
public class BukkitScheduler {
    private record Task(long dueTick, Runnable runnable) {
    }

    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;
    private int lastId;

    public synchronized int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
        tasks.add(new Task(currentTick + delay, task));
        return ++lastId;
    }

    /** One tick passes: the tasks now due run on the calling thread, the server's main thread. */
    public void tick() {
        List<Task> due;
        synchronized (this) {
            currentTick++;
            due = tasks.stream().filter(task -> task.dueTick() <= currentTick).toList();
            tasks.removeAll(due);
        }
        for (Task task : due) {
            try {
                task.runnable().run();
            } catch (RuntimeException e) {
                Bukkit.getLogger().log(Level.SEVERE, "A scheduled task failed", e);
            }
        }
    }
}
