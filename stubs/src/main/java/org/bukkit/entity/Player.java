// Stand-in for the server's API.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.inventory.Inventory;

public class Player
{
    private final Inventory inventory = new Inventory(36);
    private final List<String> permissions;
    private final List<String> messages = new ArrayList<>();
    private boolean sneaking;

    public Player(String... permissions)
    {
        this.permissions = Arrays.asList(permissions);
    }

    public boolean isSneaking()
    {
        return sneaking;
    }

    public void setSneaking(boolean sneaking)
    {
        this.sneaking = sneaking;
    }

    /**
     * Only names given to the constructor count here, while Bukkit also applies operator status
     * and permission defaults.
     */
    public boolean hasPermission(String name)
    {
        return permissions.contains(name);
    }

    public void sendMessage(String message)
    {
        messages.add(message);
        System.out.println("[to player] " + message);
    }

    public List<String> getMessages()
    {
        return messages;
    }

    public Inventory getInventory()
    {
        return inventory;
    }

    public void updateInventory()
    {
    }
}
