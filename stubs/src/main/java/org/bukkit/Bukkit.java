// Stand-in for Bukkit's entry point: the last server created.
package org.bukkit;

public final class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}
}
