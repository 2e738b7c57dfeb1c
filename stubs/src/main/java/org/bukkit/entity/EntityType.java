// Stand-in for the Bukkit API (not the real one): the entity types that EWM names, players, dropped items and other entities that are not alive.
package org.bukkit.entity;

public enum EntityType
{
	PLAYER, DROPPED_ITEM, CREEPER, SKELETON, SPIDER, ZOMBIE, SLIME, GHAST, PIG_ZOMBIE, ENDERMAN, CAVE_SPIDER, SILVERFISH, BLAZE,
	MAGMA_CUBE, BAT, WITCH, ENDERMITE, GUARDIAN, PIG, SHEEP, COW, CHICKEN, SQUID, WOLF, MUSHROOM_COW, OCELOT, HORSE, RABBIT,
	VILLAGER, ENDER_DRAGON, WITHER, SNOWMAN, IRON_GOLEM, ENDER_CRYSTAL, COMPLEX_PART, ENDER_SIGNAL;
	
	public boolean isAlive()
	{
		return this != DROPPED_ITEM && this != ENDER_CRYSTAL && this != COMPLEX_PART && this != ENDER_SIGNAL;
	}
}
