/* Bukkit stand-in, see README. */
package org.bukkit;

public interface World {

	public String getName();

	public void setStorm(boolean storm);

	public void setThundering(boolean thundering);

}
