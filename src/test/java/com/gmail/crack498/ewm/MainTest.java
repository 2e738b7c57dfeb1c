/*
 * Checks the EWM plug-in end to end. Each test starts with no ewm.yml and a fresh stub server that
 * loads the compiled plug-in from target/classes. The test then types console lines into that
 * server and compares the output it captured. All server output goes to one buffer, which run
 * clears before each batch, so each assertion sees only its own lines. ban is the shared setup and
 * uses the given counter to find alice's newest item; JUnit makes a new instance per test, which
 * resets that counter.
 */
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
	/**
	 * A listing prints its title and then each filled slot in order, so the title followed
	 * straight by slot 47 (46 for mobs) means no banned entry fills any slot before it.
	 */
	private static final String NO_ITEMS = "Banned - Page 1\n  47 ", NO_MOBS = "Banned Mobs\n  46 ";
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final File yml = new File("target/test-plugins/EWM/ewm.yml");
	private Server server;
	/**
	 * Counts the items given to alice in this test. Each one fills her next free slot, and the
	 * menu above her inventory has 54 slots, so her slot k is clicked as 54 + k.
	 */
	private int given;
	
	@Before
	public void start() throws Exception
	{
		// Removing the file makes each test start with empty ban lists.
		yml.delete();
		load();
	}
	
	private void load() throws Exception
	{
		// Every load builds a new server, which writes to the same buffer as the one before.
		server = new Server(new File("target/test-plugins"), new PrintStream(out, true));
		server.load(new File("target/classes"));
	}
	
	private String run(final String... lines)
	{
		// Clearing first makes the result only the output of these lines.
		out.reset();
		for(String line : lines)
		{
			server.run(line);
		}
		return out.toString();
	}
	
	// alice, an operator, is given ITEM and bans it from her inventory in the menu behind MENU
	private String ban(final int menu, final String item)
	{
		return run("join alice op", "alice /give alice " + item, "alice /ewm", "click alice " + menu, "click alice " + (54 + given++), "show alice");
	}
	
	@Test
	public void operatorOpensMainMenu()
	{
		String shown = run("join alice op", "alice /ewm", "show alice");
		assertTrue(shown, shown.startsWith("Main Menu\n  10 STAINED_GLASS:14 x1 Banned Blocks / Items\n  12 EGG:0 x1 Banned Mobs\n"));
	}
	
	@Test
	public void othersOpenNothing()
	{
		assertEquals(NOTHING, run("join bob", "bob /ewm", "ewm", "show bob"));
	}
	
	@Test
	public void bannedItemsMenu()
	{
		assertTrue(ban(GLASS, "tnt").contains("Banned - Page 1\n  0 TNT:0 x1\n"));
		// A right click on her listed TNT takes it off the list, and the plain click on the next
		// line lists it again.
		assertTrue(run("click alice 54 right", "show alice").contains(NO_ITEMS));
		run("click alice 54");
		// The click on slot 50 is cancelled and leaves the list empty.
		assertTrue(run("click alice 50", "show alice").startsWith("InventoryClickEvent cancelled\n" + NO_ITEMS));
		assertTrue(run("click alice 48", "show alice").contains("Main Menu"));
	}
	
	@Test
	public void bannedMobsMenu()
	{
		assertTrue(ban(EGG, "monster_egg 1 50").contains("Banned Mobs\n  0 MONSTER_EGG:50 x1\n"));
		assertTrue(run("click alice 54 right", "show alice").contains(NO_MOBS));
		// Clicking TNT, her second item at slot 55, adds nothing to the mobs list.
		assertTrue(run("alice /give alice tnt", "click alice 55", "show alice").contains(NO_MOBS));
		run("click alice 54");
		assertTrue(run("click alice 50", "show alice").contains(NO_MOBS));
	}
	
	@Test
	public void bannedItemsLeaveNonOperators()
	{
		run("join bob", "bob /give bob tnt");
		ban(GLASS, "tnt");
		assertEquals(NOTHING, run("show bob"));
		// A banned item put in bob's ender chest is gone once he joins again.
		assertEquals(NOTHING, run("ender bob tnt", "join bob", "show bob"));
		run("bob /give bob tnt");
		assertEquals(NOTHING, run("show bob"));
		assertTrue(run("show alice").contains("Inventory\n  0 TNT"));
	}
	
	@Test
	public void openedChestLosesBannedItems()
	{
		ban(GLASS, "tnt");
		// The TNT's slot 0 ends up empty and stone keeps slot 1, so banned stacks are taken out
		// where they lie.
		assertTrue(run("join bob", "chest bob tnt stone", "show bob").startsWith("Chest\n  1 STONE:0 x1\nInventory"));
	}
	
	@Test
	public void nonOperatorsCannotPickUpBannedItems()
	{
		ban(GLASS, "tnt");
		// Only bob's TNT pickup is cancelled; the stone and the operator's TNT go through.
		assertEquals("PlayerPickupItemEvent cancelled\n", run("join bob", "pickup bob tnt", "pickup bob stone", "pickup alice tnt"));
	}
	
	@Test
	public void bannedItemsCannotBeCrafted()
	{
		ban(GLASS, "tnt");
		assertEquals("Result: null\nResult: STONE:0 x1\n", run("craft alice tnt", "craft alice stone"));
	}
	
	@Test
	public void creativeInventoryGivesNoBannedItems()
	{
		ban(GLASS, "tnt");
		assertEquals("Inventory\n  0 STONE:0 x1\nEnder Chest\n", run("join bob", "creative bob tnt", "creative bob stone", "show bob"));
	}
	
	@Test
	public void bannedMobsDoNotSpawn()
	{
		ban(EGG, "monster_egg 1 50");
		// The egg with data 50 stops the creeper, and the zombie is listed after alice.
		assertEquals(CANCELLED + "PLAYER at height 64.0\nZOMBIE at height 64.0\n", run("spawn creeper", "spawn zombie", "entities"));
	}
	
	@Test
	public void killAllBannedMobs()
	{
		run("spawn creeper", "spawn zombie");
		ban(EGG, "monster_egg 1 50");
		ban(EGG, "monster_egg 1 94"); // the squid egg, which mobs with no egg fall back to, leaves alice in the world
		// Slot 52 removes the creeper spawned before the bans; alice comes after the zombie only
		// because she joined after it spawned.
		assertEquals("InventoryClickEvent cancelled\nZOMBIE at height 64.0\nPLAYER at height 64.0\n", run("click alice 52", "entities"));
	}
	
	@Test
	public void listsPersistAcrossRestarts() throws Exception
	{
		ban(GLASS, "tnt");
		ban(EGG, "monster_egg 1 50");
		server.stop();
		// Each list is saved under its own key as MATERIAL/data strings.
		assertEquals("Banned:\n- TNT/0\nBannedMobs:\n- MONSTER_EGG/50\n", new String(Files.readAllBytes(yml.toPath())));
		load();
		run("join bob", "bob /give bob tnt");
		// The reloaded server still cancels the creeper and strips bob's TNT when he joins.
		assertEquals(CANCELLED + NOTHING, run("spawn creeper", "show bob"));
	}
	
	@Test
	public void itemKeysIgnoreWearAndKeepData()
	{
		ban(GLASS, "diamond_sword 1 37");
		ban(GLASS, "wool 1 14");
		run("join bob", "bob /give bob diamond_sword", "bob /give bob wool 1 1");
		// The sword banned at wear 37 is also removed at wear 0, but wool with data 1 stays while
		// data 14 is banned.
		assertEquals("Inventory\n  0 WOOL:1 x1\nEnder Chest\n", run("show bob"));
	}
	
	@Test
	public void mobKeysOfSkullDragonEggNetherStarAndSquidEgg()
	{
		ban(EGG, "skull_item 1 1");
		ban(EGG, "dragon_egg");
		ban(EGG, "nether_star");
		ban(EGG, "monster_egg 1 94");
		// The plain skeleton spawns. The four cancelled spawns are, in order, the wither skeleton,
		// the dragon, the wither and the snowman, which the squid egg matches.
		assertEquals("PLAYER at height 64.0\nSKELETON at height 64.0\n" + CANCELLED + CANCELLED + CANCELLED + CANCELLED,
				run("spawn skeleton", "entities", "spawn skeleton wither", "spawn ender_dragon", "spawn wither", "spawn snowman"));
	}
	
	@Test
	public void plainStickIsBannedNotTakenForPageArrow()
	{
		assertTrue(ban(GLASS, "stick").contains("Banned - Page 1\n  0 STICK:0 x1\n"));
	}
	
	@Test
	public void rightArrowOnlyWhenNextPageHoldsItems() throws Exception
	{
		// Forty-five entries fill slots 0 to 44 of page 1. A 46th adds the right arrow at 53, and
		// page 2 starts with entry 45 at slot 0 and the left arrow at 45.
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
		// Loading again makes a new server whose plug-in sees the file written above.
		load();
		return run("join alice op", "alice /ewm", "click alice " + GLASS, "show alice");
	}
}
