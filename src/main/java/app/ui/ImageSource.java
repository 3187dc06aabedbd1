/*
 * Immutable pair of an image source and a label; src is checked for null, label is not.
 */
package app.ui;

import app.util.Checks;

public final class ImageSource {


    public final String src;

    public final String label;

    public  ImageSource(String src, String label) {
        super();
        Checks.checkParameter("src", src);
        this.src = src;
        this.label = label;
    }

}
