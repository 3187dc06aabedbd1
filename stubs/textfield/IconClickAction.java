// Stand-in for a Material end-icon click action (R8-renamed; ActionClickListener's two-argument form,
// code 5). Nothing in the app builds one.
package textfield;

public class IconClickAction {
    public void performClick() {
    }
}
