// Stand-in for the Bukkit API (not the real one): a player types a command.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerCommandPreprocessEvent extends Event
{
	private final Player player;
	private final String message;
	
	public PlayerCommandPreprocessEvent(final Player player, final String message)
	{
		this.player = player;
		this.message = message;
	}
	
	public Player getPlayer()
	{
		return player;
	}
	
	public String getMessage()
	{
		return message;
	}
}
