// Stand-in for the Bukkit API: runs repeating tasks when the host ticks it, and asynchronous tasks in line.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler
{
	private final List<BukkitTask> tasks = new ArrayList<BukkitTask>();
	private long currentTick = 0;

	public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period)
	{
		BukkitTask t = new BukkitTask(plugin, task, currentTick + delay, period);
		tasks.add(t);
		return t;
	}

	// Runs the task at once, so its result is there on return.
	public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task)
	{
		task.run();
		return new BukkitTask(plugin, task, currentTick, 0);
	}

	public void cancelTasks(Plugin plugin)
	{
		tasks.removeIf(t -> t.owner == plugin);
	}

	// Called by the host: runs n server ticks.
	public void tick(int n)
	{
		for (int i = 0; i < n; i++, currentTick++)
		{
			for (BukkitTask t : new ArrayList<BukkitTask>(tasks))
			{
				if (t.next == currentTick)
				{
					t.task.run();
					t.next += t.period;
				}
			}
		}
	}
}
