// Stand-in for the Bukkit API (not the real one): an inventory is opened.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

public class InventoryOpenEvent extends Event
{
	private final Inventory inventory;
	
	public InventoryOpenEvent(final Inventory inventory)
	{
		this.inventory = inventory;
	}
	
	public Inventory getInventory()
	{
		return inventory;
	}
}
