/*
 * Draws a player-head image as an 8x8 grid of colored redstone dust particles on a vertical plane
 * around a stored point, and saves its settings as key=value lines. tick draws only while loaded
 * is true, the world is known and headColor is set, and then only on every ticksPer-th call; read
 * rebuilds a layout from a file that save wrote.
 */
package wulf.criticalsilver.com;

import java.awt.Color;
import java.io.File;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Scanner;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.World;

public class HeadLayout
{
	/**
	 * Indexed [column][row], both 0..7; while it stays null, tick draws nothing.
	 */
	public Color[][] headColor;
	public String playerName;
	public int partsPerPix;
	public double pixWidthBlocks, x, y, z;
	private World world;
	private int dir;
	public int id;
	
	public boolean loaded = true;
	
	public HeadLayout(int id, World w, String playerName, double pixWidthBlocks, int partsPerPix, double x, double y, double z, int dir)
	{
		this.playerName = playerName;
		this.pixWidthBlocks = pixWidthBlocks;
		this.partsPerPix = partsPerPix;
		this.x = x;
		this.y = y;
		this.z = z;
		this.world = w;
		this.dir = dir;
		this.id = id;
		
		HeadManager.enqueueLayout(this);
	}
	/**
	 * Shared by every layout; with 4, each layout draws on calls 0, 4, 8 and so on of its own
	 * counter.
	 */
	public static int ticksPer = 4;
	private int ticks = 0;
	public void tick()
	{
		if(shouldTick())
		{
			this.ticks = ticks % ticksPer;
			if(ticks == 0 && headColor != null)
			{
				for(int i = 0; i < 8; i++)
				{
					for(int j = 0; j < 8; j++)
					{
						// Columns start four pixel widths before the anchor, along x when dir is 0
						// and along z otherwise: with width 0.5, i=0 gives -2.0 and i=7 gives
						// +1.5.
						double na = (dir == 0 ? x : z) + (i - 4) * pixWidthBlocks;
						// Row 0 is the top: j=0 sits four widths above y, and j=7 three widths
						// below.
						double ny = y - (j - 4) * pixWidthBlocks;
						
						Color c = headColor[i][j];
						double red, blue, green;
						
						red = c.getRed() / 255.0;
						// Keeps red from being exactly zero, since with count 0 the offsets are
						// read as a color and a zero red is shown by the client as the default
						// redstone red.
						if(red == 0)
							red = 0.001;
						blue = c.getBlue() / 255.0;
						green = c.getGreen() / 255.0;
						
						// Each pixel is filled by a partsPerPix by partsPerPix sub-grid; width 0.5
						// with 2 parts puts particles at 0 and 0.25 into the pixel.
						double partWidth = pixWidthBlocks / partsPerPix;
						
						for(int k = 0; k < partsPerPix; k++)
						{
							for(int l = 0; l < partsPerPix; l++)
							{
								// Count 0 makes the three offsets act as the RGB color; the
								// trailing 1 is the extra value.
								world.spawnParticle(Particle.REDSTONE, dir == 0 ? na + k*partWidth : x, ny + l*partWidth, dir != 0 ? na + k*partWidth : z, 0, red, green, blue, 1);
							}
						}
					}
				}
			}
			ticks++;
		}
	}
	
	private boolean shouldTick()
	{
		return loaded && world != null;
	}
	public void save(File parentDir)
	{
		// Keeps the file while its world isn't loaded.
		if(world == null)
			return;
		try
		{
			File saveLoc = new File(parentDir, id + ".sv");
			PrintWriter pw = new PrintWriter(saveLoc);
			
			pw.println("x=" + x);
			pw.println("y=" + y);
			pw.println("z=" + z);
			pw.println("playerName=" + playerName);
			pw.println("dir=" + dir);
			pw.println("pixWidthBlocks=" + pixWidthBlocks);
			pw.println("partsPerPix=" + partsPerPix);				
			pw.println("world=" + world.getName());
			
			pw.close();
		}
		catch (Exception e)
		{
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
	}
	
	public static HeadLayout read(File f)
	{
		HashMap<String, String> props = new HashMap<String, String>();
		try(Scanner scan = new Scanner(f))
		{
			while(scan.hasNextLine())
			{
				String l = scan.nextLine();
				// Splits each line at "=", so a line without one throws and the whole read returns
				// null.
				props.put(l.split("=")[0], l.split("=")[1]);
			}
			
			int id = Integer.parseInt(f.getName().replaceAll(".sv", ""));
			String playerName = props.get("playerName");
			double pixWidthBlocks = Double.parseDouble(props.get("pixWidthBlocks"));
			int partsPerPix = Integer.parseInt(props.get("partsPerPix"));
			double x = Double.parseDouble(props.get("x"));
			double y = Double.parseDouble(props.get("y"));
			double z = Double.parseDouble(props.get("z"));
			int dir = Integer.parseInt(props.get("dir"));
			// Yields null when the named world isn't loaded, leaving a layout that neither draws
			// nor saves.
			World w = Bukkit.getWorld(props.get("world"));
			
			return new HeadLayout(id, w, playerName, pixWidthBlocks, partsPerPix, x, y, z, dir);
			
		}
		catch (Exception e)
		{
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
		
		return null;
	}
	
	@SuppressWarnings("deprecation")
	public boolean isInChunk(Chunk c)
	{
		if(this.world != null && c.getWorld().getName().equalsIgnoreCase(this.world.getName()))
		{
			Chunk mChunk = this.world.getChunkAt(new Location(this.world, this.x, this.y, this.z));
			if(mChunk == null)return false;
			if(mChunk.getX() == c.getX() && mChunk.getZ() == c.getZ())
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		else
		{
			return false;
		}
	}
}
