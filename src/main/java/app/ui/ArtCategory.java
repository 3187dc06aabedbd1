package app.ui;

import com.zalbezo.aiartgenerator.R;

/**
 * Art prompt categories with their parent view id and expandable layout id.
 */
public enum ArtCategory {
    /**
     * Each id is read by position from AppState.artIds when the enum initialises, so that
     * list must hold at least seven numbers in this order.
     */
    Styles(R.id.art_styles_parent, ((Number) AppState.artIds.get(0)).intValue()),
    Artists(R.id.art_artists_parent, ((Number) AppState.artIds.get(1)).intValue()),
    PaintTypes(R.id.art_painttypes_parent, ((Number) AppState.artIds.get(2)).intValue()),
    PrintStyles(R.id.art_printstyles_parent, ((Number) AppState.artIds.get(3)).intValue()),
    Medium(R.id.art_medium_parent, ((Number) AppState.artIds.get(4)).intValue()),
    Decoratives(R.id.art_decoratives_parent, ((Number) AppState.artIds.get(5)).intValue()),
    Movements(R.id.art_movements_parent, ((Number) AppState.artIds.get(6)).intValue());

    public final int parentId;
    public final int expandableId;

    ArtCategory(int parentId, int expandableId) {
        this.parentId = parentId;
        this.expandableId = expandableId;
    }

    /** The parent view id, read from Kotlin as viewId like the other category enums. */
    public final int getViewId() {
        return parentId;
    }
}
