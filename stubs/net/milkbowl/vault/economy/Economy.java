// Stand-in for Vault's Economy (not served here): the methods RisingState calls; the stand-in server provides one.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

public interface Economy {
	double getBalance(OfflinePlayer player);

	boolean has(OfflinePlayer player, double amount);

	/** Takes the amount; refused (false) where the player has less. */
	boolean withdrawPlayer(OfflinePlayer player, double amount);

	boolean depositPlayer(OfflinePlayer player, double amount);

	String currencyNamePlural();
}
