// Stand-in for the Minecraft server: enables the plug-in that plugin.yml names and takes its lines from standard input.
package standin;

import java.io.File;
import java.util.Arrays;
import java.util.Properties;
import java.util.Scanner;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.event.world.ChunkUnloadEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Host
{
	public static void main(String[] args) throws Exception
	{
		// The top-level "name:" and "main:" of plugin.yml, read as properties.
		Properties yml = new Properties();
		yml.load(Host.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(yml.getProperty("main")).newInstance();
		plugin.setDataFolder(new File("plugins", yml.getProperty("name")));
		World world = new World("world");
		Bukkit.getWorlds().add(world);
		Player player = new Player(new Location(world, 0.5, 64, 0.5, 0, 0));
		player.setOp(true);
		CommandSender console = System.out::println;
		plugin.onEnable();

		Scanner in = new Scanner(System.in);
		String line;
		while (in.hasNextLine() && !(line = in.nextLine().trim()).equals("stop"))
		{
			String[] w = line.split(" +");
			try
			{
				if (w[0].equals("tick"))
					Bukkit.getScheduler().tick(Integer.parseInt(w[1]));
				else if (w[0].equals("tp"))
					player.teleport(new Location(world, Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]), Float.parseFloat(w[4]), 0));
				else if (w[0].matches("(un)?load"))
				{
					Chunk c = new Chunk(world, Integer.parseInt(w[1]), Integer.parseInt(w[2]));
					Bukkit.getPluginManager().callEvent(w[0].equals("load") ? new ChunkLoadEvent(c) : new ChunkUnloadEvent(c));
				}
				else if (!line.isEmpty())
				{
					CommandSender sender = line.startsWith("/") ? player : console;
					String label = w[0].replaceFirst("^/", "");
					// Every label reaches the plug-in here; a Bukkit server passes only commands
					// that plugin.yml declares, and on a false return shows their usage instead of
					// "Unknown command".
					if (!plugin.onCommand(sender, new Command(), label, Arrays.copyOfRange(w, 1, w.length)))
						sender.sendMessage("Unknown command: " + label);
				}
			}
			catch (RuntimeException e)
			{
				System.out.println(line + ": " + e);
			}
		}
		Bukkit.getPluginManager().disablePlugin(plugin);
	}
}
