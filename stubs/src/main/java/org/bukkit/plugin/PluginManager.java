// Stand-in for Bukkit's PluginManager: hands each event to the @EventHandler methods that take its class.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	List<Listener> listeners = new ArrayList<Listener>();

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	public void callEvent(Object event) {
		for (Listener l : listeners) {
			for (Method m : l.getClass().getMethods()) {
				if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0] == event.getClass()) {
					try {
						m.invoke(l, event);
					} catch (ReflectiveOperationException e) {
						// Rethrows, where Bukkit logs a handler's exception and goes on.
						throw new RuntimeException(e);
					}
				}
			}
		}
	}
}
