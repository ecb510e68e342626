// Stand-in for the Bukkit API that a Minecraft server provides at run time: only what aSign calls.
package org.bukkit.block;

public class Block {

	private boolean broken;

	public boolean breakNaturally() {
		broken = true;
		return true;
	}

	public boolean isBroken() {
		return broken;
	}
}
