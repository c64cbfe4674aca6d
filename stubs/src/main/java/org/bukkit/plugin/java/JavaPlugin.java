// Stand-in for the Bukkit API: the base class of a plug-in, with the data folder that the host sets.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin
{
	private File dataFolder;

	public Logger getLogger()
	{
		return Logger.getLogger(getClass().getName());
	}

	public File getDataFolder()
	{
		return dataFolder;
	}

	// Called by the host before onEnable.
	public void setDataFolder(File dataFolder)
	{
		this.dataFolder = dataFolder;
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		return false;
	}
}
