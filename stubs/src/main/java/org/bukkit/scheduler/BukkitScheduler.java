// Stand-in for the Bukkit API.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final List<Runnable> tasks = new ArrayList<Runnable>();
	private final List<long[]> nextAndPeriod = new ArrayList<long[]>();
	private long ticks;

	/**
	 * Only ticks counted by tick() pass in this stub; Bukkit advances twenty per second on its
	 * own.
	 */
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.add(task);
		nextAndPeriod.add(new long[] {ticks + delay, period});
		return tasks.size();
	}

	// The stand-in server's own: one tick passes, and the tasks that are due run.
	public void tick() {
		ticks++;
		for (int i = 0; i < tasks.size(); i++) {
			long[] times = nextAndPeriod.get(i);
			if (times[0] <= ticks) {
				times[0] += times[1];
				tasks.get(i).run();
			}
		}
	}
}
