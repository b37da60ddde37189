/*
 * Stand-in for the tiny.lib library, which no registry serves: written for this app from its
 * callers. Maps a class to the class registered to stand for it, such as a demo build's subclass.
 */
package tiny.lib.misc;

import java.util.HashMap;
import java.util.Map;

public final class ImplementationRegistry {
    private static final Map<Class<?>, Class<?>> implementations = new HashMap<Class<?>, Class<?>>();

    private ImplementationRegistry() {
    }

    public static synchronized void register(final Class<?> type, final Class<?> implementation) {
        implementations.put(type, implementation);
    }

    /**
     * The class registered for type, or type itself when none is.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> Class<? extends T> resolve(final Class<T> type) {
        final Class<?> implementation = implementations.get(type);
        return implementation != null ? (Class<? extends T>) implementation : type;
    }
}
