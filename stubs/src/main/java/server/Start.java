// Stand-in for the server: loads the plug-in that plugin.yml names and lets a player click a chest.
package server;

import java.io.File;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Start
{
    public static void main(String[] args) throws Exception
    {
        // Reads plugin.yml from the class path, where Bukkit reads it from each plug-in jar in the
        // plugins folder.
        Map<String, Object> description = new Yaml().load(Start.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.setDataFolder(new File("plugins", (String) description.get("name")));
        PluginManager pluginManager = Bukkit.getServer().getPluginManager();
        pluginManager.enablePlugin(plugin);

        Player player = new Player("quickloot.loot", "quickloot.fill");
        player.setSneaking(true);
        Block block = new Block(Material.CHEST);
        Inventory chest = ((Chest) block.getState()).getInventory();
        chest.addItem(new ItemStack(Material.STONE, 64));
        chest.addItem(new ItemStack(Material.DIRT, 12));
        for (Action action : new Action[] { Action.RIGHT_CLICK_BLOCK, Action.LEFT_CLICK_BLOCK })
        {
            System.out.println("Player " + action + " on the chest:");
            pluginManager.callEvent(new PlayerInteractEvent(player, action, block));
            System.out.println("  player " + player.getInventory() + ", chest " + chest);
        }
        pluginManager.disablePlugin(plugin);
    }
}
