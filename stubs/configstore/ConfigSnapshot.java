// Stand-in for the Firebase Remote Config internal config container (renamed library internals), as the
// activate chain in app.ui.EventStoreOperation (kind 7) reads it: content is the container's JSON text.
package configstore;

public class ConfigSnapshot {
    public final String content;

    public ConfigSnapshot(String content) {
        this.content = content;
    }
}
