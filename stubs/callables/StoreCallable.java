// Stand-in for an R8-merged Callable of the Firebase Remote Config internals (renamed library internals):
// kind 2 writes the container to the cache client's storage and gives it back.
package callables;

import configstore.ConfigSnapshot;
import configstore.ConfigStorage;

import java.util.concurrent.Callable;

public final class StoreCallable implements Callable<Object> {
    private final ConfigStorage owner;
    private final int kind;
    private final ConfigSnapshot value;

    public StoreCallable(ConfigStorage owner, int kind, ConfigSnapshot value) {
        this.owner = owner;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public Object call() {
        if (kind != 2) {
            throw new IllegalArgumentException("kind " + kind);
        }
        return owner.storage.write((configcache.ConfigSnapshot) value);
    }
}
