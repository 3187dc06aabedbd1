// Stand-in for the Firebase Remote Config internal success step (renamed library internals) that makes a
// just-stored container the cached task of its cache client.
package configstore;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class SnapshotUpdater implements SuccessContinuation<Object, configcache.ConfigSnapshot> {
    private final ConfigStorage cache;
    private final configcache.ConfigSnapshot snapshot;

    public SnapshotUpdater(ConfigStorage cache, ConfigSnapshot snapshot) {
        this.cache = cache;
        this.snapshot = (configcache.ConfigSnapshot) snapshot;
    }

    @Override
    public Task<configcache.ConfigSnapshot> then(Object stored) {
        synchronized (cache) {
            cache.cachedTask = Tasks.forResult(snapshot);
        }
        return cache.cachedTask;
    }
}
