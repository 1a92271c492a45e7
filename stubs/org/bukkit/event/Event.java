// Stand-in for the Bukkit API, for building and running here; see README.
package org.bukkit.event;

public abstract class Event {
    public enum Result { DENY, DEFAULT, ALLOW }
}
