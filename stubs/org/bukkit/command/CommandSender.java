/* Stand-in for the Bukkit API (not Bukkit's code): only what MotdManager calls. */
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);

    boolean hasPermission(String permission);
}
