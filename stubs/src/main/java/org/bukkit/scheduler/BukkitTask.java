// Stand-in for the Bukkit API: a task that the stand-in scheduler keeps.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public class BukkitTask
{
	final Plugin owner;
	final Runnable task;
	final long period;
	long next;

	BukkitTask(Plugin owner, Runnable task, long next, long period)
	{
		this.owner = owner;
		this.task = task;
		this.next = next;
		this.period = period;
	}
}
