// Stand-in for the server's API.
package org.bukkit.plugin.java;

import java.io.File;

public abstract class JavaPlugin
{
    private File dataFolder;

    public void onEnable()
    {
    }

    public void onDisable()
    {
    }

    public final File getDataFolder()
    {
        return dataFolder;
    }

    /**
     * Bukkit sets the data folder itself when it loads a plug-in.
     */
    public final void setDataFolder(File dataFolder)
    {
        this.dataFolder = dataFolder;
    }
}
