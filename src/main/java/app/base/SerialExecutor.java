/*
 * execute wraps each task in a kind-0 TaskRunner whose finally block calls scheduleNext, so the
 * next task starts only after the current one returns or throws.
 */
package app.base;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

// Runs submitted tasks one after another on the delegate executor.
public final class SerialExecutor implements Executor {
    /**
     * Null means no task is running. It is read and written only under lock.
     */
    public Runnable active;
    public final Executor delegate;
    public final Object lock = new Object();
    public final ArrayDeque<Runnable> tasks = new ArrayDeque<>();

    public SerialExecutor(ThreadExecutor threadExecutor) {
        this.delegate = threadExecutor;
    }

    public final void scheduleNext() {
        synchronized (this.lock) {
            Runnable next = this.tasks.poll();
            this.active = next;
            if (next != null) {
                this.delegate.execute(next);
            }
        }
    }

    @Override
    public final void execute(Runnable runnable) {
        synchronized (this.lock) {
            this.tasks.add(new TaskRunner(this, 0, runnable));
            if (this.active == null) {
                scheduleNext();
            }
        }
    }
}
