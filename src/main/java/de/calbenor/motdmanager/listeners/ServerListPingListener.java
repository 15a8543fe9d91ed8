/*
 * On each server-list ping, sets the MOTD to Line1 and Line2 from motd.yml joined by a newline,
 * and the shown player cap to MaxPlayers.
 */
package de.calbenor.motdmanager.listeners;

import de.calbenor.motdmanager.MotdManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerListPingEvent;

public class ServerListPingListener implements Listener {

    @EventHandler
    public void onServerListPing(ServerListPingEvent e) {
        e.setMotd(MotdManager.getInstance().getMotdFile().getString("Line1") + "\n" + MotdManager.getInstance().getMotdFile().getString("Line2"));
        // getInt gives 0 when MaxPlayers is missing or not a number.
        e.setMaxPlayers(MotdManager.getInstance().getMotdFile().getInt("MaxPlayers"));
    }
}
