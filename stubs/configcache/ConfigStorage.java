// Stand-in for the Firebase Remote Config internal storage client (renamed library internals): one named
// config file. This stand-in keeps the container in memory and writes no file, so its context only answers
// deleteFile (nothing to delete).
package configcache;

import android.content.Context;
import android.content.ContextWrapper;

public class ConfigStorage {
    public final Context context;
    public final String fileName;
    private ConfigSnapshot stored;

    public ConfigStorage(String fileName) {
        this.context = new ContextWrapper(null) {
            @Override
            public boolean deleteFile(String name) {
                synchronized (ConfigStorage.this) {
                    boolean had = stored != null;
                    stored = null;
                    return had;
                }
            }
        };
        this.fileName = fileName;
    }

    public synchronized ConfigSnapshot write(ConfigSnapshot snapshot) {
        stored = snapshot;
        return snapshot;
    }

    public synchronized ConfigSnapshot read() {
        return stored;
    }
}
