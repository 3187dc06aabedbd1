package app.ui;

import com.zalbezo.aiartgenerator.R;

/**
 * Architecture prompt categories with their parent view id and item count.
 */
public enum ArchitectureCategory {
    /**
     * Counts are read by index from AppState at enum initialisation, so that list needs at least
     * two entries.
     */
    Styles(R.id.architecture_styles_parent, ((Number) AppState.architectureCounts.get(0)).intValue()),
    Medium(R.id.architecture_medium_parent, ((Number) AppState.architectureCounts.get(1)).intValue());

    public final int parentId;
    public final int count;

    ArchitectureCategory(int parentId, int count) {
        this.parentId = parentId;
        this.count = count;
    }

    /** The parent view id, read from Kotlin as viewId like the other category enums. */
    public final int getViewId() {
        return parentId;
    }
}
