// Stand-in for the Bukkit API, for building and running here; see README.
package org.bukkit.entity;

import org.bukkit.Particle;
import org.bukkit.Sound;

public interface Player extends HumanEntity {
    void playSound(Entity entity, Sound sound, float volume, float pitch);
    <T> void spawnParticle(Particle particle, double x, double y, double z, int count, double offsetX, double offsetY, double offsetZ, T data);
}
