// Stand-in for the Bukkit API (not the real one): the colour codes EWM uses.
package org.bukkit;

public enum ChatColor
{
	GREEN('a'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'), YELLOW('e'), DARK_RED('4'), RESET('r');
	
	private final char code;
	
	private ChatColor(final char code)
	{
		this.code = code;
	}
	
	public String toString()
	{
		return "\u00a7" + code;
	}
	
	public static String stripColor(final String input)
	{
		return input == null ? null : input.replaceAll("(?i)\u00a7[0-9a-fk-or]", "");
	}
}
