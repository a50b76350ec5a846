/*
 * Pairs an atomic slot for one MultiClassKey with an ArrayMap that caches a list of classes per
 * MultiClassKey; each instance starts with both empty.
 */
package app.registry;

import androidx.collection.ArrayMap;

import com.bumptech.glide.util.MultiClassKey;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class RegistryState {
    public final AtomicReference<MultiClassKey> keyRef = new AtomicReference<>();
    public final ArrayMap<MultiClassKey, List<Class<?>>> classCache = new ArrayMap<>();

    public RegistryState() {
    }
}
