// Stand-in for Bukkit's chat colours and the translation of colour codes.
package org.bukkit;

public enum ChatColor {
	GREEN, YELLOW, WHITE, RED;

	@Override
	public String toString() {
		return "\u00a7" + "aefc".charAt(ordinal());
	}

	public static String translateAlternateColorCodes(char altChar, String text) {
		// Bukkit also lowercases the code letter, but here "&A" stays "§A".
		return text.replaceAll(altChar + "(?=[0-9A-FK-ORa-fk-or])", "\u00a7");
	}
}
