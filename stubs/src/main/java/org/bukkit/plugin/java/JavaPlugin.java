// Stand-in for the Bukkit API (not the real one): a plug-in's main class, with its data folder and server.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public class JavaPlugin implements Plugin
{
	// set before the subclass's own fields, which may build paths in it
	private final File dataFolder = Bukkit.getServer().nextDataFolder;
	
	public File getDataFolder()
	{
		return dataFolder;
	}
	
	public Server getServer()
	{
		return Bukkit.getServer();
	}
	
	public void onEnable()
	{
	}
	
	public void onDisable()
	{
	}
	
	public boolean onCommand(final CommandSender sender, final Command command, final String label, final String[] args)
	{
		return false;
	}
}
