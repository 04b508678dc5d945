/*
 * Drives the plug-in end to end on the stub server. Each test gets an empty temporary data folder
 * and enables Main through the shared plugin manager, with a sneaking player who holds both
 * permissions. It then fires PlayerInteractEvents at a chest block and checks where the items
 * went, the chat lines the player got and the messages.yml on disk. A sneaking right click loots
 * the chest into the player's inventory, and a sneaking left click fills the chest from it. After
 * every test the plug-in is disabled and must have cleared its static instance.
 */
package me.dalranix.quickloot;

import static org.junit.Assert.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.bukkit.Bukkit;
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
import org.bukkit.plugin.PluginManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.Yaml;

/**
 * Enables Main through the plugin manager, as the server does, and clicks a chest through it.
 */
public class QuickLootTest
{
    private static final String PREFIX = "\u00a7dQuickLoot \u00a74 > ";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Bukkit's server is one static object, so all tests share this plugin manager; disabling
     * after each test removes the listeners registered under this test's plugin.
     */
    private final PluginManager pluginManager = Bukkit.getServer().getPluginManager();
    private final Main plugin = new Main();
    private final Block block = new Block(Material.CHEST);
    /**
     * This is the chest's own inventory, since the block keeps one Chest state, so items added
     * here are what the plug-in moves.
     */
    private final Inventory chest = ((Chest) block.getState()).getInventory();
    private final Player player = new Player("quickloot.loot", "quickloot.fill");

    @Before
    public void enable()
    {
        // Must be set before enabling, because enabling writes messages.yml into this folder,
        // which the first test reads at once.
        plugin.setDataFolder(folder.getRoot());
        pluginManager.enablePlugin(plugin);
        player.setSneaking(true);
    }

    @After
    public void disable()
    {
        pluginManager.disablePlugin(plugin);
        assertNull(Main.getPlugin());
    }

    /**
     * Handlers run synchronously in priority order, so the flag read after callEvent is final;
     * true means some handler cancelled the click.
     */
    private boolean cancelled(Player clicker, Action action, Block clicked)
    {
        PlayerInteractEvent event = new PlayerInteractEvent(clicker, action, clicked);
        pluginManager.callEvent(event);
        return event.isCancelled();
    }

    /**
     * Each call adds one item stack, and same-type stacks merge up to 64 per slot, so add(chest,
     * 2, STONE, 64) takes two slots.
     */
    private static void add(Inventory inventory, int stacks, Material type, int amount)
    {
        for (int i = 0; i < stacks; i++)
        {
            inventory.addItem(new ItemStack(type, amount));
        }
    }

    private Path messagesFile()
    {
        return folder.getRoot().toPath().resolve("messages.yml");
    }

    private String read() throws IOException
    {
        return new String(Files.readAllBytes(messagesFile()));
    }

    @Test
    public void firstEnableWritesEveryMessageUnderTheHeader() throws IOException
    {
        String text = read();
        assertTrue(text.startsWith("# Messages File\n# Here you can edit some cool messages\n\n"
            + "# This is the plugins prefix\nprefix: '&dQuickLoot &4 > '\n"));
        assertTrue(text.contains("\n# This message is displayed if the chest is empty\nchest_empty: '&cThe chest is empty.'\n"));
        assertEquals(8, ((Map<?, ?>) new Yaml().load(text)).size());
        // The first header line has no newline before it, so the split gives one piece before the
        // second header line, one starting with it, and one per one-line key comment: 1 + 1 + 8 =
        // 10.
        assertEquals(2 + 8, text.split("\n# ").length);

        // The chest is empty.
        cancelled(player, Action.RIGHT_CLICK_BLOCK, block);
        assertEquals(Collections.singletonList(PREFIX + "\u00a7cThe chest is empty."), player.getMessages());
    }

    @Test
    public void editedMessagesStayAndDeletedOnesComeBack() throws IOException
    {
        // The file is edited while the plug-in is off; the next enable must use the changed
        // looted_chest text and write the deleted chest_empty key back with its default.
        pluginManager.disablePlugin(plugin);
        String edited = read().replace("&6Looted chest.", "&bGot it");
        Files.write(messagesFile(), edited.replace("chest_empty: '&cThe chest is empty.'\n", "").getBytes());
        pluginManager.enablePlugin(plugin);

        chest.addItem(new ItemStack(Material.STONE, 1));
        cancelled(player, Action.RIGHT_CLICK_BLOCK, block);
        assertTrue(player.getMessages().get(0).endsWith("\u00a7bGot it"));
        String text = read();
        // The header must still end in a blank line before the prefix's comment.
        assertTrue(text.contains("\n\n# This is the plugins prefix\nprefix: "));
        assertTrue(text.contains("\n# This message is displayed whenever a player loots a chest\nlooted_chest: '&bGot it'\n"));
        assertTrue(text.contains("\nchest_empty: '&cThe chest is empty.'\n"));
    }

