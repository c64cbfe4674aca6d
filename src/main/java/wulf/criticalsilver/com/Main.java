/*
 * Plugin entry point: onEnable stores the static instance, starts HeadManager's timers, reads
 * saved layouts and then registers HeadListener, and onDisable saves all layouts. onCommand
 * handles /particleheads and /ph for players only, with create, remove and list subcommands, each
 * gated by its own permission; malformed input falls back to the usage lines from sendHelp.
 */
package wulf.criticalsilver.com;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin
{
	/**
	 * Set in onEnable, so it stays null until the plugin is enabled.
	 */
	public static Main instance;
	/**
	 * Chat prefix put in front of most messages sent to the player.
	 */
	public static String prefix = "" + ChatColor.BLACK + "[" + ChatColor.GOLD + "HeadParticles" + ChatColor.BLACK + "]" + " ";

	public void onEnable()
	{
		instance = this;
		
		getLogger().info("Enabling ParticleHeads!");
		
		HeadManager.beginTimers();
		HeadManager.readAll();
		
		getLogger().info("Began Timers!");
		
		Bukkit.getPluginManager().registerEvents(new HeadListener(), this);
	}
	
	public void onDisable()
	{
		getLogger().info("Disabling ParticleHeads!");
		HeadManager.saveAll();
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		// Any other label returns false, which makes Bukkit show the command's usage text.
		if (label.equalsIgnoreCase("particleheads") || label.equalsIgnoreCase("ph"))
		{
			if (sender instanceof Player)
			{
				Player player = (Player) sender;
				if (args.length >= 1)
				{
					if (args[0].equalsIgnoreCase("create"))
					{
						if (player.hasPermission("particleheads.create"))
						{
							// Four arguments are the subcommand word plus the three values named
							// below.
							if (args.length == 4)
							{
								// playerName, blocksPerPixel, partsPerPixel
								int dir = 1;
								float yaw = Math.abs(player.getLocation().getYaw());
								System.out.println("Yaw: " + yaw);
								// The absolute yaw treats left and right turns alike: facing south
								// (yaw 0) or north (180) gives dir 0, an image along x across the
								// view, while yaw 90 or -90 gives dir 1.
								if(yaw < 45 || yaw > 135)
									dir = 0;
								try
								{
									String playerName = args[1];
									double pixWidthBlocks = Double.parseDouble(args[2]);
									int partsPerPix = Integer.parseInt(args[3]);
									int id = HeadManager.getNextID();
									
									// The layout registers itself in its constructor, so the new
									// object needs no reference; it is anchored at the player's
									// exact position.
									new HeadLayout(id, player.getWorld(), playerName, pixWidthBlocks, partsPerPix, player.getLocation().getX(), player.getLocation().getY(), player.getLocation().getZ(), dir);
									sender.sendMessage(prefix + "" + ChatColor.BLUE + "Head created at your location and direction. " + ChatColor.RED + "ID: " + id);
								}
								catch (Exception e)
								{
									// A non-numeric width or count ends here, with no layout
									// created.
									sender.sendMessage(prefix + "" + ChatColor.RED + "Invalid Input");
									sendHelp(sender);
								}
							}
							else
							{
								sendHelp(sender);
							}
						}
						else
						{
							sender.sendMessage(prefix + "" + ChatColor.DARK_RED + "You do not have permission.");
						}
					}
					else if (args[0].equalsIgnoreCase("remove"))
					{
						if (player.hasPermission("particleheads.remove"))
						{
							if (args.length == 2)
							{
								try
								{
									// A non-numeric id throws and is reported as invalid input; a
									// false result is reported as not found.
									boolean res = HeadManager.remove(Integer.parseInt(args[1]));
									if(res)
									{
										sender.sendMessage(prefix + "" + ChatColor.BLUE + "Head deleted. " + ChatColor.RED + "ID: " + args[1]);
									}
									else
									{
										sender.sendMessage(prefix + "" + ChatColor.BLUE + "Head not found. List them with " + ChatColor.GREEN + "/ph list " + ChatColor.RED + "ID: " + args[1]);
									}
									
								}
								catch (Exception e)
								{
									sender.sendMessage(prefix + "" + ChatColor.RED + "Invalid Input");
									sendHelp(sender);
								}
							}
							else
							{
								sendHelp(sender);
							}
						}
						else
						{
							sender.sendMessage(prefix + "" + ChatColor.DARK_RED + "You do not have permission.");
						}
					}
					else if (args[0].equalsIgnoreCase("list"))
					{
						if (player.hasPermission("particleheads.list"))
						{
							// Each layout prints its fields, with loaded shown as whether it is
							// currently ticking.
							ArrayList<HeadLayout> heads = HeadManager.getHeads();
							if(heads.isEmpty())
							{
								sender.sendMessage(prefix + "" + ChatColor.GRAY + "There is nothing to display.");
							}
							else
							{
								for(HeadLayout h : heads)
								{
									sender.sendMessage(ChatColor.BLACK + "=============================");
									sender.sendMessage(ChatColor.RED + "ID" + ChatColor.DARK_GRAY + " = " + ChatColor.AQUA + h.id);
									sender.sendMessage(ChatColor.RED + "Player Name" + ChatColor.DARK_GRAY + " = " + ChatColor.AQUA + h.playerName);
									sender.sendMessage(ChatColor.RED + "X" + ChatColor.DARK_GRAY + " = " + ChatColor.AQUA + h.x);
									sender.sendMessage(ChatColor.RED + "Y" + ChatColor.DARK_GRAY + " = " + ChatColor.AQUA + h.y);
									sender.sendMessage(ChatColor.RED + "Z" + ChatColor.DARK_GRAY + " = " + ChatColor.AQUA + h.z);
									sender.sendMessage(ChatColor.RED + "Blocks Per Pixel" + ChatColor.DARK_GRAY + " = " + ChatColor.AQUA + h.pixWidthBlocks);
									sender.sendMessage(ChatColor.RED + "Particles Per Pixel" + ChatColor.DARK_GRAY + " = " + ChatColor.AQUA + h.partsPerPix);
									sender.sendMessage(ChatColor.RED + "Currently Ticking" + ChatColor.DARK_GRAY + " = " + ChatColor.AQUA + h.loaded);
								}
								sender.sendMessage(ChatColor.BLACK + "=============================");
								// Returns early after the closing separator; every other handled
								// path reaches the return true below.
								return true;
							}
							
						}
						else
						{
							sender.sendMessage(prefix + "" + ChatColor.DARK_RED + "You do not have permission.");
						}
					}
					else
					{
						sendHelp(sender);
					}
				}
				else
				{
					sendHelp(sender);
				}
			}
			else
			{
				sender.sendMessage("Please use this as a player!");
			}
			// Returning true for every handled case keeps Bukkit from adding its own usage
			// message.
			return true;
		}
		return false;
	}
	
	/**
	 * Prints one usage line per subcommand, in the argument order onCommand expects.
	 */
	public void sendHelp(CommandSender sender)
	{
		sender.sendMessage(prefix + "" + ChatColor.AQUA + "ph create " + ChatColor.GRAY + "[" + ChatColor.AQUA + "playerName" + ChatColor.GRAY + "] [" + ChatColor.AQUA + "skinPixelWidthInBlocks" + ChatColor.GRAY + "] [" + ChatColor.AQUA + "particlesPerSkinPixel" + ChatColor.GRAY + "]");
		sender.sendMessage(prefix + "" + ChatColor.AQUA + "ph remove " + ChatColor.GRAY + "[" + ChatColor.AQUA + "ID" + ChatColor.GRAY + "]");
		sender.sendMessage(prefix + "" + ChatColor.AQUA + "ph list");
	}
}
