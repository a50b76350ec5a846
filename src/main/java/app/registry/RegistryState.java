package app.registry;

import c2.i_2;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds one key reference plus a per-key list of classes.
 */
public class RegistryState {
    public final AtomicReference<i_2> keyRef = new AtomicReference<>();
    public final o.a<i_2, List<Class<?>>> classCache = new o.a<>();

    public RegistryState() {
    }
}
