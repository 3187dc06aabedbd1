/*
 * One Runnable type that dispatches on kind to one of many small deferred jobs, so a single class
 * serves as the callback for executors, UI updates and library completions. Each case casts
 * receiver and argument to the types it expects, so the constructor's kind must be paired with
 * matching objects or run throws ClassCastException. Kind 0 keeps SerialExecutor's queue moving.
 * Kinds 3 to 5 touch views and AppState fields, which Android allows only on the UI thread. The
 * remaining kinds complete futures, providers or reports, and kinds 9, 13 and any unlisted value
 * share the default branch.
 */
package app.base;

import android.app.job.JobParameters;
import android.content.Context;
import android.database.SQLException;
import android.graphics.Typeface;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.core.content.res.ResourcesCompat;
import androidx.profileinstaller.ProfileInstallerInitializer;
import androidx.viewpager2.widget.ViewPager2;

import com.zalbezo.aiartgenerator.MainActivity;
import com.zalbezo.aiartgenerator.R;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.perf.metrics.AppStartTrace;

import kotlin.jvm.internal.Intrinsics;

import app.ui.ImageListAdapter;
import app.ui.LexicaSearchTask;
import app.ui.LexicaExploreTask;
import app.ui.AppState;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

// Runs one of several deferred tasks, selected by kind, on a receiver with one argument.
public final class TaskRunner implements Runnable {
    /**
     * Chooses the branch in run. There is no range check, so an unknown value runs the default
     * case without error.
     */
    public final int kind;
    public final Object receiver;
    public final Object argument;