    @Test
    public void lootMovesTheChestIntoTheInventory()
    {
        add(chest, 1, Material.STONE, 10);
        add(chest, 1, Material.DIRT, 5);
        assertTrue(cancelled(player, Action.RIGHT_CLICK_BLOCK, block));
        assertEquals("[10 STONE, 5 DIRT]", player.getInventory().toString());
        assertEquals("[]", chest.toString());
        assertEquals(Collections.singletonList(PREFIX + "\u00a76Looted chest."), player.getMessages());
    }

    @Test
    public void fillMovesTheInventoryIntoTheChest()
    {
        add(player.getInventory(), 1, Material.STONE, 10);
        add(player.getInventory(), 1, Material.DIRT, 5);
        assertTrue(cancelled(player, Action.LEFT_CLICK_BLOCK, block));
        assertEquals("[10 STONE, 5 DIRT]", chest.toString());
        assertEquals("[]", player.getInventory().toString());
        assertEquals(Collections.singletonList(PREFIX + "\u00a7aFilled chest."), player.getMessages());
    }

    @Test
    public void refusalsMoveNothing()
    {
        // Without permissions both clicks are still cancelled, but they move nothing and each
        // sends the permission message once.
        Player denied = new Player();
        denied.setSneaking(true);
        add(chest, 1, Material.STONE, 10);
        add(denied.getInventory(), 1, Material.DIRT, 5);
        assertTrue(cancelled(denied, Action.RIGHT_CLICK_BLOCK, block));
        assertTrue(cancelled(denied, Action.LEFT_CLICK_BLOCK, block));
        assertEquals("[10 STONE]", chest.toString());
        assertEquals("[5 DIRT]", denied.getInventory().toString());
        assertEquals(Collections.nCopies(2, PREFIX + "\u00a7cYou dont have permission to do this."), denied.getMessages());

        // With permission but nothing to give, fill moves nothing and only reports the empty
        // inventory.
        cancelled(player, Action.LEFT_CLICK_BLOCK, block);
        assertEquals(Collections.singletonList(PREFIX + "\u00a7cYour inventory is empty."), player.getMessages());
        assertEquals("[10 STONE]", chest.toString());
    }

    @Test
    public void lootStopsWhenTheInventoryIsFull()
    {
        // 35 full dirt stacks leave one of the player's 36 slots free, so loot moves one stone
        // stack, sends the looted and then the full message, and leaves the second stack in the
        // chest.
        add(player.getInventory(), 35, Material.DIRT, 64);
        add(chest, 2, Material.STONE, 64);
        cancelled(player, Action.RIGHT_CLICK_BLOCK, block);
        assertEquals("[64 STONE]", chest.toString());
        assertEquals(Arrays.asList(PREFIX + "\u00a76Looted chest.", PREFIX + "\u00a7cYour inventory is full."), player.getMessages());
    }

    @Test
    public void fillStopsWhenTheChestIsFullAndKeepsWhatDidNotFit()
    {
        // 26 dirt stacks leave one of the chest's 27 slots free, so one of the ten stone stacks
        // fits and nine stay with the player.
        add(chest, 26, Material.DIRT, 64);
        add(player.getInventory(), 10, Material.STONE, 64);
        cancelled(player, Action.LEFT_CLICK_BLOCK, block);
        assertEquals(Collections.nCopies(9, "64 STONE").toString(), player.getInventory().toString());
        assertEquals(-1, chest.firstEmpty());
        assertEquals(Arrays.asList(PREFIX + "\u00a7aFilled chest.", PREFIX + "\u00a7cThe chest is full."), player.getMessages());
    }

    @Test
    public void otherClicksAreLeftAlone()
    {
        add(chest, 1, Material.STONE, 10);
        player.setSneaking(false);
        assertFalse(cancelled(player, Action.RIGHT_CLICK_BLOCK, block));
        player.setSneaking(true);
        assertFalse(cancelled(player, Action.RIGHT_CLICK_BLOCK, new Block(Material.STONE)));
        // A click in the air carries no block and must not be cancelled.
        assertFalse(cancelled(player, Action.RIGHT_CLICK_AIR, null));

        // This handler cancels the event at LOW priority, and the plug-in must then leave it
        // alone, so nothing moves and no message goes out; registering it under plugin lets
        // disable remove it.
        pluginManager.registerEvents(new Listener()
        {
            @EventHandler(priority = EventPriority.LOW)
            public void cancel(PlayerInteractEvent e)
            {
                e.setCancelled(true);
            }
        }, plugin);
        cancelled(player, Action.RIGHT_CLICK_BLOCK, block);
        assertEquals("[10 STONE]", chest.toString());
        assertEquals("[]", player.getInventory().toString());
        assertTrue(player.getMessages().isEmpty());
    }
}
