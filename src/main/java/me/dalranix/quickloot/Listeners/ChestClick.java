/*
 * Handles a sneaking player's click on a chest block: a right click moves the chest's items into
 * the player's inventory, and a left click moves the player's items into the chest. The one event
 * handler narrows the event down to a chest and checks the matching permission. It then walks one
 * inventory's slots and copies each non-null stack to the other side until the target has no empty
 * slot. All player feedback comes from the MessageManager reached through Main.getPlugin(), so the
 * plugin must be enabled before any click is handled.
 */
package me.dalranix.quickloot.Listeners;

import me.dalranix.quickloot.Main;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class ChestClick implements Listener
{
    /**
     * HIGH priority runs after lower-priority listeners, and ignoreCancelled skips events already
     * cancelled earlier, so an interaction blocked by another listener is left alone.
     */
    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onChestClick(PlayerInteractEvent e)
    {
        Player player = e.getPlayer();

        Block block = e.getClickedBlock();
        // A click on air gives no block, so there is nothing to act on.
        if (block == null)
        {
            return;
        }

        // Only Material.CHEST passes this check; every other block type ends the handler here.
        if (!block.getType().equals(Material.CHEST))
        {
            return;
        }

        // The cast depends on the type check above, because a block of type CHEST carries a Chest
        // state.
        Chest chest = (Chest) block.getState();
        if (chest == null)
        {
            return;
        }

        Action action = e.getAction();
        // Without sneaking the click goes through untouched, so normal chest opening still works.
        if (player.isSneaking())
        {
            if (action.equals(Action.RIGHT_CLICK_BLOCK)) // Loot the chest
            {
                // Cancelling happens before the permission check, so the chest GUI does not open
                // even for a player who is denied.
                e.setCancelled(true);

                if (!player.hasPermission("quickloot.loot"))
                {
                    player.sendMessage(Main.getPlugin().getMessageManager().getNo_permission());
                    return;
                }

                Inventory chestInv = chest.getInventory();
                // The slots are read once before the loop, so removing items from chestInv does
                // not change which stacks the loop visits.
                ItemStack[] contents = chestInv.getContents();

                if(isInventoryEmpty(chestInv))
                {
                    player.sendMessage(Main.getPlugin().getMessageManager().getChest_empty());
                    return;
                }
                else
                {
                    for (final ItemStack item : contents)
                    {
                        if (item != null)
                        {
                            // The loop stops at the first remaining stack once the player has no
                            // empty slot. Stacks already moved stay moved, and both the looted and
                            // full messages are sent.
                            if (player.getInventory().firstEmpty() == -1)
                            {
                                player.sendMessage(Main.getPlugin().getMessageManager().getLooted_chest());
                                player.sendMessage(Main.getPlugin().getMessageManager().getInventory_full());
                                return;
                            }
                            else
                            {
                                player.getInventory().addItem(item);
                                chestInv.removeItem(item);
                                player.updateInventory();
                            }
                        }
                    }
                    player.sendMessage(Main.getPlugin().getMessageManager().getLooted_chest());
                    return;
                }
            }
            else if (action.equals(Action.LEFT_CLICK_BLOCK)) // Place items into the chest
            {
                // Cancelling keeps the left click from acting on the block itself, whether or not
                // the player has permission.
                e.setCancelled(true);

                if (!player.hasPermission("quickloot.fill"))
                {
                    player.sendMessage(Main.getPlugin().getMessageManager().getNo_permission());
                    return;
                }

                Inventory chestInv = chest.getInventory();
                // The player's slots are read once, as in the loot case, so removals inside the
                // loop do not disturb the iteration.
                ItemStack[] contents = player.getInventory().getContents();

                if(isInventoryEmpty(player.getInventory()))
                {
                    player.sendMessage(Main.getPlugin().getMessageManager().getInventory_empty());
                    return;
                }
                else
                {
                    for (final ItemStack item : contents)
                    {
                        if (item != null)
                        {
                            // This mirrors the loot case: the loop stops once the chest has no
                            // empty slot and keeps whatever was already moved.
                            if (chestInv.firstEmpty() == -1)
                            {
                                player.sendMessage(Main.getPlugin().getMessageManager().getFilled_chest());
                                player.sendMessage(Main.getPlugin().getMessageManager().getChest_full());
                                return;
                            }
                            else
                            {
                                chestInv.addItem(item);
                                player.getInventory().removeItem(item);
                                player.updateInventory();
                            }
                        }
                    }
                    player.sendMessage(Main.getPlugin().getMessageManager().getFilled_chest());
                    return;
                }
            }
        }
    }

    /**
     * Returns true only when every slot is null, so a single stack anywhere gives false. An
     * inventory with zero slots counts as empty.
     */
    private boolean isInventoryEmpty(Inventory inv)
    {
        for (int i = 0; i < inv.getContents().length; i++)
        {
            if (inv.getContents()[i] != null)
            {
                return false;
            }
        }
        return true;
    }
}
