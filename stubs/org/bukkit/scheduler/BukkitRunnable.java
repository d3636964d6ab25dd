/* Bukkit stand-in, see README. */
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable, BukkitTask {

	private long wait, period;

	/**
	 * Unlike Bukkit, scheduling twice does not throw here.
	 */
	public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
		this.wait = delay;
		this.period = period;
		Bukkit.TASKS.add(this);
		return this;
	}

	public void cancel() {
		Bukkit.TASKS.remove(this);
	}

	public void tick() {
		if(--this.wait == 0) {
			this.wait = this.period;
			run();
		}
	}

}