    public TaskRunner(Object receiver, int kind, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    public final void run() {
        // Only case 7 reads this flag.
        boolean notYetProvided = true;
        switch (this.kind) {
            case 0:
                SerialExecutor serialExecutor = (SerialExecutor) this.receiver;
                Runnable command = (Runnable) this.argument;
                // getClass() throws a NullPointerException here if the receiver is null, before
                // the command runs.
                serialExecutor.getClass();
                try {
                    command.run();
                    return;
                } finally {
                    // finally hands the next queued task to the delegate even when command throws,
                    // so one failing task does not stall the queue. The exception still propagates
                    // on the delegate's thread.
                    serialExecutor.scheduleNext();
                }
            case 1:
                ResourcesCompat.FontCallback fontLoadCallback = (ResourcesCompat.FontCallback) this.receiver;
                Typeface typeface = (Typeface) this.argument;
                fontLoadCallback.onFontRetrieved(typeface);
                return;
            case 2:
                ProfileInstallerInitializer profileInstallerInitializer = (ProfileInstallerInitializer) this.receiver;
                Context context = (Context) this.argument;
                profileInstallerInitializer.getClass();
                Handler mainHandler;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // On API 28 and later an asynchronous handler is used, whose messages are not
                    // held back by synchronization barriers.
                    mainHandler = Handler.createAsync(Looper.getMainLooper());
                } else {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
                Random random = new Random();
                // Math.max(1000, 1) is 1000, so extraDelay is 0 to 999 and the post fires 5000 to
                // 5999 ms later.
                int extraDelay = random.nextInt(Math.max(1000, 1));
                mainHandler.postDelayed(new h1.e_2(context, 0), 5000 + extraDelay);
                return;
            case 3:
                MainActivity mainActivity = (MainActivity) this.receiver;
                List pageItems = (List) this.argument;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(pageItems, "$List");
                // The pager is stored in the shared AppState.viewPager2, and the steps below read
                // it back from there.
                View pagerView = mainActivity.findViewById(R.id.viewPager2);
                Intrinsics.checkNotNullExpressionValue(pagerView, "findViewById(R.id.viewPager2)");
                AppState.viewPager2 = (ViewPager2) pagerView;
                ProgressBar progressBar = (ProgressBar) mainActivity.findViewById(R.id.progressCircle);
                ImageView cornerTopLeft = (ImageView) mainActivity.findViewById(R.id.cornerTopLeft);
                ImageView cornerTopRight = (ImageView) mainActivity.findViewById(R.id.cornerTopRight);
                ImageView cornerBottomLeft = (ImageView) mainActivity.findViewById(R.id.cornerBottomLeft);
                ImageView cornerBottomRight = (ImageView) mainActivity.findViewById(R.id.cornerBottomRight);
                ImageView sadFaceIcon = (ImageView) mainActivity.findViewById(R.id.sadFaceIcon);
                // Any of these views may be missing from the layout, so each is null-checked.
                // INVISIBLE hides a view but keeps its layout space.
                if (sadFaceIcon != null) {
                    sadFaceIcon.setVisibility(View.INVISIBLE);
                }
                if (progressBar != null) {
                    progressBar.setVisibility(View.INVISIBLE);
                }
                if (cornerTopLeft != null) {
                    cornerTopLeft.setVisibility(View.INVISIBLE);
                }
                if (cornerTopRight != null) {
                    cornerTopRight.setVisibility(View.INVISIBLE);
                }
                if (cornerBottomLeft != null) {
                    cornerBottomLeft.setVisibility(View.INVISIBLE);
                }
                if (cornerBottomRight != null) {
                    cornerBottomRight.setVisibility(View.INVISIBLE);
                }
                Looper looper = Looper.myLooper();
                // Throws if the current thread has no Looper, so this case must run on a looper
                // thread such as the main thread.
                Intrinsics.checkNotNull(looper);
                new Handler(looper);
                // Each run replaces AppState.imageAdapter with a new adapter over pageItems,
                // passing 0 as its first argument.
                AppState.imageAdapter = new ImageListAdapter(0, pageItems);
                ViewPager2 viewPager2 = AppState.viewPager2;
                if (viewPager2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                    throw null;
                }
                // The adapter must be set before the mediator attaches, because
                // TabLayoutMediator.attach throws when the pager has no adapter.
                viewPager2.setAdapter(AppState.imageAdapter);
                TabLayout tabLayout = (TabLayout) mainActivity.findViewById(R.id.tab_layout);
                ViewPager2 tabsPager = AppState.viewPager2;
                if (tabsPager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                    throw null;
                }
                // The tab callback does nothing, so tabs get no text. attach ties the tab count
                // and selection to the pager's pages.
                TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, tabsPager, (tab, position) -> { });
                tabLayoutMediator.attach();
                return;
            case 4:
                LexicaSearchTask lexicaSearchTask = (LexicaSearchTask) this.receiver;
                MainActivity activity = (MainActivity) this.argument;
                Intrinsics.checkNotNullParameter(lexicaSearchTask, "this$0");
                Intrinsics.checkNotNullParameter(activity, "this$1");
                CountDownTimer countDownTimer = AppState.timer;
                // Any running countdown is cancelled before the button goes back to its idle label
                // and background.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                String dreamLabel = activity.getString(R.string.dream);
                Button dreamButton = lexicaSearchTask.dreamButton;
                dreamButton.setText(dreamLabel);
                dreamButton.setBackground(activity.getDrawable(R.drawable.dreambutton_bg));
                // The time text is cleared only when the search did not fail, so after a failure
                // it keeps its current message.
                if (!lexicaSearchTask.failed) {
                    lexicaSearchTask.timeText.setText("");
                    return;
                }
                return;
            case 5:
                LexicaExploreTask exploreTask = (LexicaExploreTask) this.receiver;
                List images = (List) this.argument;
                Intrinsics.checkNotNullParameter(exploreTask, "this$0");
                Intrinsics.checkNotNullParameter(images, "$images");
                // The progress indicator is hidden whether or not results arrived.
                View progressView = exploreTask.progressIndicator;
                if (progressView != null) {
                    progressView.setVisibility(View.INVISIBLE);
                }
                // An empty result shows the search icon and text unless
                // suppressEmptyState is set. The results view stays hidden either way.
                if (images.isEmpty()) {
                    if (!AppState.suppressEmptyState) {
                        ImageView searchIcon = exploreTask.searchIcon;
                        if (searchIcon != null) {
                            searchIcon.setVisibility(View.VISIBLE);
                        }
                        View searchTextView = exploreTask.searchText;
                        if (searchTextView != null) {
                            searchTextView.setVisibility(View.VISIBLE);
                            return;
                        }
                        return;
                    }
                    return;
                }
                View resultsView = exploreTask.recyclerView;
                if (resultsView != null) {
                    resultsView.setVisibility(View.VISIBLE);
                }
                // Counted only for non-empty results.
                AppState.lexicaCounter++;
                return;
            case 6:
                JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService) this.receiver;
                JobParameters jobParameters = (JobParameters) this.argument;
                int serviceState = JobInfoSchedulerService.w;
                // Passing false tells the scheduler the job is done and should not be rescheduled.
                jobInfoSchedulerService.jobFinished(jobParameters, false);
                return;
            case 7:
                h7.t_2 optionalProvider = (h7.t_2) this.receiver;
                d8.c_2 providedValue = (d8.c_2) this.argument;
                // b holds the sentinel h7.t_2.d until a value is provided. Any other value means
                // provide already ran, so a second call throws.
                if (optionalProvider.b != h7.t_2.d) {
                    notYetProvided = false;
                }
                if (!notYetProvided) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                d8.a_2 pendingHandler;
                // The pending handler is taken and cleared and the value stored under the object's
                // lock. The handler is then called outside the lock with the new value.
                synchronized (optionalProvider) {
                    pendingHandler = optionalProvider.a;
                    optionalProvider.a = null;
                    optionalProvider.b = providedValue;
                }
                pendingHandler.d(providedValue);
                return;
            case 8:
                h7.r_2 lazySet = (h7.r_2) this.receiver;
                d8.c_2 lazyProvider = (d8.c_2) this.argument;
                synchronized (lazySet) {
                    // While b is null, providers are queued in a. Once b exists, the provider's
                    // value is fetched and added directly. The lock orders this against other code
                    // synchronized on lazySet.
                    if (lazySet.b == null) {
                        lazySet.a.add(lazyProvider);
                    } else {
                        Set resolved = lazySet.b;
                        resolved.add(lazyProvider.get());
                    }
                }
                return;
            case 9:
            case 13:
            default:
                // Also reached for kinds 9, 13 and any unknown kind. It forwards the pending
                // event's a and b to transportManager.c.
                w8.f_2 transportManager = (w8.f_2) this.receiver;
                w8.b_2 pendingEvent = (w8.b_2) this.argument;
                q8.a_2 logger = w8.f_2.N;
                transportManager.getClass();
                transportManager.c(pendingEvent.a, pendingEvent.b);
                return;
            case 10:
                i7.a_2 priorityConfig = (i7.a_2) this.receiver;
                Runnable runnable = (Runnable) this.argument;
                int priority = priorityConfig.c;
                // setThreadPriority and setThreadPolicy apply to the calling thread and stay in
                // effect after runnable returns, so later tasks on the same thread inherit them.
                android.os.Process.setThreadPriority(priority);
                StrictMode.ThreadPolicy threadPolicy = priorityConfig.d;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                runnable.run();
                return;
            case 11:
                Callable callable = (Callable) this.receiver;
                x5.d_2 completer = (x5.d_2) this.argument;
                try {
                    // The callable's result completes the future through i, and any Exception
                    // fails it through j. Errors are not caught and propagate.
                    Object result = callable.call();
                    o.h_2 future = (i7.h_2) completer.x;
                    int futureState = i7.h_2.E;
                    future.i(result);
                    return;
                } catch (Exception e) {
                    o.h_2 failedFuture = (i7.h_2) completer.x;
                    int failedState = i7.h_2.E;
                    failedFuture.j(e);
                    return;
                }
            case 12:
                s7.b_2 reportQueue = (s7.b_2) this.receiver;
                CountDownLatch countDownLatch = (CountDownLatch) this.argument;
                reportQueue.getClass();
                try {
                    o3.p_2 transport = reportQueue.g;
                    l3.c_2 highest = l3.c_2.HIGHEST;
                    // transport is declared as o3.p_2, so this check fails only when g is null,
                    // which throws IllegalArgumentException.
                    if (transport instanceof o3.p_2) {
                        // Builds a transport context at HIGHEST priority and passes it on to
                        // o3.r_2.a().d.a.
                        o3.i_2 transportContext = transport.a.c(highest);
                        o3.r_2.a().d.a(transportContext, 1);
                    } else {
                        throw new IllegalArgumentException("Expected instance of TransportImpl.");
                    }
                } catch (SQLException ignored) {
                }
                // Runs after success or a swallowed SQLException. Other exceptions propagate
                // before the latch is counted down.
                countDownLatch.countDown();
                return;
            case 14:
                j8.n_2 callableTask = (j8.n_2) this.receiver;
                q5.i_2 completion = (q5.i_2) this.argument;
                callableTask.getClass();
                try {
                    // The task's result goes to completion.b, and an Exception thrown by a() goes
                    // to completion.a instead. Errors propagate.
                    completion.b(callableTask.a());
                    return;
                } catch (Exception e) {
                    completion.a(e);
                    return;
                }
            case 15:
                n8.w_2 prefsHolder = (n8.w_2) this.receiver;
                Context prefsContext = (Context) this.argument;
                // The preferences are opened at most once. A null context leaves a at null so a
                // later run can try again.
                if (prefsHolder.a == null && prefsContext != null) {
                    prefsHolder.a = prefsContext.getSharedPreferences("FirebasePerfSharedPrefs", Context.MODE_PRIVATE);
                }
                return;
            case 16:
                AppStartTrace appStartTrace = (AppStartTrace) this.receiver;
                y8.x_2 metricBuilder = (y8.x_2) this.argument;
                x8.i_2 traceLogger = AppStartTrace.S;
                appStartTrace.getClass();
                // The metric built by g() is passed to x.b tagged FOREGROUND_BACKGROUND.
                y8.a0_2 traceMetric = (y8.a0_2) metricBuilder.g();
                y8.h_2 appState = y8.h_2.FOREGROUND_BACKGROUND;
                appStartTrace.x.b(traceMetric, appState);
                return;
        }
    }
}
