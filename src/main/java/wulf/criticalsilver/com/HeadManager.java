package wulf.criticalsilver.com;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;

/**
 * Holds every head, hands out their IDs, ticks, saves and reads them and loads their skins.
 */
public class HeadManager
{
	private static ArrayList<HeadLayout> heads = new ArrayList<HeadLayout>();
	private static int nextID = 0;
	
	public static void enqueueLayout(HeadLayout layout)
	{
		heads.add(layout);
		nextID = Math.max(nextID, layout.id + 1);
		Bukkit.getScheduler().runTaskAsynchronously(Main.instance, () -> loadSkin(layout));
	}
	
	// The face of a 64x64 skin is pixels 8..15 across and down; the URL is the setting
	// particleheads.skinUrl with the player's name for %s.
	private static void loadSkin(HeadLayout layout)
	{
		try
		{
			String url = String.format(System.getProperty("particleheads.skinUrl", "https://minotar.net/skin/%s"), layout.playerName);
			BufferedImage skin = ImageIO.read(new URL(url));
			Color[][] face = new Color[8][8];
			for(int i = 0; i < 8; i++)
			{
				for(int j = 0; j < 8; j++)
				{
					face[i][j] = new Color(skin.getRGB(8 + i, 8 + j));
				}
			}
			layout.headColor = face;
		}
		catch (Exception e)
		{
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
	}
	
	public static int getNextID()
	{
		return nextID++;
	}
	
	public static ArrayList<HeadLayout> getHeads()
	{
		return heads;
	}
	
	public static boolean remove(int id)
	{
		new File(Main.instance.getDataFolder(), id + ".sv").delete();
		return heads.removeIf(h -> h.id == id);
	}
	
	public static void beginTimers()
	{
		Bukkit.getScheduler().runTaskTimer(Main.instance, () -> {
			for(HeadLayout h : heads)
				h.tick();
		}, 0, 1);
	}
	
	public static void readAll()
	{
		// Starts afresh, so a second enable holds no head twice.
		heads.clear();
		nextID = 0;
		File[] files = Main.instance.getDataFolder().listFiles();
		// No data folder yet, on a first start.
		if(files == null)
			return;
		for(File f : files)
		{
			if(f.getName().endsWith(".sv"))
				HeadLayout.read(f);
		}
	}
	
	public static void saveAll()
	{
		Main.instance.getDataFolder().mkdirs();
		for(HeadLayout h : heads)
			h.save(Main.instance.getDataFolder());
	}
	
	public static void handleChunkLoad(Chunk c)
	{
		setLoaded(c, true);
	}
	
	public static void handleChunkUnload(Chunk c)
	{
		setLoaded(c, false);
	}
	
	private static void setLoaded(Chunk c, boolean loaded)
	{
		for(HeadLayout h : heads)
		{
			if(h.isInChunk(c))
				h.loaded = loaded;
		}
	}
}
