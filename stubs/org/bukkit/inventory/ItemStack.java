// Stand-in for Bukkit's ItemStack: a material, an amount and a meta.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private final int amount;
	private ItemMeta meta = new ItemMeta();

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() {
		return type;
	}

	/** A copy of the meta, as Bukkit gives; none for air. */
	public ItemMeta getItemMeta() {
		if (type == Material.AIR) {
			return null;
		}
		ItemMeta copy = new ItemMeta();
		copy.setDisplayName(meta.getDisplayName());
		copy.setLore(meta.getLore());
		return copy;
	}

	public void setItemMeta(ItemMeta meta) {
		// Keeps the given meta itself; Bukkit stores a copy.
		this.meta = meta;
	}

	@Override
	public String toString() {
		String name = meta.getDisplayName() == null ? "" : " \"" + meta.getDisplayName() + "\"";
		return amount + " " + type + name + (meta.getLore().isEmpty() ? "" : " " + meta.getLore());
	}
}
