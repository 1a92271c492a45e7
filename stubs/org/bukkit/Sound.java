// Stand-in for the Bukkit API, for building and running here; see README.
package org.bukkit;

public enum Sound {
    BLOCK_NOTE_BLOCK_CHIME, BLOCK_NOTE_BLOCK_DIDGERIDOO, BLOCK_NOTE_BLOCK_BIT, UI_TOAST_CHALLENGE_COMPLETE, ENTITY_ENDERMAN_TELEPORT
}
