// Stand-in for the Bukkit API (not the real one): static access to the running stand-in server.
package org.bukkit;

import java.util.List;

import org.bukkit.inventory.Inventory;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit
{
	static Server server;
	
	public static Server getServer()
	{
		return server;
	}
	
	public static BukkitScheduler getScheduler()
	{
		return server.getScheduler();
	}
	
	public static List<World> getWorlds()
	{
		return server.getWorlds();
	}
	
	public static Inventory createInventory(final Object owner, final int size, final String title)
	{
		return new Inventory(title, size);
	}
}
