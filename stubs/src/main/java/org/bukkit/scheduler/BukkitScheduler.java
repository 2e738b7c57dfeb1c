// Stand-in for the Bukkit API (not the real one): runs tasks once their delay in ticks has passed.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler
{
	private long currentTick;
	private final Map<Runnable,Long> tasks = new LinkedHashMap<Runnable,Long>();
	
	public void runTaskLater(final Plugin plugin, final Runnable task, final long delay)
	{
		tasks.put(task, currentTick + delay);
	}
	
	public void tick()
	{
		currentTick++;
		for(Map.Entry<Runnable,Long> task : new ArrayList<Map.Entry<Runnable,Long>>(tasks.entrySet()))
		{
			if(task.getValue() <= currentTick)
			{
				tasks.remove(task.getKey());
				task.getKey().run();
			}
		}
	}
}
