package app.ui;

import com.zalbezo.aiartgenerator.R;

/**
 * Character prompt categories with their parent view id and expandable layout id.
 */
public enum CharacterCategory {
    /**
     * Ids are read by position from AppState.characterIds at enum initialisation, so that
     * list needs at least three numbers in this order.
     */
    CharactersDescriptiveterms(R.id.characters_descriptiveterms_parent, ((Number) AppState.characterIds.get(0)).intValue()),
    CharactersNames(R.id.characters_names_parent, ((Number) AppState.characterIds.get(1)).intValue()),
    CharactersStyleofwriting(R.id.characters_styleof_parent, ((Number) AppState.characterIds.get(2)).intValue());

    public final int parentId;
    public final int expandableId;

    CharacterCategory(int parentId, int expandableId) {
        this.parentId = parentId;
        this.expandableId = expandableId;
    }

    /** The parent view id, read from Kotlin as viewId like the other category enums. */
    public final int getViewId() {
        return parentId;
    }
}
