// Stand-in for an R8-merged holder class (renamed library internals): the expand height x (0 or less for the
// measured height) and the ExpandableLayout y that app.ui.animation.ExpansionAnimatorListener type 5 (expand)
// animates.
package x1;

public final class r_2 {
    public final int x;
    public final Object y;

    public r_2(int x, Object y) {
        this.x = x;
        this.y = y;
    }
}
