package app.ui;

import com.zalbezo.aiartgenerator.R;

/**
 * Architecture prompt categories with their parent view id and expandable layout id.
 */
public enum ArchitectureCategory {
    /**
     * Ids are read by index from AppState at enum initialisation, so that list needs at least
     * two entries.
     */
    Styles(R.id.architecture_styles_parent, ((Number) AppState.architectureIds.get(0)).intValue()),
    Medium(R.id.architecture_medium_parent, ((Number) AppState.architectureIds.get(1)).intValue());

    public final int parentId;
    public final int expandableId;

    ArchitectureCategory(int parentId, int expandableId) {
        this.parentId = parentId;
        this.expandableId = expandableId;
    }

    /** The parent view id, read from Kotlin as viewId like the other category enums. */
    public final int getViewId() {
        return parentId;
    }
}
