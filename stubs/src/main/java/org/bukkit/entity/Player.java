// Stand-in for the Bukkit API (not the real one): a player with an op flag, inventory, ender chest and open inventory.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;

public class Player extends Entity implements CommandSender
{
	private final String name;
	private final boolean op;
	private final Inventory inventory = new Inventory("Inventory", 36);
	private final Inventory enderChest = new Inventory("Ender Chest", 27);
	private Inventory openInventory = inventory;
	
	public Player(final String name, final boolean op)
	{
		super(EntityType.PLAYER);
		this.name = name;
		this.op = op;
	}
	
	public boolean isOp()
	{
		return op;
	}
	
	public UUID getUniqueId()
	{
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
	}
	
	public Inventory getInventory()
	{
		return inventory;
	}
	
	public Inventory getEnderChest()
	{
		return enderChest;
	}
	
	// the inventory shown above the player's own, or the player's own when none is open
	public Inventory getOpenInventory()
	{
		return openInventory;
	}
	
	public void openInventory(final Inventory inventory)
	{
		if(!Bukkit.getServer().getPluginManager().callEvent(new InventoryOpenEvent(inventory)).isCancelled())
		{
			openInventory = inventory;
		}
	}
	
	// a real server resends the inventory to the client here
	public void updateInventory()
	{
	}
}
