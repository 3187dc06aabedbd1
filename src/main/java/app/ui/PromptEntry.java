package app.ui;

import app.util.Checks;

/**
 * Saved prompt record. name and style must be non-null, while prompt may be null.
 */
public final class PromptEntry {


    public final long id;

    public final String name;

    public final String style;

    public final String prompt;

    public final int index;

    public  PromptEntry(long id, String prompt, String name, String style, int index) {
        super();

        Checks.checkParameter("name", name);
        Checks.checkParameter("style", style);

        this.id = id;
        this.prompt = prompt;
        this.name = name;
        this.style = style;
        this.index = index;
    }


    @Override
    public final String toString() {
        // Leaves out the prompt, e.g. "7 Portrait Anime 2".
        return this.id + " " + this.name + " " + this.style + " " + this.index;
    }

}
