// Stand-in for the Bukkit API (not the real one): a position, of which only the height is kept.
package org.bukkit;

public class Location
{
	private double y;
	
	public Location(final double y)
	{
		this.y = y;
	}
	
	public double getY()
	{
		return y;
	}
	
	public void setY(final double y)
	{
		this.y = y;
	}
	
	public Location clone()
	{
		return new Location(y);
	}
}
