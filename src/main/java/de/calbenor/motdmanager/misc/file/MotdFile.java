/*
 * Loads motd.yml and registers defaults for both MOTD lines and a max player count of 88, which
 * the ping listener reads.
 */
package de.calbenor.motdmanager.misc.file;

import de.calbenor.motdmanager.misc.FileHandler;

public class MotdFile extends FileHandler {

    public MotdFile(String name) {
        super(name);

        this.addDefault("Line1", "This is §cLine1 §rof this motd");
        this.addDefault("Line2", "This is §cLine2 §rof this motd");
        this.addDefault("MaxPlayers", 88);
    }

}
