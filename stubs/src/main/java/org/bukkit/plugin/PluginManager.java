package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for the server API's plugin manager: it hands each event to the @EventHandler methods that take its type. */
public class PluginManager {

   private final Map<Method, Listener> handlers = new LinkedHashMap<>();

   public void registerEvents(Listener listener, JavaPlugin plugin) {
      // Only public methods; Bukkit also takes the listener's own non-public ones.
      for (Method method : listener.getClass().getMethods()) {
         if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
            handlers.put(method, listener);
         }
      }
   }

   /** A handler that throws is reported, and the others still get the event. */
   public void callEvent(Object event) {
      handlers.forEach((method, listener) -> {
         if (method.getParameterTypes()[0].isInstance(event)) {
            try {
               method.invoke(listener, event);
            } catch (InvocationTargetException e) {
               e.getCause().printStackTrace();
            } catch (IllegalAccessException e) {
               e.printStackTrace();
            }
         }
      });
   }
}
