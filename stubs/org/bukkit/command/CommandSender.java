/* Bukkit stand-in, see README. */
package org.bukkit.command;

public interface CommandSender {

	public void sendMessage(String message);

}
