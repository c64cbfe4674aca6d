// Stand-in for the Bukkit API: a world, and the stand-in renderer that prints each particle spawned in it.
package org.bukkit;

public class World
{
	private final String name;

	public World(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public Chunk getChunkAt(Location location)
	{
		return new Chunk(this, (int) Math.floor(location.getX()) >> 4, (int) Math.floor(location.getZ()) >> 4);
	}

	public void spawnParticle(Particle particle, double x, double y, double z, int count, double offsetX, double offsetY, double offsetZ, double extra)
	{
		System.out.println(particle + " " + x + " " + y + " " + z + " " + offsetX + " " + offsetY + " " + offsetZ);
	}
}
