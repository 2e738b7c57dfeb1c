package com.gmail.crack498.ewm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

// Drives EWM through the stand-in server in stubs/, as a server owner would at its console.
public class MainTest
{
	private static final int GLASS = 10, EGG = 12; // Main Menu slots
	private static final String NOTHING = "Inventory\nEnder Chest\n", CANCELLED = "CreatureSpawnEvent cancelled\n";
	private static final String NO_ITEMS = "Banned - Page 1\n  47 ", NO_MOBS = "Banned Mobs\n  46 ";
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final File yml = new File("target/test-plugins/EWM/ewm.yml");
	private Server server;
	private int given;
	
	@Before
	public void start() throws Exception
	{
		yml.delete();
		load();
	}
	
	private void load() throws Exception
	{
		server = new Server(new File("target/test-plugins"), new PrintStream(out, true));
		server.load(new File("target/classes"));
	}
	
	private String run(final String... lines)
	{
		out.reset();
		for(String line : lines)
		{
			server.run(line);
		}
		return out.toString();
	}
	
	@Test
	public void operatorOpensMainMenu()
	{
		String shown = run("join alice op", "alice /ewm", "show alice");
		assertTrue(shown, shown.startsWith("Main Menu\n  10 STAINED_GLASS:14 x1 Banned Blocks / Items\n  12 EGG:0 x1 Banned Mobs\n"));
	}
	
	@Test
	public void rightArrowOnlyWhenNextPageHoldsItems() throws Exception
	{
		assertFalse(page(45).contains("Turn Page Right"));
		assertTrue(page(46).contains("53 STICK:0 x1 Turn Page Right"));
		assertTrue(run("click alice 53", "show alice").contains("Banned - Page 2\n  0 STONE:45 x1\n  45 STICK:0 x1 Turn Page Left\n"));
	}
	
	// page 1 of COUNT banned items read from ewm.yml
	private String page(final int count) throws Exception
	{
		StringBuilder list = new StringBuilder("Banned:\n");
		for(int i = 0; i < count; i++)
		{
			list.append("- STONE/" + i + "\n");
		}
		yml.getParentFile().mkdirs();
		Files.write(yml.toPath(), list.toString().getBytes());
		load();
		return run("join alice op", "alice /ewm", "click alice 10", "show alice");
	}
}
