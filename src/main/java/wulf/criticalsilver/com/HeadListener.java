/*
 * Forwards the chunk of each chunk load and unload event to HeadManager's matching static handler;
 * onEnable registers it.
 */
package wulf.criticalsilver.com;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.event.world.ChunkUnloadEvent;

public class HeadListener implements Listener
{
	@EventHandler
	public void onChunkLoad(ChunkLoadEvent ev)
	{
		HeadManager.handleChunkLoad(ev.getChunk());
	}
	@EventHandler
	public void onChunkUnload(ChunkUnloadEvent ev)
	{
		HeadManager.handleChunkUnload(ev.getChunk());
	}
}
