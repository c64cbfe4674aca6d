/*
 * Runs Main through enable, commands, scheduler ticks, chunk events and restarts, and checks what
 * the player is told and which particles the world receives. The world and player are overridden
 * to record each particle's place and colour offsets, and each message with its colour codes
 * stripped, so the assertions compare plain text and exact numbers. A skin PNG is written into the
 * temporary folder and the skin URL property points at it, so faces are read from disk. Skin
 * loading runs inline in this scheduler, so a head's colours are set before create returns.
 */
package wulf.criticalsilver.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.event.world.ChunkUnloadEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// Drives Main the way the host does, on the stand-in, with a skin made here.
public class MainTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	
	/**
	 * Each entry is x, y, z and the three offsets, which carry the pixel's red, green and blue as
	 * fractions of 255.
	 */
	private final List<String> messages = new ArrayList<String>();
	private final List<double[]> particles = new ArrayList<double[]>();
	private final World world = new World("world")
	{
		public void spawnParticle(Particle particle, double x, double y, double z, int count, double offsetX, double offsetY, double offsetZ, double extra)
		{
			particles.add(new double[] {x, y, z, offsetX, offsetY, offsetZ});
		}
	};
	private final Player player = new Player(new Location(world, 0.5, 64, 0.5, 0, 0))
	{
		public void sendMessage(String message)
		{
			// Drops § and the character after it, so text compares without any colour codes.
			messages.add(message.replaceAll("\u00A7.", ""));
		}
	};
	private Main main;
	
	@Before
	public void setUp() throws Exception
	{
		File skins = tmp.newFolder("skins");
		BufferedImage skin = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		// The face's top-left and top-right pixels.
		skin.setRGB(8, 8, 0xFF8000);
		skin.setRGB(15, 8, 0x00FF33);
		ImageIO.write(skin, "png", new File(skins, "Steve.png"));
		// HeadManager fills %s with the player's name, so Steve reads Steve.png, and Nobody names
		// a file that doesn't exist, so that head gets no face.
		System.setProperty("particleheads.skinUrl", "file:" + skins.getPath() + "/%s.png");
		Bukkit.getWorlds().add(world);
		// The player holds every permission only while an operator, so createRejectsBadInput turns
		// this off to check the refusal.
		player.setOp(true);
		restart();
	}
	
	@After
	public void tearDown()
	{
		// Disabling cancels Main's timers and listeners in the shared scheduler and plugin
		// manager, and the world list is static, so both are emptied before the next test.
		Bukkit.getPluginManager().disablePlugin(main);
		Bukkit.getWorlds().clear();
	}
	
	private void restart()
	{
		if(main != null)
			Bukkit.getPluginManager().disablePlugin(main);
		main = new Main();
		// The temporary folder is new for each test, so a test starts with no .sv files, while
		// restarts within one test reuse it and read saved heads back.
		main.setDataFolder(new File(tmp.getRoot(), "ParticleHeads"));
		main.onEnable();
	}
	
	private boolean run(CommandSender sender, String line)
	{
		messages.clear();
		String[] w = line.split(" ");
		// The first word is the label, as typed after the slash; the rest are the arguments.
		return main.onCommand(sender, new Command(), w[0], Arrays.copyOfRange(w, 1, w.length));
	}
	
	private void tick(int n)
	{
		particles.clear();
		// Clearing first means each check sees only the particles of these n ticks.
		Bukkit.getScheduler().tick(n);
	}
	
	private boolean drew(double... particle)
	{
		return particles.stream().anyMatch(p -> Arrays.equals(p, particle));
	}
	
	@Test
	public void createDrawsSkinFaceEveryFourTicksAlongXAndZ()
	{
		// The arguments are name, blocks per pixel and particles per pixel, as ph list shows.
		run(player, "ph create Steve 1 2");
		assertTrue(messages.get(0).matches(".*Head created.*ID: 0"));
		// A skin that can't be read draws nothing.
		run(player, "ph create Nobody 1 1");
		player.teleport(new Location(world, 10.5, 70, 20.5, -90, 0));
		run(player, "particleheads create Steve 1 1");
		// Nobody took ID 1 even though its skin failed, so IDs keep counting.
		assertTrue(messages.get(0).endsWith("ID: 2"));
		
		tick(1);
		// Head 0, made with 2 particles per pixel, gives 64 pixels times 4; head 2, made with 1,
		// gives 64; head 1 has no face and gives none.
		assertEquals(64 * 4 + 64, particles.size());
		// Along x: the top-left pixel, 4 widths left of and above the place.
		assertTrue(drew(-3.5, 68, 0.5, 1, 128 / 255.0, 0));
		// Along z: the top-right pixel, 3 widths along; red 0 is drawn as 0.001.
		assertTrue(drew(10.5, 74, 23.5, 0.001, 1, 0.2));
		// Three quiet ticks, then a full draw, show a period of 4 ticks.
		tick(3);
		assertEquals(0, particles.size());
		tick(1);
		assertEquals(64 * 4 + 64, particles.size());
	}
	
	@Test
	public void createRejectsBadInput()
	{
		run(player, "ph create Steve 1");
		// Too few arguments gets the same three lines as ph with no subcommand.
		assertEquals(3, messages.size());
		run(player, "ph create Steve x 1");
		assertEquals("[HeadParticles] Invalid Input", messages.get(0));
		run(player, "ph create Steve 1 1");
		// Rejected attempts take no ID, so the first head made is still 0.
		assertTrue(messages.get(0).endsWith("ID: 0"));
		player.setOp(false);
		run(player, "ph create Steve 1 1");
		assertEquals("[HeadParticles] You do not have permission.", messages.get(0));
	}
	
	@Test
	public void removeDeletesHead()
	{
		run(player, "ph create Steve 1 1");
		run(player, "ph create Steve 1 1");
		run(player, "ph remove 0");
		assertTrue(messages.get(0).startsWith("[HeadParticles] Head deleted."));
		tick(1);
		// Only head 1 remains, at one particle per pixel.
		assertEquals(64, particles.size());
		run(player, "ph remove 0");
		assertTrue(messages.get(0).startsWith("[HeadParticles] Head not found"));
		run(player, "ph remove x");
		assertEquals("[HeadParticles] Invalid Input", messages.get(0));
	}
	
	@Test
	public void listShowsEachHead()
	{
		run(player, "ph list");
		assertEquals(Arrays.asList("[HeadParticles] There is nothing to display."), messages);
		run(player, "ph create Steve 0.5 3");
		run(player, "ph list");
		// X, Y and Z are the player's place, taken as the head's; Y prints as 64.0 since it is a
		// double.
		assertEquals(Arrays.asList("=============================", "ID = 0", "Player Name = Steve", "X = 0.5", "Y = 64.0", "Z = 0.5", "Blocks Per Pixel = 0.5", "Particles Per Pixel = 3", "Currently Ticking = true", "============================="), messages);
	}
	
	@Test
	public void helpAndConsole()
	{
		assertTrue(run(player, "ph"));
		assertTrue(messages.get(0).contains("ph create") && messages.size() == 3);
		run(player, "ph foo");
		assertEquals(3, messages.size());
		List<String> console = new ArrayList<String>();
		// CommandSender has one method, so console::add serves as a sender that is not a Player.
		run(console::add, "ph list");
		assertEquals(Arrays.asList("Please use this as a player!"), console);
		// Only the ph and particleheads labels are handled; any other returns false.
		assertFalse(run(player, "other list"));
	}
	
	@Test
	public void chunkEventsReachHeadsThroughListener()
	{
		run(player, "ph create Steve 1 1");
		// Unloading chunk (1, 0), or chunk (0, 0) of another World, leaves the head drawing; only
		// chunk (0, 0) of this world stops it.
		Bukkit.getPluginManager().callEvent(new ChunkUnloadEvent(new Chunk(world, 1, 0)));
		Bukkit.getPluginManager().callEvent(new ChunkUnloadEvent(new Chunk(new World("nether"), 0, 0)));
		tick(1);
		assertEquals(64, particles.size());
		Bukkit.getPluginManager().callEvent(new ChunkUnloadEvent(new Chunk(world, 0, 0)));
		// Eight ticks span two draw periods, so none drawn means the head stopped, not that it
		// fell between draws.
		tick(8);
		assertEquals(0, particles.size());
		Bukkit.getPluginManager().callEvent(new ChunkLoadEvent(new Chunk(world, 0, 0)));
		// Four ticks cover one draw period.
		tick(4);
		assertEquals(64, particles.size());
	}
	
	@Test
	public void restartReadsHeadsBack()
	{
		run(player, "ph create Steve 1 1");
		player.teleport(new Location(world, -20, 5, 40.25, 90, 0));
		run(player, "ph create Steve 2 1");
		// Head 2's world isn't loaded after the restart.
		player.teleport(new Location(new World("nether"), 0, 0, 0));
		run(player, "ph create Steve 1 1");
		restart();
		// HeadManager.remove also deletes 0.sv, so head 0 doesn't return after the next restart.
		run(player, "ph remove 0");
		restart();
		Bukkit.getPluginManager().callEvent(new ChunkLoadEvent(new Chunk(world, 0, 0)));
		tick(1);
		// These 64 are head 1's, one per pixel: head 0 was removed and head 2's world is missing
		// from Bukkit's list.
		assertEquals(64, particles.size());
		// Head 1 again along z at its place, with its skin.
		assertTrue(drew(-20, 13, 40.25 - 8, 1, 128 / 255.0, 0));
		run(player, "ph create Steve 1 1");
		// ID 3 shows that 2.sv was counted when read back, though its world is missing; the next
		// ID goes past the highest ID read.
		assertTrue(messages.get(0).endsWith("ID: 3"));
		// The file of the head whose world is missing keeps its data.
		assertTrue(new File(main.getDataFolder(), "2.sv").length() > 0);
	}
}
