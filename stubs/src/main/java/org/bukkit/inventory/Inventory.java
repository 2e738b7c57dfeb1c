// Stand-in for the Bukkit API (not the real one): a titled row of slots; empty slots hold null.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.Iterator;

public class Inventory implements Iterable<ItemStack>
{
	private final String name;
	private final ItemStack[] items;
	
	public Inventory(final String name, final int size)
	{
		this.name = name;
		this.items = new ItemStack[size];
	}
	
	public String getName()
	{
		return name;
	}
	
	public int getSize()
	{
		return items.length;
	}
	
	public ItemStack getItem(final int index)
	{
		return items[index];
	}
	
	public void setItem(final int index, final ItemStack item)
	{
		items[index] = item;
	}
	
	// puts the stack into the first empty slot; a full inventory leaves it out
	public void addItem(final ItemStack item)
	{
		int index = Arrays.asList(items).indexOf(null);
		if(index >= 0)
		{
			items[index] = item;
		}
	}
	
	public void remove(final ItemStack item)
	{
		for(int i = 0; i < items.length; i++)
		{
			if(item.equals(items[i]))
			{
				items[i] = null;
			}
		}
	}
	
	public Iterator<ItemStack> iterator()
	{
		return Arrays.asList(items).iterator();
	}
}
