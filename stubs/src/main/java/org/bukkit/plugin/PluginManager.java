// Stand-in for the server's API.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager
{
    private final Map<Listener, JavaPlugin> listeners = new LinkedHashMap<>();

    public void registerEvents(Listener listener, JavaPlugin plugin)
    {
        listeners.put(listener, plugin);
    }

    public void callEvent(PlayerInteractEvent event)
    {
        for (EventPriority priority : EventPriority.values())
        {
            for (Listener listener : listeners.keySet())
            {
                for (Method method : listener.getClass().getDeclaredMethods())
                {
                    EventHandler handler = method.getAnnotation(EventHandler.class);
                    if (handler != null && handler.priority() == priority && method.getParameterTypes()[0].isInstance(event)
                        && !(handler.ignoreCancelled() && event.isCancelled()))
                    {
                        try
                        {
                            method.setAccessible(true);
                            method.invoke(listener, event);
                        }
                        catch (ReflectiveOperationException e)
                        {
                            // A throwing handler ends the whole call here, while Bukkit logs the
                            // error and runs the remaining handlers.
                            throw new IllegalStateException(e);
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs onEnable on every call, while Bukkit skips a plug-in that is already enabled.
     */
    public void enablePlugin(JavaPlugin plugin)
    {
        plugin.onEnable();
    }

    public void disablePlugin(JavaPlugin plugin)
    {
        plugin.onDisable();
        listeners.values().removeIf(plugin::equals);
    }
}
