/*
 * Stand-in for the tiny.lib library, which no registry serves: written for this app from its
 * callers. Builds the class registered for a type with the application context.
 */
package tiny.lib.misc;

import android.content.Context;

import java.lang.reflect.Constructor;

import tiny.lib.misc.core.AppContext;

public final class InstanceFactory {
    private InstanceFactory() {
    }

    public static <T> T newInstance(final Class<T> type) {
        try {
            final Constructor<? extends T> constructor = ImplementationRegistry.resolve(type).getDeclaredConstructor(Context.class);
            constructor.setAccessible(true);
            return constructor.newInstance(AppContext.context);
        } catch (final ReflectiveOperationException e) {
            throw new IllegalStateException("Can't create " + type.getName(), e);
        }
    }
}
