package app.ui;

import com.zalbezo.aiartgenerator.R;

/**
 * Character prompt categories with their parent view id and item count.
 */
public enum CharacterCategory {
    /**
     * Counts are read by position from AppState.characterCounts at enum initialisation, so that
     * list needs at least three numbers in this order.
     */
    CharactersDescriptiveterms(R.id.characters_descriptiveterms_parent, ((Number) AppState.characterCounts.get(0)).intValue()),
    CharactersNames(R.id.characters_names_parent, ((Number) AppState.characterCounts.get(1)).intValue()),
    CharactersStyleofwriting(R.id.characters_styleof_parent, ((Number) AppState.characterCounts.get(2)).intValue());

    public final int parentId;
    public final int count;

    CharacterCategory(int parentId, int count) {
        this.parentId = parentId;
        this.count = count;
    }

    /** The parent view id, read from Kotlin as viewId like the other category enums. */
    public final int getViewId() {
        return parentId;
    }
}
