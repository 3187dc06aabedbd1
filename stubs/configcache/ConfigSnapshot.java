// Stand-in for the Firebase Remote Config internal config container (renamed library internals), as
// app.ui.RemoteConfigCallbacks reads it: the same container as configstore.ConfigSnapshot, plus the
// A/B testing experiments it carries.
package configcache;

import org.json.JSONArray;

public class ConfigSnapshot extends configstore.ConfigSnapshot {
    public final JSONArray abtExperiments;

    public ConfigSnapshot(String content, JSONArray abtExperiments) {
        super(content);
        this.abtExperiments = abtExperiments;
    }
}
