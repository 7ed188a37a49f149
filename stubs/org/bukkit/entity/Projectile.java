// Stand-in for Bukkit's Projectile: an arrow or other missile, hurting in the name of whoever shot it.
package org.bukkit.entity;

import org.bukkit.projectiles.ProjectileSource;

public interface Projectile extends Entity {
	ProjectileSource getShooter();
}
