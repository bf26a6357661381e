package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for the server API's plug-in manager: plug-ins by name, and their event handlers. */
public class PluginManager {

    private final Map<String, JavaPlugin> plugins = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();

    public JavaPlugin getPlugin( String name ) { return plugins.get( name ); }

    /** Server side: registers a loaded plug-in under the name its plugin.yml gives. */
    public void addPlugin( JavaPlugin plugin ) { plugins.put( plugin.getName(), plugin ); }

    public void registerEvents( Listener listener, JavaPlugin plugin ) { listeners.add( listener ); }

    /** Server side: hands the event to each registered @EventHandler method that takes it. */
    public void callEvent( Object event ) {
        for ( Listener listener : listeners ) {
            for ( Method method : listener.getClass().getMethods() ) {
                if ( !method.isAnnotationPresent( EventHandler.class ) || method.getParameterCount() != 1
                        || !method.getParameterTypes()[0].isInstance( event ) ) continue;
                try {
                    method.invoke( listener, event );
                } catch ( ReflectiveOperationException ex ) {
                    // A failing handler is reported, and the event goes on to the others.
                    ex.printStackTrace();
                }
            }
        }
    }
}
