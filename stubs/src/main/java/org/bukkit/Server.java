// Stand-in for a Bukkit 1.8.8 server (not the real one): a console host that loads the plug-ins in
// ./plugins and plays what players do, one typed line a tick. The README lists its console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.event.Event;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCreativeEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server
{
	public File nextDataFolder; // the data folder of the plug-in being created
	private final File pluginsFolder;
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final World world = new World();
	private final Map<String,Player> players = new LinkedHashMap<String,Player>();
	private final Map<String,JavaPlugin> commands = new HashMap<String,JavaPlugin>();
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final CommandSender console = new CommandSender()
	{
	};
	
	public Server(final File pluginsFolder, final PrintStream out)
	{
		this.pluginsFolder = pluginsFolder;
		this.out = out;
		// Each new stub server replaces the static one, whereas Bukkit.setServer throws once a
		// server is already set.
		Bukkit.server = this;
	}
	
	public static void main(final String[] args) throws Exception
	{
		Server server = new Server(new File("plugins"), System.out);
		File[] files = server.pluginsFolder.listFiles();
		for(File file : files == null ? new File[0] : files)
		{
			if(file.getName().endsWith(".jar"))
			{
				server.load(file);
			}
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while((line = in.readLine()) != null && !line.trim().equals("stop"))
		{
			try
			{
				server.run(line);
			}
			catch(RuntimeException e)
			{
				System.out.println("Could not run '" + line + "': " + e);
			}
		}
		server.stop();
	}
	
	// loads a plug-in jar or classes folder by its plugin.yml
	public void load(final File file) throws Exception
	{
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, getClass().getClassLoader());
		Map<String,Object> description;
		try(InputStream in = loader.findResource("plugin.yml").openStream())
		{
			description = new Yaml().load(in);
		}
		nextDataFolder = new File(pluginsFolder, description.get("name").toString());
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.get("main").toString()).getDeclaredConstructor().newInstance();
		// Only command names are mapped and aliases in plugin.yml are ignored, unlike Bukkit,
		// which registers aliases too.
		for(Object command : ((Map<?,?>) description.getOrDefault("commands", Collections.emptyMap())).keySet())
		{
			commands.put(command.toString(), plugin);
		}
		plugins.add(plugin);
		// The plug-in is enabled right after it is built, with no onLoad call, whereas Bukkit
		// calls onLoad for all plug-ins before enabling any.
		plugin.onEnable();
		out.println("Enabled " + description.get("name"));
	}
	
	public void stop()
	{
		// Plug-ins are disabled in load order, whereas Bukkit disables them in reverse order.
		for(JavaPlugin plugin : plugins)
		{
			plugin.onDisable();
		}
		out.println("Stopped");
	}
	
	public void run(final String line)
	{
		String[] a = line.trim().split(" +");
		Player p = players.get(a.length > 1 ? a[1] : "");
		switch(a[0])
		{
		case "join":
			if(p == null)
			{
				p = new Player(a[1], a.length > 2 && a[2].equals("op"));
				players.put(a[1], p);
				world.getEntities().add(p);
			}
			call(new PlayerJoinEvent(p));
			break;
		case "click":
			Inventory top = p.getOpenInventory();
			int slot = Integer.parseInt(a[2]);
			ItemStack current = slot < top.getSize() ? top.getItem(slot) : p.getInventory().getItem(slot - top.getSize());
			call(new InventoryClickEvent(p, top, current == null ? new ItemStack(Material.AIR) : current, a.length > 3 && a[3].equals("right")));
			break;
		case "creative":
			ItemStack cursor = item(a[2], 1);
			if(!call(new InventoryCreativeEvent(p, p.getOpenInventory(), cursor)).isCancelled() && cursor.getType() != Material.AIR)
			{
				p.getInventory().addItem(cursor);
			}
			break;
		case "pickup":
			ItemStack picked = item(a[2], 1);
			if(!call(new PlayerPickupItemEvent(p, new Item(picked))).isCancelled())
			{
				p.getInventory().addItem(picked);
			}
			break;
		case "craft":
			CraftingInventory grid = new CraftingInventory();
			grid.setResult(item(a[2], 1));
			call(new PrepareItemCraftEvent(new Recipe(item(a[2], 1)), grid));
			out.println("Result: " + grid.getResult());
			break;
		case "chest":
			Inventory chest = new Inventory("Chest", 27);
			for(int i = 2; i < a.length; i++)
			{
				chest.addItem(item(a[i], 1));
			}
			p.openInventory(chest);
			break;
		case "ender":
			p.getEnderChest().addItem(item(a[2], 1));
			break;
		case "spawn":
			EntityType type = EntityType.valueOf(a[1].toUpperCase());
			Entity entity = type != EntityType.SKELETON ? new Entity(type) : new Skeleton(a.length > 2 ? Skeleton.SkeletonType.WITHER : Skeleton.SkeletonType.NORMAL);
			if(!call(new CreatureSpawnEvent(entity)).isCancelled())
			{
				world.getEntities().add(entity);
			}
			break;
		case "show":
			if(p.getOpenInventory() != p.getInventory())
			{
				show(p.getOpenInventory());
			}
			show(p.getInventory());
			show(p.getEnderChest());
			break;
		case "entities":
			for(Entity e : world.getEntities())
			{
				out.println(e.getType() + " at height " + e.getLocation().getY());
			}
			break;
		default:
			if(players.containsKey(a[0]))
			{
				command(players.get(a[0]), line.trim().substring(a[0].length()).trim());
			}
			else
			{
				command(console, "/" + line.trim());
			}
		}
		scheduler.tick();
		world.getEntities().removeIf(e -> e.getLocation().getY() < 0); // fallen out of the world
	}
	
	// runs a command typed with its slash: the server's own /give, or a plug-in's command
	private void command(final CommandSender sender, final String message)
	{
		if(sender instanceof Player && call(new PlayerCommandPreprocessEvent((Player) sender, message)).isCancelled())
		{
			return;
		}
		String[] words = message.substring(1).split(" +");
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		if(words[0].equalsIgnoreCase("give"))
		{
			ItemStack stack = item(args[1] + (args.length > 3 ? ":" + args[3] : ""), args.length > 2 ? Integer.parseInt(args[2]) : 1);
			players.get(args[0]).getInventory().addItem(stack);
			out.println("Gave " + stack + " to " + args[0]);
		}
		else if(commands.containsKey(words[0].toLowerCase()))
		{
			// No permission check runs and the boolean from onCommand is dropped, whereas Bukkit
			// checks the command's permission first and sends its usage text when onCommand
			// returns false.
			commands.get(words[0].toLowerCase()).onCommand(sender, new Command(words[0]), words[0], args);
		}
		else
		{
			out.println("Unknown command: " + words[0]);
		}
	}
	
	// MATERIAL or MATERIAL:DATA, in any case
	private ItemStack item(final String name, final int amount)
	{
		String[] parts = name.split(":");
		return new ItemStack(Material.valueOf(parts[0].toUpperCase()), amount, parts.length > 1 ? Short.parseShort(parts[1]) : 0);
	}
	
	private <T extends Event> T call(final T event)
	{
		pluginManager.callEvent(event);
		if(event.isCancelled())
		{
			out.println(event.getClass().getSimpleName() + " cancelled");
		}
		return event;
	}
	
	private void show(final Inventory inventory)
	{
		out.println(ChatColor.stripColor(inventory.getName()));
		for(int i = 0; i < inventory.getSize(); i++)
		{
			if(inventory.getItem(i) != null)
			{
				out.println("  " + i + " " + inventory.getItem(i));
			}
		}
	}
	
	public PluginManager getPluginManager()
	{
		return pluginManager;
	}
	
	public BukkitScheduler getScheduler()
	{
		return scheduler;
	}
	
	public Collection<Player> getOnlinePlayers()
	{
		return players.values();
	}
	
	public List<World> getWorlds()
	{
		// The stub has a single world; Bukkit lists every loaded world.
		return Collections.singletonList(world);
	}
}
