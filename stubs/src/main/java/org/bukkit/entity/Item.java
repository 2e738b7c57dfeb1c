// Stand-in for the Bukkit API (not the real one): a dropped item stack.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public class Item extends Entity
{
	private final ItemStack itemStack;
	
	public Item(final ItemStack itemStack)
	{
		super(EntityType.DROPPED_ITEM);
		this.itemStack = itemStack;
	}
	
	public ItemStack getItemStack()
	{
		return itemStack;
	}
}
