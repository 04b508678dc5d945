// Stand-in for the server's API.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public class Chest extends BlockState
{
    private final Inventory inventory = new Inventory(27);

    public Inventory getInventory()
    {
        return inventory;
    }
}
