// Stand-in for the Firebase Remote Config internal cache client of the activated configs (renamed library
// internals), as app.ui.EventStoreOperation (kind 7) uses it: the cache, plus the executor it stores on.
package configstore;

import configcache.ConfigCache;

import java.util.concurrent.Executor;

public class ConfigStorage extends ConfigCache {
    public final Executor executor;

    public ConfigStorage(configcache.ConfigStorage storage, Executor executor) {
        super(storage);
        this.executor = executor;
    }
}
