// Stand-in for the Firebase Remote Config internal cache client (renamed library internals): the cached
// task of a config container over its storage client.
package configcache;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ConfigCache {
    public Task<ConfigSnapshot> cachedTask;
    public final ConfigStorage storage;

    public ConfigCache(ConfigStorage storage) {
        this.storage = storage;
    }

    public synchronized Task<ConfigSnapshot> get() {
        if (cachedTask == null || (cachedTask.isComplete() && !cachedTask.isSuccessful())) {
            cachedTask = Tasks.forResult(storage.read());
        }
        return cachedTask;
    }
}
