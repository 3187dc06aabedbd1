/*
 * Kotlin one-argument predicate that is true when a PromptEntry's id equals the id given at
 * construction; the argument must be a non-null PromptEntry.
 */
package app.ui;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.util.Checks;

public final class SessionIdMatcher extends Lambda implements Function1 {
    public final long sessionId;

    public SessionIdMatcher(long sessionId) {
        super(1);
        this.sessionId = sessionId;
    }

    @Override
    public final Object invoke(Object value) {
        PromptEntry entry = (PromptEntry) value;
        Checks.checkParameter("it", entry);
        return entry.id == this.sessionId;
    }
}
