/*
 * Handles /motdmanager: senders without motdmanager.* get the nopermission message, and others can
 * show help, set the max player count, set one of two MOTD lines, or reload both files. Edits go
 * through MotdFile.set, which saves at once, followed by a reload. Every reply text comes from
 * ConfigFile.getMessage. The method returns false on every path.
 */
package de.calbenor.motdmanager.commands;

import de.calbenor.motdmanager.MotdManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class MotdManagerCommand implements CommandExecutor {

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (sender.hasPermission("motdmanager.*")) {
            // "help" also reaches the block below but matches no subcommand there, so only the
            // help lines are sent.
            if (args.length == 0 || args[0].equalsIgnoreCase("help")) {
                sender.sendMessage(MotdManager.getInstance().getConfigFile().getMessage("help", "headline"));
                sender.sendMessage(MotdManager.getInstance().getConfigFile().getMessage("help", "1"));
                sender.sendMessage(MotdManager.getInstance().getConfigFile().getMessage("help", "2"));
                sender.sendMessage(MotdManager.getInstance().getConfigFile().getMessage("help", "3"));
                sender.sendMessage(MotdManager.getInstance().getConfigFile().getMessage("help", "4"));
                sender.sendMessage(MotdManager.getInstance().getConfigFile().getMessage("help", "headline"));
            }
            // The subcommand checks are separate ifs rather than else-ifs, but the names differ,
            // so at most one matches. An unknown subcommand gets no reply.
            if (args.length != 0) {

                if (args[0].equalsIgnoreCase("setmaxplayers")) {
                    // Needs exactly two arguments, e.g. "setmaxplayers 50" stores 50 under
                    // MaxPlayers.
                    if (args.length == 2) {
                        // A non-numeric amount is not saved; the sender gets the usage message.
                        try {
                            // Integer.valueOf accepts negatives such as "-5" and throws for text
                            // or out-of-range values such as "3000000000".
                            MotdManager.getInstance().getMotdFile().set("MaxPlayers", Integer.valueOf(args[1]));
                        } catch (NumberFormatException e) {
                            sender.sendMessage(MotdManager.getInstance().getConfigFile().getMessage("usagemaxplayers"));
                            return false;
                        }
                        // set has already saved the new value, so this re-read from disk keeps it.
                        MotdManager.getInstance().getMotdFile().reload();
                        sender.sendMessage(MotdManager.getInstance().getConfigFile().getMessage("setmaxplayers"));
                    } else {
                        sender.sendMessage(MotdManager.getInstance().getConfigFile().getMessage("usagemaxplayers"));
                    }
                }

                if (args[0].equalsIgnoreCase("setline")) {
                    if (args.length > 2) {
                        // matches tests the whole string, so only "1" or "2" pass; "12" and "3"
                        // get the usage message.
                        if (args[1].matches("[1-2]")) {
                            StringBuilder sb = new StringBuilder();
                            // Each word gets a trailing space, so "setline 1 Hello world" stores
                            // "Hello world " under Line1.
                            for (int i = 2; i < args.length; i++) {
                                sb.append(args[i] + " ");
                            }
                            MotdManager.getInstance().getMotdFile().set("Line" + args[1], sb.toString());
                            MotdManager.getInstance().getMotdFile().reload();
                            // replaceAll takes a regex and a replacement, but args[1] can only be
                            // 1 or 2 here, so no special characters are involved.
                            sender.sendMessage(MotdManager.getInstance().getConfigFile().getMessage("setline").replaceAll("%lineid%", args[1]));
                        } else {
                            sender.sendMessage(MotdManager.getInstance().getConfigFile().getMessage("usagesetline"));
                        }
                    } else {
                        sender.sendMessage(MotdManager.getInstance().getConfigFile().getMessage("usagesetline"));
                    }
                }

                // The reload aliases count only with no extra arguments; "reload now" does
                // nothing.
                if (args.length == 1) {
                    if (args[0].equalsIgnoreCase("reload") || args[0].equalsIgnoreCase("rl") || args[0].equalsIgnoreCase("load")) {
                        MotdManager.getInstance().getMotdFile().reload();
                        // config.yml is re-read before the confirmation is fetched, so edits to
                        // that message show up straight away.
                        MotdManager.getInstance().getConfigFile().reload();

                        sender.sendMessage(MotdManager.getInstance().getConfigFile().getMessage("reload"));
                    }
                }
            }


        } else {
            sender.sendMessage(MotdManager.getInstance().getConfigFile().getMessage("nopermission"));
        }

        return false;
    }

}
