// Stand-in for the Bukkit API: keeps the listeners and hands each event to their @EventHandler methods.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager
{
	private final Map<Listener, Plugin> listeners = new LinkedHashMap<Listener, Plugin>();

	public void registerEvents(Listener listener, Plugin plugin)
	{
		listeners.put(listener, plugin);
	}

	public void callEvent(Event event)
	{
		for (Listener listener : listeners.keySet())
		{
			for (Method m : listener.getClass().getMethods())
			{
				if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0].isInstance(event))
				{
					try
					{
						m.invoke(listener, event);
					}
					catch (ReflectiveOperationException e)
					{
						throw new RuntimeException(e);
					}
				}
			}
		}
	}

	// Calls onDisable, then drops the plug-in's listeners and tasks.
	public void disablePlugin(Plugin plugin)
	{
		plugin.onDisable();
		listeners.values().removeIf(p -> p == plugin);
		Bukkit.getScheduler().cancelTasks(plugin);
	}
}
