package app.ui;

import app.util.Checks;

/**
 * Saved image record (one row of ImageDatabase). promptText and style must be non-null, while imagePath may be null.
 */
public final class PromptEntry {


    public final long id;

    public final String promptText;

    public final String style;

    public final String imagePath;

    public final int favorite;

    public  PromptEntry(long id, String imagePath, String promptText, String style, int favorite) {
        super();

        Checks.checkParameter("name", promptText);
        Checks.checkParameter("style", style);

        this.id = id;
        this.imagePath = imagePath;
        this.promptText = promptText;
        this.style = style;
        this.favorite = favorite;
    }


    @Override
    public final String toString() {
        // Leaves out the image path, e.g. "7 Portrait Anime 2".
        return this.id + " " + this.promptText + " " + this.style + " " + this.favorite;
    }

}
