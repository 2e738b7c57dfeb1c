// Stand-in for the Bukkit API (not the real one): whoever sends a command, a player or the console.
package org.bukkit.command;

public interface CommandSender
{
}
