// Stand-in for Bukkit's ProjectileSource: what can shoot a projectile, a player among them.
package org.bukkit.projectiles;

public interface ProjectileSource {
}
