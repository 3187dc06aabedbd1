// Stand-in for the Firebase A/B Testing client (renamed library internals): replaceAll swaps the running
// experiments for the given ones. No A/B Testing here; the list is only kept.
package experiments;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExperimentUpdater {
    private final List<Map<String, String>> experiments = new ArrayList<>();

    public synchronized void replaceAll(List<Map<String, String>> replacement) throws ExperimentException {
        if (replacement == null) {
            throw new ExperimentException("The replacement experiment list is null.");
        }
        experiments.clear();
        experiments.addAll(replacement);
    }
}
