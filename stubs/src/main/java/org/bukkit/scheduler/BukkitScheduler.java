// Stand-in for the server API's scheduler: tasks run when the console's wait line reaches their tick.
package org.bukkit.scheduler;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

	private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
	private long tick;

	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		tasks.put(task, tick + delay);
		return tasks.size();
	}

	// Runs the tasks that fall due in the next ticks, in the order of their ticks.
	public void runTicks(long ticks) {
		long end = tick + ticks;
		while (true) {
			Runnable next = null;
			for (Map.Entry<Runnable, Long> task : tasks.entrySet()) {
				if (task.getValue() <= end && (next == null || task.getValue() < tasks.get(next))) {
					next = task.getKey();
				}
			}
			if (next == null) {
				break;
			}
			tick = tasks.remove(next);
			try {
				next.run();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		tick = end;
	}
}
