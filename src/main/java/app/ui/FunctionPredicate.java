/*
 * Adapts a Kotlin Function1, supplied as a SessionIdMatcher, to java.util.function.Predicate so it
 * can be passed to Java APIs that take a predicate.
 */
package app.ui;

import app.util.Checks;
import kotlin.jvm.functions.Function1;

import java.util.function.Predicate;

public final class FunctionPredicate implements Predicate{
    public final Function1 function;

    public FunctionPredicate(SessionIdMatcher function) {
        this.function = function;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object value) {
        Function1 function = this.function;
        Checks.checkNotNull("$tmp0", function);
        // The result is unboxed to boolean, so a null return from the function throws
        // NullPointerException.
        return (Boolean) function.invoke(value);
    }
}
