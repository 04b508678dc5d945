package me.dalranix.quickloot.Managers;

import java.io.File;
import java.io.IOException;

import me.dalranix.quickloot.Main;

/**
 * Hands out the YAML files in the plugin's data folder.
 */
public class ConfigurationManager
{
    private final Main plugin;

    public ConfigurationManager(Main plugin)
    {
        this.plugin = plugin;
    }

    /**
     * Creates the data folder and an empty file when they are missing. The header is written at
     * the top of the file on every save.
     */
    public Config getNewConfig(String fileName, String[] header) throws IOException
    {
        File file = new File(plugin.getDataFolder(), fileName);
        plugin.getDataFolder().mkdirs();
        file.createNewFile();
        return new Config(file, header);
    }
}
