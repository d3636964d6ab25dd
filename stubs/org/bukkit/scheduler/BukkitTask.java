/* Stand-in for the Bukkit API, see README. */
package org.bukkit.scheduler;

public interface BukkitTask {

}
