// Stand-in for Bukkit's PlayerInventory: the item in the main hand, and items given, which print on the console.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class PlayerInventory {
	private final Player owner;
	private final List<ItemStack> items = new ArrayList<ItemStack>();
	private ItemStack mainHand = new ItemStack(Material.AIR, 0);

	public PlayerInventory(Player owner) {
		this.owner = owner;
	}

	public void addItem(ItemStack... given) {
		for (ItemStack item : given) {
			items.add(item);
			owner.sendMessage("* received " + item);
		}
	}

	public ItemStack getItemInMainHand() {
		return mainHand;
	}

	public void setItemInMainHand(ItemStack item) {
		mainHand = item;
	}
}
