// Stand-in for Bukkit's player.
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
	final Collection<String> permissions;
	public double health = 10;
	public int foodLevel = 10;

	public Player(String name, Collection<String> permissions) {
		super(name);
		this.permissions = permissions;
	}

	public boolean hasPermission(String node) {
		return permissions.contains(node);
	}

	/**
	 * Any value passes; Bukkit throws beyond 0 to maximum.
	 */
	public void setHealth(double health) {
		this.health = health;
	}

	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
	}
}
