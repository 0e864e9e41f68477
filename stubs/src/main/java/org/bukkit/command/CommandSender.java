// Stand-in for Bukkit's command sender: it keeps and prints the messages it gets.
package org.bukkit.command;

import java.util.*;

public class CommandSender {
	final String name;
	public final List<String> messages = new ArrayList<>();

	public CommandSender(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println(name + ": " + message);
	}
}
