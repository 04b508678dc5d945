// Stand-in for the server's API.
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;

public final class Bukkit
{
    /**
     * The server is built here once, while Bukkit's server is set by the running server.
     */
    private static final Server server = new Server();
    private static final ConsoleCommandSender console = new ConsoleCommandSender();

    public static Server getServer()
    {
        return server;
    }

    public static ConsoleCommandSender getConsoleSender()
    {
        return console;
    }
}
