// Stand-in for the Bukkit API (not the real one): an entity of a type at a location, spawned at height 64.
package org.bukkit.entity;

import org.bukkit.Location;

public class Entity
{
	private final EntityType type;
	private Location location = new Location(64);
	
	public Entity(final EntityType type)
	{
		this.type = type;
	}
	
	public EntityType getType()
	{
		return type;
	}
	
	public Location getLocation()
	{
		return location;
	}
	
	public boolean teleport(final Location location)
	{
		this.location = location;
		return true;
	}
}
