/*
 * Bans items, blocks and mobs on a Bukkit server, managed by ops through chest-style menus opened
 * with /ewm. Both ban lists live in map under "Banned" and "BannedMobs" as "MATERIAL/durability"
 * strings; onEnable loads them from ewm.yml and onDisable writes them back. The event handlers
 * read these lists to strip banned stacks from inventories, cancel pickups, blank craft results
 * and cancel spawns of banned mobs. menuStage records the page each player is on and openMenus
 * records the last menu inventory opened, so clicks can tell a menu from a real container. Every
 * menu change sets menuStage first and then calls openMenu, which builds the inventory from that
 * stage.
 */
package com.gmail.crack498.ewm;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCreativeEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

	/**
	 * Field initializers run when the plugin object is constructed, so ewm.yml is read once here,
	 * before onEnable copies its lists.
	 */
	private File configFile = new File(this.getDataFolder() + "/ewm.yml");
	private FileConfiguration config = YamlConfiguration.loadConfiguration(configFile);
	
	/**
	 * Holds the two ban lists keyed "Banned" and "BannedMobs", with entries built by getBannedName
	 * such as "DIRT/0" or "MONSTER_EGG/50". Later code calls map.get on both keys with no null
	 * check, so onEnable must fill both before any event arrives.
	 */
	private HashMap<String,List<String>> map = new HashMap<String,List<String>>();
	private HashMap<UUID,String> menuStage = new HashMap<UUID,String>(); // item pages use stages like "Banned/1"
	/**
	 * The inventory last opened through openMenu for each player. checkInventory skips inventories
	 * found here, and onInventoryClick treats a click as a menu click only when the clicked
	 * inventory equals this entry.
	 */
	private HashMap<UUID,Inventory> openMenus = new HashMap<UUID,Inventory>();
	
	private Plugin plugin = this;
	
	/**
	 * getItemMeta hands back meta that must be set back onto the stack. The same stack is
	 * returned, so it can be built and named in one expression.
	 */
	private ItemStack namedItemStack(final ItemStack stack, final String name)
	{
		ItemMeta meta = stack.getItemMeta();
		meta.setDisplayName(name);
		stack.setItemMeta(meta);
		return stack;
	}
	
	private ItemStack namedItemStack(final ItemStack stack, final String name, final List<String> lore)
	{
		ItemMeta meta = stack.getItemMeta();
		meta.setDisplayName(name);
		meta.setLore(lore);
		stack.setItemMeta(meta);
		return stack;
	}
	
	public void onEnable()
	{
		this.getServer().getPluginManager().registerEvents(this, plugin);
		
		// A missing key starts as an empty list, so later map.get calls never return null.
		if(config.contains("Banned")) map.put("Banned", config.getStringList("Banned"));
		else map.put("Banned", new ArrayList<String>());
		
		if(config.contains("BannedMobs")) map.put("BannedMobs", config.getStringList("BannedMobs"));
		else map.put("BannedMobs", new ArrayList<String>());
	}
	
	public void onDisable()
	{
		// The file mirrors map only after this runs. Bans changed while the server is up live only
		// in memory until the plugin is disabled.
		for(Map.Entry<String,List<String>> entry : map.entrySet())
		{
			config.set(entry.getKey(), entry.getValue());
		}
		
		// A failed save is printed and otherwise ignored.
		try { config.save(configFile); } catch (IOException e) { e.printStackTrace(); }
	}
	
	// slot index in a 9-wide inventory
	private int ip(final int column, final int row)
	{
		// Example: ip(3,5) is 3+45 = 48, a slot in the sixth and bottom row of a 54-slot menu.
		return column+row*9;
	}
	
	/**
	 * Matches by substring of the enum name, so DIAMOND_SWORD, IRON_BOOTS and PICKAXE (which also
	 * contains AXE) all count. getBannedName gives these a durability of 0, so copies with
	 * different wear share one key.
	 */
	private boolean isTool(final Material type)
	{
		String compare = type.toString();
		
		ArrayList<String> tools = new ArrayList<String>(Arrays.asList("BOW","SWORD","BOOTS","LEGGINGS","CHESTPLATE","HELMET","AXE","SHOVEL","HOE","PICKAXE","SHEARS"));
		for(String toolName : tools)
		{
			if(compare.contains(toolName))
			{
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Accepts the item forms that stand for mobs in the mob menu: dragon egg, any spawn egg,
	 * nether star, and a skull with durability 1. isBanned(Entity) builds its keys from the same
	 * forms.
	 */
	private boolean isMob(final ItemStack stack)
	{
		Material compare = stack.getType();
		Boolean goOn = false;
		
		switch(compare)
		{
		case DRAGON_EGG:
			goOn = true;
			break;
		case MONSTER_EGG:
			goOn = true;
			break;
		case SKULL_ITEM:
			if(stack.getDurability() == 1) // Wither Skeleton
			{
				goOn = true;
			}
			break;
		case NETHER_STAR:
			goOn = true; // Wither Boss
			break;
		default:
			break;
		}
		
		if(goOn)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * A null or air stack yields "ERROR!!!", so an empty slot matches only if that string is in
	 * the list.
	 */
	private boolean isBanned(final ItemStack stack)
	{
		String bannedName = getBannedName(stack);
		
		ArrayList<String> banned = new ArrayList<String>(map.get("Banned"));
		
		if(banned.contains(bannedName))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Turns a living entity into the item key that represents it in BannedMobs, so banning a mob
	 * by clicking its item also blocks it from spawning. Examples: ender dragon gives
	 * "DRAGON_EGG/0", wither skeleton "SKULL_ITEM/1", creeper "MONSTER_EGG/50".
	 */
	private boolean isBanned(final Entity entity)
	{
		EntityType entityType = entity.getType();
		String bannedName = "";
		
		// Players and entities that are not alive, such as dropped items, are not mobs and have no
		// key, so they never fall back to the squid key below.
		if(entityType == EntityType.PLAYER || !entityType.isAlive())
		{
			return false;
		}
		
		if(entityType == EntityType.ENDER_DRAGON)
		{
			bannedName = Material.DRAGON_EGG.toString() + "/0";
		}
		
		else if(entityType == EntityType.WITHER)
		{
			bannedName = Material.NETHER_STAR.toString() + "/0";
		}
		
		else if(entityType == EntityType.SKELETON)
		{
			// The cast holds because the type is SKELETON. Wither skeletons share that type and
			// differ only by skeleton type.
			Skeleton skeleton = (Skeleton) entity;
			if(skeleton.getSkeletonType() == Skeleton.SkeletonType.WITHER)
			{
				bannedName = Material.SKULL_ITEM.toString() + "/1";
			}
			else
			{
				bannedName = getBannedName(entityType);
			}
		}
		
		else
		{
			bannedName = getBannedName(entityType);
		}
		
		ArrayList<String> bannedMobs = new ArrayList<String>(map.get("BannedMobs"));
		
		if(bannedMobs.contains(bannedName))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Builds the key used in both lists, e.g. STONE with durability 3 gives "STONE/3". A worn
	 * IRON_SWORD gives "IRON_SWORD/0" because isTool forces 0.
	 */
	private String getBannedName(final ItemStack stack)
	{
		if(stack == null || stack.getType() == Material.AIR)
		{
			return "ERROR!!!";
		}
		
		String name = "";
		
		if(isTool(stack.getType()))
		{
			name = stack.getType().toString() + "/" + 0;
		}
		else
		{
			name = stack.getType().toString() + "/" + stack.getDurability();
		}
		
		return name;
	}
	
	/**
	 * Maps a type to the spawn-egg key whose durability is that mob's egg data, e.g. ZOMBIE gives
	 * "MONSTER_EGG/54". Any living type without its own case reaches the default and shares the
	 * squid key 94, so banning squids also blocks those types.
	 */
	private String getBannedName(final EntityType entityType)
	{
		int durabilty = 0;
		
		switch(entityType)
		{
		case CREEPER:
			durabilty = 50;
			break;
		case SKELETON:
			durabilty = 51;
			break;
		case SPIDER:
			durabilty = 52;
			break;
		case ZOMBIE:
			durabilty = 54;
			break;
		case SLIME:
			durabilty = 55;
			break;
		case GHAST:
			durabilty = 56;
			break;
		case PIG_ZOMBIE:
			durabilty = 57;
			break;
		case ENDERMAN:
			durabilty = 58;
			break;
		case CAVE_SPIDER:
			durabilty = 59;
			break;
		case SILVERFISH:
			durabilty = 60;
			break;
		case BLAZE:
			durabilty = 61;
			break;
		case MAGMA_CUBE:
			durabilty = 62;
			break;
		case BAT:
			durabilty = 65;
			break;
		case WITCH:
			durabilty = 66;
			break;
		case ENDERMITE:
			durabilty = 67;
			break;
		case GUARDIAN:
			durabilty = 68;
			break;
		case PIG:
			durabilty = 90;
			break;
		case SHEEP:
			durabilty = 91;
			break;
		case COW:
			durabilty = 92;
			break;
		case CHICKEN:
			durabilty = 93;
			break;
		case SQUID:
			durabilty = 94;
			break;
		case WOLF:
			durabilty = 95;
			break;
		case MUSHROOM_COW:
			durabilty = 96;
			break;
		case OCELOT:
			durabilty = 98;
			break;
		case HORSE:
			durabilty = 100;
			break;
		case RABBIT:
			durabilty = 101;
			break;
		case VILLAGER:
			durabilty = 120;
			break;
		case ENDER_DRAGON:
		case WITHER:
		case SNOWMAN:
		case IRON_GOLEM:
		case ENDER_CRYSTAL:
		case COMPLEX_PART:
		case ENDER_SIGNAL:
		default:
			durabilty = 94; // use squid egg as fallback egg
			break;
		}
		
		String name = "MONSTER_EGG/" + durabilty;
		
		return name;
	}
	
	/**
	 * Menus are skipped so their display icons are not removed. Otherwise each banned stack is
	 * passed to Inventory.remove, which removes matching stacks.
	 */
	private void checkInventory(final Inventory inv)
	{
		if(openMenus.containsValue(inv))
		{
			return;
		}
		
		for(ItemStack stack : inv)
		{
			if(isBanned(stack))
			{
				inv.remove(stack);
			}
		}
	}
	
	private void checkPlayer(final Player p)
	{
		// Runs one tick later, after the join or /give that triggered it has been applied, so
		// newly given items are present when the inventories are scanned.
		Bukkit.getScheduler().runTaskLater(this.plugin, new Runnable()
		{
			public void run()
			{
				// Ops are exempt, judged when the task runs, not when it is scheduled.
				if(!p.isOp())
				{
					checkInventory(p.getInventory());
					checkInventory(p.getEnderChest());
				}
			}
		}, 1L);
	}
	
	/**
	 * Drops the first entry equal to the stack's key, ignoring case, by returning a copy without
	 * it. With no match the same list comes back unchanged. Callers store the result back into
	 * map.
	 */
	private List<String> removeBannedItem(List<String> list, final ItemStack stack)
	{
		String compare = getBannedName(stack);
		Boolean hasToRemove = false;
		int index = -1;
		
		for(int i = 0; i < list.size(); i++)
		{
			if(list.get(i).equalsIgnoreCase(compare))
			{
				hasToRemove = true;
				index = i;
				break;
			}
		}
		
		if(hasToRemove)
		{
			ArrayList<String> copy = new ArrayList<String>(list);
			copy.remove(index);
			list = copy;
		}
		
		return list;
	}
	
	/**
	 * Appends the key only when no entry matches it ignoring case, and changes the passed list in
	 * place. Every online player is then checked, even when nothing was added, so items that just
	 * became banned leave non-op inventories on the next tick.
	 */
	private List<String> addBannedItem(final List<String> list, final ItemStack stack)
	{
		String compare = getBannedName(stack);
		Boolean hasToAdd = true;
		
		for(String str : list)
		{
			if(str.equalsIgnoreCase(compare))
			{
				hasToAdd = false;
				break;
			}
		}
		
		if(hasToAdd)
		{
			list.add(compare);
		}
		
		for(Player p : this.getServer().getOnlinePlayers())
		{
			checkPlayer(p);
		}
		
		return list;
	}
	
	/**
	 * The two icons are matched in onInventoryClick by material (stained glass, egg), not by name.
	 */
	private Inventory getMainMenu()
	{
		Inventory inv = Bukkit.createInventory(null, 27, "Main Menu");
		
		ItemStack stack = namedItemStack(new ItemStack(Material.STAINED_GLASS, 1, (short) 14), ChatColor.AQUA + "Banned Blocks / Items",
				Arrays.asList(ChatColor.GREEN + "Create a list of banned", ChatColor.GREEN + "blocks and items!"));
		
		inv.setItem(ip(1,1), stack);
		
		stack = namedItemStack(new ItemStack(Material.EGG), ChatColor.AQUA + "Banned Mobs",
				Arrays.asList(ChatColor.GREEN + "Create a list of", ChatColor.GREEN + "banned mobs!"));
		
		inv.setItem(ip(3,1), stack);
		
		return inv;
	}
	
	/**
	 * The top five rows show the banned mobs and the bottom row holds the controls. Each icon is
	 * rebuilt by splitting its key at "/", so "MONSTER_EGG/50" becomes a monster egg with data 50.
	 */
	private Inventory getBannedMobs()
	{
		Inventory inv = Bukkit.createInventory(null, 54, "Banned Mobs");
		
		inv.setItem(ip(1,5), namedItemStack(new ItemStack(Material.STAINED_GLASS), ChatColor.YELLOW + "Help",
				Arrays.asList(
						ChatColor.RESET + "Left-click any mob egg",
						ChatColor.RESET + "in your inventory you want to be",
						ChatColor.RESET + "removed from the game (banned)!",
						ChatColor.RESET + "Right-click any mob egg in",
						ChatColor.RESET + "your inventory or in the banned",
						ChatColor.RESET + "mobs list to unban them!",
						ChatColor.RESET + "There are a few special",
						ChatColor.RESET + "mob eggs:",
						ChatColor.LIGHT_PURPLE + "For the Dragon, click its egg",
						ChatColor.LIGHT_PURPLE + "(/give Player dragon_egg)",
						ChatColor.LIGHT_PURPLE + "For the Wither Skeleton, click its skull head",
						ChatColor.LIGHT_PURPLE + "For the Wither Boss, click a nether star"
						)));
		
		inv.setItem(ip(3,5), namedItemStack(new ItemStack(Material.BOOKSHELF), ChatColor.AQUA + "Main Menu"));
		
		inv.setItem(ip(5,5), namedItemStack(new ItemStack(Material.BARRIER), ChatColor.RED + "RESET ALL"));
		
		inv.setItem(ip(7,5), namedItemStack(new ItemStack(Material.DIAMOND_SWORD), ChatColor.RED + "Kill all Banned Mobs"));
		
		int x = 0;
		int y = 0;
		
		if(!map.get("BannedMobs").isEmpty())
		{
			for(int i = 0; i < map.get("BannedMobs").size(); i++)
			{
				String str = map.get("BannedMobs").get(i);
				ItemStack stack = new ItemStack(Material.getMaterial(str.split("/")[0]), 1, Short.parseShort(str.split("/")[1]));
				
				inv.setItem(ip(x,y), stack);
				
				x++;
				if(x==9)
				{
					x = 0;
					y++;
				}
			}
		}
		
		return inv;
	}
	
	/**
	 * Same layout as the mob menu, but paged at 45 entries, with stick arrows in the bottom
	 * corners.
	 */
	private Inventory getBanned(final int page)
	{
		Inventory inv = Bukkit.createInventory(null, 54, "Banned - Page " + page);
		
		inv.setItem(ip(2,5), namedItemStack(new ItemStack(Material.STAINED_GLASS), ChatColor.YELLOW + "Help",
				Arrays.asList(
						ChatColor.RESET + "Left-click any items or blocks",
						ChatColor.RESET + "in your inventory you want to be",
						ChatColor.RESET + "removed from the game (banned)!",
						ChatColor.RESET + "Right-click any item or block in",
						ChatColor.RESET + "your inventory or in the banned",
						ChatColor.RESET + "blocks/items list to unban them!"
						)));
		
		inv.setItem(ip(3,5), namedItemStack(new ItemStack(Material.BOOKSHELF), ChatColor.AQUA + "Main Menu"));
		
		inv.setItem(ip(5,5), namedItemStack(new ItemStack(Material.BARRIER), ChatColor.RED + "RESET ALL"));
		
		int x = 0;
		int y = 0;
		
		if(!map.get("Banned").isEmpty())
		{
			// Page p shows list indices 45*(p-1) to 45*p-1. For example, with 100 entries page 2
			// shows 45 to 89, and the right arrow appears because 100 > 90, so page 3 holds entries.
			if(map.get("Banned").size() > 45*page)
			{
				inv.setItem(ip(8,5), namedItemStack(new ItemStack(Material.STICK), ChatColor.AQUA + "Turn Page Right"));
			}
			if(page > 1)
			{
				inv.setItem(ip(0,5), namedItemStack(new ItemStack(Material.STICK), ChatColor.AQUA + "Turn Page Left"));
			}
		
			// If the list reaches the end of this page, all 45 slots fill; otherwise the loop
			// stops at the list's end. Example: with 50 entries, page 2 takes the else branch and
			// shows indices 45 to 49 in the top row.
			if(map.get("Banned").size() > (45*page)-1)
			{
				for(int i = 45 * (page-1); i < (45 * page); i++)
				{
					String str = map.get("Banned").get(i);
					ItemStack stack = new ItemStack(Material.getMaterial(str.split("/")[0]), 1, Short.parseShort(str.split("/")[1]));
					
					inv.setItem(ip(x,y), stack);
						
					x++;
					if(x==9)
					{
						x = 0;
						y++;
					}
				}
			}
			else
			{
				for(int i = 45 * (page-1); i < map.get("Banned").size(); i++)
				{
					String str = map.get("Banned").get(i);
					ItemStack stack = new ItemStack(Material.getMaterial(str.split("/")[0]), 1, Short.parseShort(str.split("/")[1]));
						
					inv.setItem(ip(x,y), stack);
						
					x++;
					if(x==9)
					{
						x = 0;
						y++;
					}
				}
			}
		}
		return inv;
	}
	
	/**
	 * Picks the menu by the prefix of the player's stage, so the caller must set menuStage first.
	 * The slash in "Banned/" keeps "BannedMobs" from matching the item pages. If no prefix
	 * matches, the red error inventory stays, and onInventoryClick blocks clicks in it by its
	 * title.
	 */
	private void openMenu(final Player p)
	{
		UUID uuid = p.getUniqueId();
		
		Inventory inv = Bukkit.createInventory(null, 9, ChatColor.DARK_RED + "ERROR!");
		for(int i = 0; i < inv.getSize(); i++)
		{
			inv.setItem(i, namedItemStack(new ItemStack(Material.REDSTONE_BLOCK), ChatColor.DARK_RED + "ERROR! PLEASE CONTACT THE ADMIN ON THE PLUGIN CREATOR"));
		}
		
		if(menuStage.get(uuid).startsWith("MainMenu")) inv = getMainMenu();
		if(menuStage.get(uuid).startsWith("Banned/")) inv = getBanned(Integer.parseInt(menuStage.get(uuid).split("/")[1]));
		if(menuStage.get(uuid).startsWith("BannedMobs")) inv = getBannedMobs();
		
		// Recorded before opening because the open event fires during openInventory. This lets
		// onInventoryOpen's checkInventory skip the menu and lets later clicks recognise it.
		openMenus.put(uuid, inv);
		p.openInventory(inv);
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event)
	{
		Player p = event.getPlayer();
		
		// Strips banned items a non-op player carries in from an earlier session.
		checkPlayer(p);
	}
	
	@EventHandler
	public void onCreatureSpawn(CreatureSpawnEvent event)
	{
		// Cancels every spawn of a banned mob, whatever the spawn reason.
		if(isBanned(event.getEntity()))
		{
			event.setCancelled(true);
		}
	}
	
	@EventHandler
	public void onPlayerPickupItem(PlayerPickupItemEvent event)
	{
		Player p = event.getPlayer();
		
		// Ops may pick up banned items; for others the item stays on the ground.
		if(!p.isOp())
		{
			Item item = event.getItem();
			if(isBanned(item.getItemStack()))
			{
				event.setCancelled(true);
			}
		}
	}
	
	@EventHandler
	public void onPrepareItemCraft(PrepareItemCraftEvent event)
	{
		// Uses the recipe result's key and has no op check, so nobody gets a banned craft output.
		String bannedName = getBannedName(event.getRecipe().getResult());
		
		ArrayList<String> banned = new ArrayList<String>(map.get("Banned"));
		
		if(banned.contains(bannedName))
		{
			event.getInventory().setResult(null);
		}
	}
	
	@EventHandler
	public void onInventoryOpen(InventoryOpenEvent event)
	{
		// Applies to chests and other containers for every player, op or not; menus are skipped
		// inside checkInventory.
		checkInventory(event.getInventory());
	}
	
	@EventHandler
	public void onInventoryCreative(InventoryCreativeEvent event)
	{
		Player p = (Player) event.getWhoClicked();
		if(p.isOp())
		{
			return;
		}
		
		// The stack on the cursor is turned into air instead of cancelling the event, and
		// updateInventory resends the player's inventory to the client.
		ItemStack stack = event.getCursor();
		
		Boolean hasRemoved = false;
		
		if(isBanned(stack))
		{
			stack.setType(Material.AIR);
			hasRemoved = true;
		}
		
		if(hasRemoved)
		{
			p.updateInventory();
		}
	}
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent event)
	{
		Player p = (Player) event.getWhoClicked();
		
		UUID uuid = p.getUniqueId();
		
		// This is the top inventory even when the click lands in the player's own inventory. That
		// is how a stack gets banned: click it in your own inventory while a menu is open.
		Inventory inv = event.getInventory();
		
		if(ChatColor.stripColor(inv.getName()).equalsIgnoreCase("ERROR!"))
		{
			event.setCancelled(true);
			return;
		}
		
		ItemStack stack = event.getCurrentItem();
		
		if(stack==null) return;
		
		Boolean toCancel = true;
		
		// Only the inventory last opened through openMenu counts; a chest with the same title does
		// not.
		boolean isMenu = inv.equals(openMenus.get(uuid));
		
		if(isMenu && inv.getName().startsWith("Main Menu"))
		{
			if(stack.getType() == Material.STAINED_GLASS)
			{
				menuStage.put(uuid, "Banned/1");
				openMenu(p);
			}
			
			if(stack.getType() == Material.EGG)
			{
				menuStage.put(uuid, "BannedMobs");
				openMenu(p);
			}
		}
		
		else if(isMenu && inv.getName().startsWith("Banned -"))
		{
			if(stack.getType() != Material.AIR)
			{
				// The page comes from the stage string, e.g. "Banned/3" gives 3.
				int page = Integer.parseInt(menuStage.get(uuid).split("/")[1]);
				Boolean normal = true;
				
				// Controls are recognised by material plus stripped display name. A plain stick or
				// bookshelf from the player's inventory falls through and is banned or unbanned
				// like any other item.
				if(stack.hasItemMeta())
				{
					if(stack.getType() == Material.STICK)
					{
						if(ChatColor.stripColor(stack.getItemMeta().getDisplayName()).equalsIgnoreCase("Turn Page Right"))
						{
							menuStage.put(uuid, "Banned/" + (page+1));
							normal = false;
						}
						else if(ChatColor.stripColor(stack.getItemMeta().getDisplayName()).equalsIgnoreCase("Turn Page Left"))
						{
							menuStage.put(uuid, "Banned/" + (page-1));
							normal = false;
						}
					}
					else if(stack.getType() == Material.BOOKSHELF)
					{
						if(ChatColor.stripColor(stack.getItemMeta().getDisplayName()).equalsIgnoreCase("Main Menu"))
						{
							menuStage.put(uuid, "MainMenu");
							normal = false;
						}
					}
					else if(stack.getType() == Material.BARRIER)
					{
						if(ChatColor.stripColor(stack.getItemMeta().getDisplayName()).equalsIgnoreCase("RESET ALL"))
						{
							// Clears only the item list; BannedMobs is untouched.
							map.put("Banned", new ArrayList<String>());
							normal = false;
						}
					}
					else if(stack.getType() == Material.STAINED_GLASS)
					{
						if(ChatColor.stripColor(stack.getItemMeta().getDisplayName()).equalsIgnoreCase("Help"))
						{
							normal = false;
						}
					}
				}
				
				// Any other stack, whether a list icon or one from the player's inventory, is
				// removed on a right click. Any click isRightClick reports false for, such as a
				// middle click, adds it.
				if(normal)
				{
					if(event.isRightClick())
					{
						map.put("Banned", removeBannedItem(map.get("Banned"), stack));
					}
					else // if left click
					{
						map.put("Banned", addBannedItem(map.get("Banned"), stack));
					}
				}
				
				// Reopening shows the new stage or the updated list. After an add, remove or help
				// click the stage is unchanged, so the same page reloads.
				openMenu(p);
			}
		}
		
		else if(isMenu && inv.getName().startsWith("Banned Mobs"))
		{
			if(stack.getType() != Material.AIR)
			{
				Boolean normal = true;
				
				// Here a control is matched by material alone once the stack has meta, so any
				// named bookshelf, barrier, glass or diamond sword also acts as that control.
				if(stack.hasItemMeta())
				{
					if(stack.getType() == Material.BOOKSHELF)
					{
						menuStage.put(uuid, "MainMenu");
						normal = false;
					}
					else if(stack.getType() == Material.BARRIER)
					{
						map.put("BannedMobs", new ArrayList<String>());
						normal = false;
					}
					else if(stack.getType() == Material.STAINED_GLASS)
					{
							normal = false;
					}
					else if(stack.getType() == Material.DIAMOND_SWORD)
					{
						// Moves each entity isBanned accepts to the same x and z at y -50, below
						// the world, where void damage kills it instead of removing it directly.
						for(World w : Bukkit.getWorlds())
						{
							for(Entity e : w.getEntities())
							{
								if(isBanned(e))
								{
									Location loc = e.getLocation().clone();
									loc.setY(-50);
									e.teleport(loc);
								}
							}
						}
						normal = false;
					}
				}
				
				// Only forms isMob accepts change the list, so clicking an ordinary block here
				// just reloads the menu.
				if(normal && isMob(stack))
				{
					if(event.isRightClick())
					{
						map.put("BannedMobs", removeBannedItem(map.get("BannedMobs"), stack));
					}
					else // if left click
					{
						map.put("BannedMobs", addBannedItem(map.get("BannedMobs"), stack));
					}
				}
				
				openMenu(p);
			}
		}
		
		else
		{
			// Clicks outside a menu are left to proceed normally.
			toCancel = false;
		}
		
		event.setCancelled(toCancel);
	}
	
	@EventHandler
	public void onChat(PlayerCommandPreprocessEvent event)
	{
		Player p = event.getPlayer();
		
		String msg = event.getMessage();
		
		// The command runs after this event, so checkPlayer's one-tick delay lets the given item
		// arrive first. Only the player who issued it is checked, not the recipient.
		if(msg.toLowerCase().startsWith("/give"))
		{
			checkPlayer(p);
		}
	}
	
	/**
	 * Non-op players and the console get no feedback, but returning true marks /ewm as handled, so
	 * Bukkit shows no usage text.
	 */
	public boolean onCommand(final CommandSender sender, final Command cmd, final String label,
            final String[] args) {
		if (cmd.getName().equalsIgnoreCase("ewm")) { // If the player typed /ewm try this...
			if (sender instanceof Player) { // If the player typed the command, do this
				Player p = (Player) sender;
				if(p.isOp())
				{
					// Each /ewm starts at the main menu, whatever stage the player was left on.
					menuStage.put(p.getUniqueId(), "MainMenu");
					openMenu(p);
				}
			}
			return true;
			
		}
		return false;
	}
}
