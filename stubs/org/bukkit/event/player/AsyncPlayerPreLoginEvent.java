// Stand-in for Bukkit's AsyncPlayerPreLoginEvent.
package org.bukkit.event.player;

public class AsyncPlayerPreLoginEvent {
    public enum Result { KICK_OTHER }

    public String name, kickMessage;

    public String getName() {
        return name;
    }

    /**
     * The result argument is dropped and only the message is kept, while Bukkit also stores the
     * result as the login result.
     */
    public void disallow(Result result, String message) {
        kickMessage = message;
    }
}
