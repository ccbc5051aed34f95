// Stand-in for Bukkit's CommandSender.
package org.bukkit.command;

public interface CommandSender {
    boolean isOp();

    /**
     * Any permission is granted exactly to ops here, while Bukkit checks the permission node
     * itself.
     */
    default boolean hasPermission(String permission) {
        return isOp();
    }

    default void sendMessage(String message) {
        System.out.println(message);
    }
}
