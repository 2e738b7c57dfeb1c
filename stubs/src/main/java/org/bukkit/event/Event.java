// Stand-in for the Bukkit API (not the real one): an event that listeners may cancel.
package org.bukkit.event;

public class Event
{
	private boolean cancelled;
	
	public boolean isCancelled()
	{
		return cancelled;
	}
	
	public void setCancelled(final boolean cancelled)
	{
		this.cancelled = cancelled;
	}
}
