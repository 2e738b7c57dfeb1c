// Stand-in for the Bukkit API (not the real one): a stack of a type, amount and durability, with optional meta.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack
{
	private Material type;
	private final int amount;
	private final short durability;
	private ItemMeta meta;
	
	public ItemStack(final Material type)
	{
		this(type, 1, (short) 0);
	}
	
	public ItemStack(final Material type, final int amount, final short durability)
	{
		this.type = type;
		this.amount = amount;
		this.durability = durability;
	}
	
	public Material getType()
	{
		return type;
	}
	
	public void setType(final Material type)
	{
		this.type = type;
	}
	
	public short getDurability()
	{
		return durability;
	}
	
	public boolean hasItemMeta()
	{
		return meta != null;
	}
	
	public ItemMeta getItemMeta()
	{
		// Returns the stored meta itself, whereas Bukkit hands back a copy that only takes effect
		// through setItemMeta.
		return meta == null ? new ItemMeta() : meta;
	}
	
	public void setItemMeta(final ItemMeta meta)
	{
		this.meta = meta;
	}
	
	public boolean equals(final Object other)
	{
		if(!(other instanceof ItemStack))
		{
			return false;
		}
		ItemStack stack = (ItemStack) other;
		return type == stack.type && amount == stack.amount && durability == stack.durability && Objects.equals(meta, stack.meta);
	}
	
	public int hashCode()
	{
		return Objects.hash(type, amount, durability, meta);
	}
	
	public String toString()
	{
		return type + ":" + durability + " x" + amount + (meta == null ? "" : " " + ChatColor.stripColor(meta.getDisplayName()));
	}
}
