/*
 * Loads config.yml through FileHandler and registers a default text for each chat message the
 * command sends, stored under the Message. prefix. With copyDefaults enabled by loadConfig, each
 * save writes any missing defaults into the file. A key already present in config.yml keeps its
 * own value. Lookups return an error line that names the requested key instead of null.
 */
package de.calbenor.motdmanager.misc.file;

import de.calbenor.motdmanager.misc.FileHandler;

public class ConfigFile extends FileHandler {

    public ConfigFile(String name) {
        super(name);

        // Each addDefault saves the file, so construction writes config.yml eleven times.
        this.addDefault("Message.nopermission", "§7>> §c§lMotdManager §8| §cYou don´t have the permission to execute this command!");
        this.addDefault("Message.reload", "§7>> §c§lMotdManager §8| §aThe datafiles were successfully reloaded");

        this.addDefault("Message.setmaxplayers", "§7>> §c§lMotdManager §8| §aThe amount of maxplayers was successfully changed");
        // %lineid% is replaced by the command with the line number, 1 or 2.
        this.addDefault("Message.setline", "§7>> §c§lMotdManager §8| §aThe text of Line%lineid% was successfully changed");

        this.addDefault("Message.usagesetline", "§7>> §c§lMotdManager §8| §cUsage: /motdmanager setline [1|2] [text]");
        this.addDefault("Message.usagemaxplayers", "§7>> §c§lMotdManager §8| §cUsage: /motdmanager setmaxplayers [amount]");


        this.addDefault("Message.help.headline", "§8§m§l----------------------------------");

        this.addDefault("Message.help.1", "§7>> §e§l/motdmanager help §8§l| §aShows this message");
        this.addDefault("Message.help.2", "§7>> §e§l/motdmanager reload §8§l| §aReloads the motd");
        this.addDefault("Message.help.3", "§7>> §e§l/motdmanager setmaxplayers §8§l| §aSet the maxplayers");
        this.addDefault("Message.help.4", "§7>> §e§l/motdmanager setline §8§l| §aSet the motd text");
    }

    /**
     * Reads "Message.<key>", for example "reload" gives Message.reload. An empty key gives the
     * error text even when a value is found.
     */
    public String getMessage(String message) {
        final String returnmessage = this.getString("Message." + message);
        if (returnmessage != null) {
            if (message.equalsIgnoreCase("")) {
                return "§7>> §c§lError §8| §4No message in config.yml was found for `" + message + "`";
            } else {
                return returnmessage;
            }
        } else {
            return "§7>> §c§lError §8| §4No message in config.yml was found for `" + message + "`";
        }
    }

    /**
     * Reads a nested key, for example ("help", "1") gives Message.help.1. Only the first part is
     * checked for being empty.
     */
    public String getMessage(String message, String subcode) {
        final String returnmessage = this.getString("Message." + message + "." + subcode);
        if (returnmessage != null) {
            if (message.equalsIgnoreCase("")) {
                return "§7>> §c§lError §8| §4No message in config.yml was found for `" + message + "." + subcode + "`";
            } else {
                return returnmessage;
            }
        } else {
            return "§7>> §c§lError §8| §4No message in config.yml was found for `" + message + "." + subcode + "`";
        }
    }
}
