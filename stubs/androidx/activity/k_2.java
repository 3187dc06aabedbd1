// Stand-in for an R8-merged holder class (renamed library internals): x is the ExpandableLayout that
// app.ui.animation.ExpansionAnimatorListener type 4 (collapse) animates.
package androidx.activity;

public final class k_2 {
    public final Object x;

    public k_2(Object x) {
        this.x = x;
    }
}
