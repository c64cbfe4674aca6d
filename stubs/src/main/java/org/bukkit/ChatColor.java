// Stand-in for the Bukkit API: chat colours, each printed as § and its code.
package org.bukkit;

public enum ChatColor
{
	BLACK('0'), DARK_RED('4'), GOLD('6'), GRAY('7'), DARK_GRAY('8'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c');

	private final char code;

	ChatColor(char code)
	{
		this.code = code;
	}

	public String toString()
	{
		return "\u00A7" + code;
	}
}
