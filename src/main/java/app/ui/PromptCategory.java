package app.ui;

import com.zalbezo.aiartgenerator.R;

/**
 * The limits are read from AppState.generalIds at indexes 0 to 3 when the enum first loads. That
 * list needs four numbers by then.
 */
public enum PromptCategory {
    Popular(R.id.popular_parent, ((Number) AppState.generalIds.get(0)).intValue()),
    Descriptiveterms(R.id.descriptiveterms_parent, ((Number) AppState.generalIds.get(1)).intValue()),
    Adjectives(R.id.adjectives_parent, ((Number) AppState.generalIds.get(2)).intValue()),
    Colors(R.id.colors_parent, ((Number) AppState.generalIds.get(3)).intValue());

    public final int viewId;
    public final int expandableId;

    private PromptCategory(int viewId, int expandableId) {
        this.viewId = viewId;
        this.expandableId = expandableId;
    }
}
