// Stand-in for the Bukkit API.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final List<Listener> listeners = new ArrayList<Listener>();

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	// What a handler throws is logged, and the others still run.
	public void callEvent(Object event) throws IllegalAccessException {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				// Only the exact event class matches, in registration order, while Bukkit also
				// orders handlers by priority.
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == event.getClass()) {
					try {
						method.invoke(listener, event);
					} catch (InvocationTargetException e) {
						System.out.println("[SEVERE] Could not pass " + event.getClass().getSimpleName() + " to " + method.getName() + ": " + e.getCause());
					}
				}
			}
		}
	}
}
