// Stand-in for the Bukkit API (not the real one): a recipe by its result.
package org.bukkit.inventory;

public class Recipe
{
	private final ItemStack result;
	
	public Recipe(final ItemStack result)
	{
		this.result = result;
	}
	
	public ItemStack getResult()
	{
		return result;
	}
}
