/*
 * Contract for clearing a world's weather and starting or stopping repeated clearing.
 */
package me.fenlerio.anw;

public interface WorldInterface {

	public void clearWeather();
	
	public void startRun();
	
	public void stopRun();
	
}
