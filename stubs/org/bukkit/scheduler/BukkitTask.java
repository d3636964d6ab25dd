/* Bukkit stand-in, see README. */
package org.bukkit.scheduler;

public interface BukkitTask {

}
