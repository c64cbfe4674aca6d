// Stand-in for the Bukkit API: the command that a sender typed.
package org.bukkit.command;

public class Command
{
}
