// Stand-in for the Bukkit API (not the real one): a crafting grid, whose slot 0 holds the result.
package org.bukkit.inventory;

public class CraftingInventory extends Inventory
{
	public CraftingInventory()
	{
		super("Crafting", 10);
	}
	
	public ItemStack getResult()
	{
		return getItem(0);
	}
	
	public void setResult(final ItemStack result)
	{
		setItem(0, result);
	}
}
