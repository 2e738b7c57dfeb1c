// Stand-in for the Bukkit API (not the real one): the item types that EWM, its README and its tests name.
package org.bukkit;

public enum Material
{
	AIR, STONE, WOOL, TNT, STICK, BOOKSHELF, BARRIER, STAINED_GLASS, EGG, DRAGON_EGG, MONSTER_EGG, SKULL_ITEM, NETHER_STAR,
	REDSTONE_BLOCK, DIAMOND_SWORD;
	
	public static Material getMaterial(final String name)
	{
		for(Material material : values())
		{
			if(material.name().equals(name))
			{
				return material;
			}
		}
		return null;
	}
}
