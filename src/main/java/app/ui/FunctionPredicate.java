package app.ui;

import app.util.Checks;
import kotlin.jvm.functions.Function1;

import java.util.function.Predicate;

public final class FunctionPredicate implements Predicate{
    public final Function1 function;

    public FunctionPredicate(SessionIdMatcher function1) {
        this.function = function1;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        Function1 function1 = this.function;
        Checks.checkNotNull("$tmp0", function1);
        // The result is unboxed: null throws NullPointerException and a non-Boolean result throws
        // ClassCastException.
        return (Boolean) function1.invoke(obj);
    }
}
