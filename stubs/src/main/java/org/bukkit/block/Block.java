// Stand-in for the server's API.
package org.bukkit.block;

import org.bukkit.Material;

public class Block
{
    private final Material type;
    private final BlockState state;

    public Block(Material type)
    {
        this.type = type;
        state = type == Material.CHEST ? new Chest() : new BlockState();
    }

    public Material getType()
    {
        return type;
    }

    /**
     * Returns the same object on every call, while Bukkit returns a fresh snapshot.
     */
    public BlockState getState()
    {
        return state;
    }
}
