package app.registry;

import c2.i_2;

import i1.j_2;
import i1.u_2;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import u1.g_2;

public class DefaultRegistry {
    /**
     * Shared fallback with Object for every type argument and a single entry. Being static, all
     * instances use this same object.
     */
    public static final u_2<?, ?, ?> DEFAULT_FACTORY = new u_2<>(
            (Class) Object.class, (Class) Object.class, (Class) Object.class,
            Collections.singletonList(
                    new j_2<>(
                            (Class) Object.class,
                            (Class) Object.class,
                            (Class) Object.class,
                            Collections.emptyList(),
                            new g_2(),
                            null)),
            null);

    /**
     * Each registry instance has its own cache, keyed by i_2.
     */
    public final o.a<i_2, u_2<?, ?, ?>> factoryCache = new o.a<>();

    /**
     * Holds at most one i_2, swappable atomically across threads.
     */
    public final AtomicReference<i_2> keyRef = new AtomicReference<>();

    public DefaultRegistry() {
    }
}
