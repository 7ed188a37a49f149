// Stand-in for the economy plug-in behind Vault: balances kept in memory, every player starting at 0.
package standin;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.OfflinePlayer;

public class MemoryEconomy implements Economy {
	private final Map<UUID, Double> balances = new HashMap<UUID, Double>();

	public double getBalance(OfflinePlayer player) {
		Double balance = balances.get(player.getUniqueId());
		return balance == null ? 0 : balance;
	}

	public boolean has(OfflinePlayer player, double amount) {
		return getBalance(player) >= amount;
	}

	/**
	 * Answers with a boolean, whereas Vault's withdrawPlayer and depositPlayer return an
	 * EconomyResponse; negative amounts are refused.
	 */
	public boolean withdrawPlayer(OfflinePlayer player, double amount) {
		if (amount < 0 || !has(player, amount)) {
			return false;
		}
		balances.put(player.getUniqueId(), getBalance(player) - amount);
		return true;
	}

	public boolean depositPlayer(OfflinePlayer player, double amount) {
		if (amount < 0) {
			return false;
		}
		balances.put(player.getUniqueId(), getBalance(player) + amount);
		return true;
	}

	public String currencyNamePlural() {
		return "Dollars";
	}
}
