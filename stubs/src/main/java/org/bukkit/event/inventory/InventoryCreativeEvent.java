// Stand-in for the Bukkit API (not the real one): an item taken from the creative inventory onto the cursor.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryCreativeEvent extends InventoryClickEvent
{
	private final ItemStack cursor;
	
	public InventoryCreativeEvent(final Player whoClicked, final Inventory inventory, final ItemStack cursor)
	{
		super(whoClicked, inventory, null, false);
		this.cursor = cursor;
	}
	
	public ItemStack getCursor()
	{
		return cursor;
	}
}
