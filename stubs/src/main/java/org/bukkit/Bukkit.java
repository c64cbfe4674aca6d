// Stand-in for the Bukkit API: the server's worlds, plugin manager and scheduler.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit
{
	private static final List<World> worlds = new ArrayList<World>();
	private static final PluginManager pluginManager = new PluginManager();
	private static final BukkitScheduler scheduler = new BukkitScheduler();

	// The host adds its worlds to this list.
	public static List<World> getWorlds()
	{
		return worlds;
	}

	public static World getWorld(String name)
	{
		for (World w : worlds)
		{
			if (w.getName().equals(name))
				return w;
		}
		return null;
	}

	public static PluginManager getPluginManager()
	{
		return pluginManager;
	}

	public static BukkitScheduler getScheduler()
	{
		return scheduler;
	}
}
