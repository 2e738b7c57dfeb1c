// Stand-in for the Bukkit API (not the real one): an item's display name and lore.
package org.bukkit.inventory.meta;

import java.util.List;
import java.util.Objects;

public class ItemMeta
{
	private String displayName;
	private List<String> lore;
	
	public String getDisplayName()
	{
		return displayName;
	}
	
	public void setDisplayName(final String displayName)
	{
		this.displayName = displayName;
	}
	
	public void setLore(final List<String> lore)
	{
		this.lore = lore;
	}
	
	public boolean equals(final Object other)
	{
		return other instanceof ItemMeta && Objects.equals(displayName, ((ItemMeta) other).displayName) && Objects.equals(lore, ((ItemMeta) other).lore);
	}
	
	public int hashCode()
	{
		return Objects.hash(displayName, lore);
	}
}
