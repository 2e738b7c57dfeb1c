// Stand-in for the Bukkit API (not the real one): a creature is about to spawn.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class CreatureSpawnEvent extends Event
{
	private final Entity entity;
	
	public CreatureSpawnEvent(final Entity entity)
	{
		this.entity = entity;
	}
	
	public Entity getEntity()
	{
		return entity;
	}
}
