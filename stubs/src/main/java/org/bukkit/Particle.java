// Stand-in for the Bukkit API: the particle types that the plug-in spawns.
package org.bukkit;

public enum Particle
{
	REDSTONE
}
