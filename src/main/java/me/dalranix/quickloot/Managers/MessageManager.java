/*
 * Loads each chat message once from the message file, converts its '&' colour codes with
 * ChatColor, and hands it out with the prefix in front. Values are read only in the constructor,
 * so edits to messages.yml take effect only when a new MessageManager is built, as Main does in
 * onEnable.
 */
package me.dalranix.quickloot.Managers;

import me.dalranix.quickloot.Main;

import org.bukkit.ChatColor;

public class MessageManager
{
    private final String prefix;
    private String looted_chest;
    private String filled_chest;
    private String inventory_full;
    private String chest_full;
    private String inventory_empty;
    private String chest_empty;
    private String no_permission;

    public MessageManager(Main plugin)
    {
        // translateAlternateColorCodes turns '&' followed by a valid colour code character into
        // Minecraft's own colour code form. For example, "&6Looted chest." becomes coloured text.
        prefix = ChatColor.translateAlternateColorCodes('&', plugin.getMessageFile().getString("prefix"));
        filled_chest = ChatColor.translateAlternateColorCodes('&', plugin.getMessageFile().getString("filled_chest"));
        looted_chest = ChatColor.translateAlternateColorCodes('&', plugin.getMessageFile().getString("looted_chest"));
        inventory_full = ChatColor.translateAlternateColorCodes('&', plugin.getMessageFile().getString("inventory_full"));
        chest_full = ChatColor.translateAlternateColorCodes('&', plugin.getMessageFile().getString("chest_full"));
        chest_empty = ChatColor.translateAlternateColorCodes('&', plugin.getMessageFile().getString("chest_empty"));
        inventory_empty = ChatColor.translateAlternateColorCodes('&', plugin.getMessageFile().getString("inventory_empty"));
        no_permission = ChatColor.translateAlternateColorCodes('&', plugin.getMessageFile().getString("no_permission"));
    }

    public String getPrefix()
    {
        return prefix;
    }

    public String getFilled_chest()
    {
        // The prefix is joined at call time: with the defaults, this returns the translated
        // "&dQuickLoot &4 > " followed by the translated "&aFilled chest.".
        return getPrefix() + filled_chest;
    }

    public String getLooted_chest()
    {
        return getPrefix() + looted_chest;
    }

    public String getInventory_full()
    {
        return getPrefix() + inventory_full;
    }

    public String getChest_full()
    {
        return getPrefix() + chest_full;
    }

    public String getInventory_empty()
    {
        return getPrefix() + inventory_empty;
    }

    public String getChest_empty()
    {
        return getPrefix() + chest_empty; 
    }

    public String getNo_permission()
    {
        return getPrefix() + no_permission;
    }
}
