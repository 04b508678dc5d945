// Stand-in for the server's API.
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory
{
    private final ItemStack[] slots;

    public Inventory(int size)
    {
        slots = new ItemStack[size];
    }

    public ItemStack[] getContents()
    {
        return slots.clone();
    }

    public int firstEmpty()
    {
        return Arrays.asList(slots).indexOf(null);
    }

    /**
     * Every type stacks to 64 and whatever does not fit is dropped, while Bukkit uses each
     * material's stack size and returns the leftovers.
     */
    public void addItem(ItemStack item)
    {
        int left = item.getAmount();
        for (int pass = 0; pass < 2; pass++)
        {
            for (int i = 0; i < slots.length && left > 0; i++)
            {
                if (pass == 0 ? slots[i] != null && slots[i].getType() == item.getType() : slots[i] == null)
                {
                    int amount = slots[i] == null ? 0 : slots[i].getAmount();
                    int moved = Math.min(left, 64 - amount);
                    slots[i] = new ItemStack(item.getType(), amount + moved);
                    left -= moved;
                }
            }
        }
    }

    public void removeItem(ItemStack item)
    {
        int left = item.getAmount();
        for (int i = 0; i < slots.length && left > 0; i++)
        {
            if (slots[i] != null && slots[i].getType() == item.getType())
            {
                int moved = Math.min(left, slots[i].getAmount());
                slots[i] = moved == slots[i].getAmount() ? null : new ItemStack(item.getType(), slots[i].getAmount() - moved);
                left -= moved;
            }
        }
    }

    @Override
    public String toString()
    {
        return Arrays.toString(Arrays.stream(slots).filter(s -> s != null).toArray());
    }
}
