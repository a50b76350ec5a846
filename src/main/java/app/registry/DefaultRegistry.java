/*
 * Holds caching state for each instance: an ArrayMap from MultiClassKey to Glide LoadPath and an
 * atomic slot for one key, beside a static LoadPath that all instances share.
 */
package app.registry;

import androidx.collection.ArrayMap;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;
import com.bumptech.glide.util.MultiClassKey;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public class DefaultRegistry {
    /**
     * Every class in this LoadPath and in its single DecodePath is Object; the DecodePath has no
     * decoders and uses UnitTranscoder, and both pool arguments are null.
     */
    public static final LoadPath<?, ?, ?> DEFAULT_FACTORY = new LoadPath<>(
            (Class) Object.class, (Class) Object.class, (Class) Object.class,
            Collections.singletonList(
                    new DecodePath<>(
                            (Class) Object.class,
                            (Class) Object.class,
                            (Class) Object.class,
                            Collections.emptyList(),
                            new UnitTranscoder(),
                            null)),
            null);

    /**
     * Each registry instance has its own cache, keyed by MultiClassKey.
     */
    public final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> factoryCache = new ArrayMap<>();

    /**
     * Holds at most one MultiClassKey, swappable atomically across threads.
     */
    public final AtomicReference<MultiClassKey> keyRef = new AtomicReference<>();

    public DefaultRegistry() {
    }
}
