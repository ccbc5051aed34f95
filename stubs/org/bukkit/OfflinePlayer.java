// Stand-in for Bukkit's OfflinePlayer.
package org.bukkit;

public interface OfflinePlayer {
    String getName();

    default boolean isOp() {
        return Bukkit.ops.contains(getName());
    }
}
