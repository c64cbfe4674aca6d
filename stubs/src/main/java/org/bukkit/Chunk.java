// Stand-in for the Bukkit API: a chunk, 16 by 16 blocks, of a world.
package org.bukkit;

public class Chunk
{
	private final World world;
	private final int x, z;

	public Chunk(World world, int x, int z)
	{
		this.world = world;
		this.x = x;
		this.z = z;
	}

	public World getWorld()
	{
		return world;
	}

	public int getX()
	{
		return x;
	}

	public int getZ()
	{
		return z;
	}
}
