/*
 * Wraps one world and a Bukkit timer that turns storm and thunder off. startRun schedules the
 * timer and stopRun cancels it. The started flag and the runnable field keep the timer from being
 * scheduled twice.
 */
package me.fenlerio.anw;

import org.bukkit.World;
import org.bukkit.scheduler.BukkitRunnable;

public class WorldCounter implements WorldInterface {

	public World world;
	public boolean started;
	public BukkitRunnable runnable;
	private Main inst;
	
	public WorldCounter(World world, Main instance) {
		this.world = world;
		this.inst = instance;

		if(world == null) {
			System.err.println("[AutoNoWeather] World not founded!");
		}
		
	}
	
	@Override
	public void clearWeather() {
		// Storm and thunder are separate world flags, so both are cleared.
		world.setStorm(false);
		world.setThundering(false);
	}
	
	public void setStarted(boolean started) {
		this.started = started;
	}
	
	public boolean isStarted() {
		return this.started;
	}
	
	public void startRun() {
		
		// stopRun leaves runnable set, so a stopped counter never schedules again; setSet makes a
		// new counter instead.
		if(!this.isStarted() && runnable == null) {
			
			this.setStarted(true);
			
			this.runnable = new BukkitRunnable() {
				
				@Override
				public void run() {
					clearWeather();
					
				}
			};
			
			// first run after 20 ticks, then every 30 ticks
			this.runnable.runTaskTimer(inst, 20, 30);
			
		}
		
	}
	
	public void stopRun() {
		
		// Does nothing unless a timer was started.
		if(isStarted() && runnable != null) {
			
			this.setStarted(false);
			
			this.runnable.cancel();
			
		}
	
	}
	
}
