// Stand-in for the Bukkit API (not the real one): a click on a slot of a player's open view.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event
{
	private final Player whoClicked;
	private final Inventory inventory;
	private final ItemStack currentItem;
	private final boolean rightClick;
	
	public InventoryClickEvent(final Player whoClicked, final Inventory inventory, final ItemStack currentItem, final boolean rightClick)
	{
		this.whoClicked = whoClicked;
		this.inventory = inventory;
		this.currentItem = currentItem;
		this.rightClick = rightClick;
	}
	
	public Player getWhoClicked()
	{
		return whoClicked;
	}
	
	// the inventory at the top of the view
	public Inventory getInventory()
	{
		return inventory;
	}
	
	public ItemStack getCurrentItem()
	{
		return currentItem;
	}
	
	public boolean isRightClick()
	{
		return rightClick;
	}
}
