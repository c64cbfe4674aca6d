// Stand-in for the Bukkit API: a player, who holds every permission while an operator.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender
{
	private Location location;
	private boolean op;

	public Player(Location location)
	{
		this.location = location;
	}

	public Location getLocation()
	{
		return location;
	}

	public World getWorld()
	{
		return location.getWorld();
	}

	public boolean teleport(Location location)
	{
		this.location = location;
		return true;
	}

	public void setOp(boolean value)
	{
		op = value;
	}

	/**
	 * Ignores the name; Bukkit also checks permissions set on the player.
	 */
	public boolean hasPermission(String name)
	{
		return op;
	}

	public void sendMessage(String message)
	{
		System.out.println(message);
	}
}
