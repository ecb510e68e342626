// Stand-in for the Bukkit API that a Minecraft server provides at run time: only what aSign calls.
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {

	public InvalidConfigurationException(Throwable cause) {
		super(cause);
	}
}
