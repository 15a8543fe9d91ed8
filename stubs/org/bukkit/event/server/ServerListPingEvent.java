/* Stand-in for the Bukkit API (not Bukkit's code): the server list asks for the motd and max players. */
package org.bukkit.event.server;

public class ServerListPingEvent {

    private String motd;
    private int maxPlayers;

    public ServerListPingEvent(String motd, int maxPlayers) {
        this.motd = motd;
        this.maxPlayers = maxPlayers;
    }

    public String getMotd() {
        return motd;
    }

    public void setMotd(String motd) {
        this.motd = motd;
    }

    public int getMaxPlayers() {
        return maxPlayers;
    }

    public void setMaxPlayers(int maxPlayers) {
        this.maxPlayers = maxPlayers;
    }
}
