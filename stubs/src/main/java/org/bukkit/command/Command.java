// Stand-in for Bukkit's Command: handed to onCommand, read by nothing here.
package org.bukkit.command;

public class Command {
}
