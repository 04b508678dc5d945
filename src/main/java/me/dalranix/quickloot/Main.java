/*
 * Plugin entry point that builds the message setup and registers the chest listener. onEnable
 * stores the instance for getPlugin() and creates the ConfigurationManager. It then fills
 * messages.yml with any missing defaults through initConfig. Only after that does it construct
 * MessageManager, which reads those keys. onDisable drops the managers and clears the static
 * instance, so getPlugin() returns null once the plugin is disabled.
 */
package me.dalranix.quickloot;

import java.io.IOException;

import me.dalranix.quickloot.Listeners.ChestClick;
import me.dalranix.quickloot.Managers.Config;
import me.dalranix.quickloot.Managers.ConfigurationManager;
import me.dalranix.quickloot.Managers.MessageManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.java.JavaPlugin;
import org.spigotmc.Metrics;

public class Main extends JavaPlugin
{
    /**
     * This static handle is read by code that holds no reference, such as ChestClick. It is set
     * only between onEnable and onDisable.
     */
    private static Main plugin;
    private MessageManager messageManager;
    private Config messageFile;

    private ConfigurationManager configurationManager;

    @Override
    public void onEnable()
    {
        // Assigned first so that getPlugin() works for anything created later in this method.
        plugin = this;

        // Setup Metrics
        setupMetrics();

        ConsoleCommandSender console = Bukkit.getConsoleSender();
        console.sendMessage(ChatColor.GOLD + "    ----------={QuickLoot}=----------");
        console.sendMessage(ChatColor.YELLOW + "    ----------={Settings}=----------");

        // This must exist before initConfig runs, because initConfig calls getNewConfig on it.
        configurationManager = new ConfigurationManager(plugin);

        initConfig();

        // Built after initConfig because its constructor reads every message key from messageFile.
        messageManager = new MessageManager(plugin);

        console.sendMessage(ChatColor.GREEN + "      ----------={Done}=----------");
        console.sendMessage(ChatColor.YELLOW + "     ----------={Events}=----------");

        // Register events
        Bukkit.getServer().getPluginManager().registerEvents(new ChestClick(), this);

        console.sendMessage(ChatColor.GREEN + "      ----------={Done}=----------");
        console.sendMessage(ChatColor.GREEN + "----------={Plugin Enabled}=----------");
        console.sendMessage(ChatColor.GOLD + "    ----------={=--==--=}=----------");
    }

    @Override
    public void onDisable()
    {
        ConsoleCommandSender console = Bukkit.getConsoleSender();
        console.sendMessage(ChatColor.GOLD + "    ----------={QuickLoot}=----------");
        console.sendMessage(ChatColor.YELLOW + "    ----------={Settings}=----------");

        // Clearing the managers here, and the static instance below, lets a later onEnable rebuild
        // everything from scratch.
        configurationManager = null;
        messageManager = null;

        console.sendMessage(ChatColor.GREEN + "      ----------={Saved}=----------");
        console.sendMessage(ChatColor.GREEN + "----------={Plugin Disabled}=----------");
        console.sendMessage(ChatColor.GOLD + "    ----------={=--==--=}=----------");

        plugin = null;
    }

    public static Main getPlugin()
    {
        return plugin;
    }

    public MessageManager getMessageManager()
    {
        return messageManager;
    }

    /**
     * Creates or loads messages.yml with a two-line header and writes a default only for each key
     * that is absent, so messages a server owner has edited survive a restart. The file is then
     * saved. Any exception is printed and swallowed, and messageFile keeps whatever was assigned
     * before the failure.
     */
    public void initConfig()
    {
        String[] header = new String[] { "Messages File", "Here you can edit some cool messages" };
        try
        {
            // Create Message File //
            messageFile = configurationManager.getNewConfig("messages.yml", header);

            // Ensure the config has every value we need (doesnt override)
            if (!messageFile.contains("prefix"))
            {
                messageFile.set("prefix", "&dQuickLoot &4 > ", "This is the plugins prefix");
            }
            
            if (!messageFile.contains("filled_chest"))
            {
                messageFile.set("filled_chest", "&aFilled chest.", "This message is displayed whenever a player fills a chest");
            }
            
            if (!messageFile.contains("looted_chest"))
            {
                messageFile.set("looted_chest", "&6Looted chest.", "This message is displayed whenever a player loots a chest");
            }

            if (!messageFile.contains("inventory_full"))
            {
                messageFile.set("inventory_full", "&cYour inventory is full.", "This message is displayed if a player has a full inventory");
            }

            if (!messageFile.contains("chest_full"))
            {
                messageFile.set("chest_full", "&cThe chest is full.", "This message is displayed if the chest is full");
            }
            
            if (!messageFile.contains("inventory_empty"))
            {
                messageFile.set("inventory_empty", "&cYour inventory is empty.", "This message is displayed whenever a player has an empty inventory");
            }
            
            if (!messageFile.contains("chest_empty"))
            {
                messageFile.set("chest_empty", "&cThe chest is empty.", "This message is displayed if the chest is empty");
            }
            
            if (!messageFile.contains("no_permission"))
            {
                messageFile.set("no_permission", "&cYou dont have permission to do this.", "This message is displayed if the player doesnt have permission");
            }

            // Saving after all the checks writes the newly added defaults in one pass.
            messageFile.saveConfig();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public Config getMessageFile()
    {
        return messageFile;
    }
            
    /**
     * An IOException from starting Metrics is printed and does not stop the plugin from enabling.
     */
    public void setupMetrics()
    {
        try
        {
            Metrics metrics = new Metrics();
            metrics.start();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
}
