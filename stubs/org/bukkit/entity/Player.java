/* Bukkit stand-in, see README. */
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {

	public boolean hasPermission(String permission);

	public boolean performCommand(String command);

}
