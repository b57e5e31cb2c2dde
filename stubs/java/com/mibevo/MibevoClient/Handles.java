// Stand-in for the native client library (not here): its handle table.
package com.mibevo.MibevoClient;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps the handles the Java wrappers keep in objPtr to the stand-in's objects. A copy is a new
 * handle for the same object; handle 0 and forgotten handles name nothing.
 */
public final class Handles {
    private static final Map<Long, Object> objects = new HashMap<>();
    private static long next = 1;

    private Handles() {
    }

    public static synchronized long add(Object object) {
        long handle = next++;
        objects.put(handle, object);
        return handle;
    }

    public static synchronized long copy(long handle) {
        Object object = objects.get(handle);
        return object == null ? 0 : add(object);
    }

    public static synchronized void forget(long handle) {
        objects.remove(handle);
    }

    /** The object behind a handle, or null when the handle names nothing of that type. */
    public static synchronized <T> T get(long handle, Class<T> type) {
        Object object = objects.get(handle);
        return type.isInstance(object) ? type.cast(object) : null;
    }

    /** The object behind a Java wrapper's handle (its GetObjectPtr), or null. */
    public static <T> T of(Object wrapper, Class<T> type) {
        if (wrapper == null) return null;
        try {
            Method getter = wrapper.getClass().getMethod("GetObjectPtr");
            return get((Long) getter.invoke(wrapper), type);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Builds the Java wrapper the native side hands to the app, through the wrapper's (long)
     * constructor, which copies the handle; the temporary handle is then forgotten.
     */
    public static <T> T wrap(Class<T> type, Object object) {
        long handle = add(object);
        try {
            return type.getConstructor(long.class).newInstance(handle);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            forget(handle);
        }
    }

    /**
     * Handles are not numbered from 1 again: a wrapper of an earlier test may still be finalized
     * and forget its handle, which must not name a new object.
     */
    public static synchronized void reset() {
        objects.clear();
    }
}
