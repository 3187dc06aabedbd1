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
    public final int kind;
    public final Object receiver;
    public final Object argument;

    public TaskRunner(Object obj, int kind, Object obj2) {
        this.kind = kind;
        this.receiver = obj;
        this.argument = obj2;
    }

    /**
     * Each kind expects fixed receiver and argument types. A mismatched pair fails with
     * ClassCastException at the cast. Kinds 9, 13 and any unlisted value all take the default
     * branch.
     */
    public final void run() {
        // Only kind 7 reads this flag.
        boolean notYetProvided = true;
        switch (this.kind) {
            case 0:
                SerialExecutor serialExecutor = (SerialExecutor) this.receiver;
                Runnable command = (Runnable) this.argument;
                serialExecutor.getClass();
                // scheduleNext sits in finally so the serial queue moves on even when the command
                // throws. Otherwise active would stay set and no later task would start. The
                // exception still propagates after the next task is handed off.
                try {
                    command.run();
                    return;
                } finally {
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
                Handler handlerA;
                if (Build.VERSION.SDK_INT >= 28) {
                    handlerA = Handler.createAsync(Looper.getMainLooper());
                } else {
                    handlerA = new Handler(Looper.getMainLooper());
                }
                Random random = new Random();
                // Math.max(1000, 1) is always 1000, so the delay is 5000 to 5999 ms.
                int nextInt = random.nextInt(Math.max(1000, 1));
                handlerA.postDelayed(new h1.e_2(context, 0), 5000 + nextInt);
                return;
            case 3:
                MainActivity mainActivity = (MainActivity) this.receiver;
                List list = (List) this.argument;
                int defaultState = MainActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(list, "$List");
                View viewFindViewById = mainActivity.findViewById(R.id.viewPager2);
                Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(R.id.viewPager2)");
                AppState.viewPager2 = (ViewPager2) viewFindViewById;
                ProgressBar progressBar = (ProgressBar) mainActivity.findViewById(R.id.progressCircle);
                ImageView imageView = (ImageView) mainActivity.findViewById(R.id.cornerTopLeft);
                ImageView imageView2 = (ImageView) mainActivity.findViewById(R.id.cornerTopRight);
                ImageView imageView3 = (ImageView) mainActivity.findViewById(R.id.cornerBottomLeft);
                ImageView imageView4 = (ImageView) mainActivity.findViewById(R.id.cornerBottomRight);
                ImageView imageView5 = (ImageView) mainActivity.findViewById(R.id.sadFaceIcon);
                // Any of these views may be missing from the layout, so each is null-checked.
                // Visibility 4 is View.INVISIBLE, which hides the view but keeps its layout space.
                if (imageView5 != null) {
                    imageView5.setVisibility(4);
                }
                if (progressBar != null) {
                    progressBar.setVisibility(4);
                }
                if (imageView != null) {
                    imageView.setVisibility(4);
                }
                if (imageView2 != null) {
                    imageView2.setVisibility(4);
                }
                if (imageView3 != null) {
                    imageView3.setVisibility(4);
                }
                if (imageView4 != null) {
                    imageView4.setVisibility(4);
                }
                // This must run on a thread with a Looper, because myLooper() returns null
                // otherwise. The Handler built here is not kept.
                Looper looperMyLooper = Looper.myLooper();
                Intrinsics.checkNotNull(looperMyLooper);
                new Handler(looperMyLooper);
                // The adapter lives in a static field and is replaced on every run of this kind.
                AppState.imageAdapter = new ImageListAdapter(0, list);
                ViewPager2 viewPager2 = AppState.viewPager2;
                if (viewPager2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                    throw null;
                }
                viewPager2.setAdapter(AppState.imageAdapter);
                TabLayout tabLayout = (TabLayout) mainActivity.findViewById(R.id.tab_layout);
                ViewPager2 viewPager22 = AppState.viewPager2;
                if (viewPager22 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                    throw null;
                }
                TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager22, (tab, position) -> { });
                // Attaching follows a fixed order. The mediator may be attached only once, and the
                // pager must already have its adapter. That is why setAdapter comes before this
                // point; without it the check below throws.
                tabLayoutMediator.attach();
                return;
            case 4:
                LexicaSearchTask lexicaSearchTask = (LexicaSearchTask) this.receiver;
                MainActivity mainActivity2 = (MainActivity) this.argument;
                int invalidState = LexicaSearchTask.INVALID;
                Intrinsics.checkNotNullParameter(lexicaSearchTask, "this$0");
                Intrinsics.checkNotNullParameter(mainActivity2, "this$1");
                // The shared countdown is null until one is started. It is cancelled before the
                // button is reset.
                CountDownTimer countDownTimer = AppState.timer;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                String string = mainActivity2.getString(R.string.dream);
                Button button = lexicaSearchTask.dreamButton;
                button.setText(string);
                button.setBackground(mainActivity2.getDrawable(R.drawable.dreambutton_bg));
                // timeText is cleared only on success; after a failure it keeps its current text.
                if (!lexicaSearchTask.failed) {
                    lexicaSearchTask.timeText.setText("");
                    return;
                }
                return;
            case 5:
                LexicaExploreTask exploreTask = (LexicaExploreTask) this.receiver;
                List list2 = (List) this.argument;
                int unsetState = LexicaExploreTask.UNSET;
                Intrinsics.checkNotNullParameter(exploreTask, "this$0");
                Intrinsics.checkNotNullParameter(list2, "$images");
                View progressView = exploreTask.progressIndicator;
                if (progressView != null) {
                    progressView.setVisibility(4);
                }
                // An empty result shows the search icon and text (visibility 0 is VISIBLE) unless
                // suppressEmptyState is set. The results view stays hidden either way.
                if (list2.isEmpty()) {
                    if (!AppState.suppressEmptyState) {
                        ImageView imageView6 = exploreTask.searchIcon;
                        if (imageView6 != null) {
                            imageView6.setVisibility(0);
                        }
                        View searchTextView = exploreTask.searchText;
                        if (searchTextView != null) {
                            searchTextView.setVisibility(0);
                            return;
                        }
                        return;
                    }
                    return;
                }
                View resultsView = exploreTask.recyclerView;
                if (resultsView != null) {
                    resultsView.setVisibility(0);
                }
                // Only non-empty results are counted.
                AppState.lexicaCounter++;
                return;
            case 6:
                JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService) this.receiver;
                JobParameters jobParameters = (JobParameters) this.argument;
                int serviceState = JobInfoSchedulerService.w;
                // Passing false for wantsReschedule tells JobScheduler the job is done and should
                // not be retried.
                jobInfoSchedulerService.jobFinished(jobParameters, false);
                return;
            case 7:
                h7.t_2 optionalProvider = (h7.t_2) this.receiver;
                d8.c_2 providedValue = (d8.c_2) this.argument;
                // b holds the sentinel h7.t_2.d until a value is provided, so a second call
                // throws.
                if (optionalProvider.b != h7.t_2.d) {
                    notYetProvided = false;
                }
                if (!notYetProvided) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                d8.a_2 pendingHandler;
                // The pending handler is taken and cleared under the lock. It is then called after
                // the lock is released, so the callback never runs while holding the monitor.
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
                // Providers are queued in a while b is null. Once b exists, the provider's value
                // goes straight into it. Both paths hold the same lock, so none is lost between
                // the two states.
                synchronized (lazySet) {
                    if (lazySet.b == null) {
                        lazySet.a.add(lazyProvider);
                    } else {
                        Set set = lazySet.b;
                        set.add(lazyProvider.get());
                    }
                }
                return;
            case 9:
            case 13:
            default:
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
                // The priority and any StrictMode policy apply to the current thread and are not
                // restored after the runnable returns.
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
                // Any Exception from call() fails the future instead of escaping. Errors are not
                // caught and propagate.
                try {
                    Object objCall = callable.call();
                    o.h_2 future = (i7.h_2) completer.x;
                    int futureState = i7.h_2.E;
                    future.i(objCall);
                    return;
                } catch (Exception e) {
                    o.h_2 failedFuture = (i7.h_2) completer.x;
                    int failedState = i7.h_2.E;
                    failedFuture.j(e);
                    return;
                }
            case 12:
                s7.b_2 flushTask = (s7.b_2) this.receiver;
                CountDownLatch countDownLatch = (CountDownLatch) this.argument;
                flushTask.getClass();
                try {
                    o3.p_2 transport = flushTask.g;
                    l3.c_2 highest = l3.c_2.HIGHEST;
                    // A null transport also fails this instanceof test and throws
                    // IllegalArgumentException.
                    if (transport instanceof o3.p_2) {
                        o3.i_2 transportContext = transport.a.c(highest);
                        o3.r_2.a().d.a(transportContext, 1);
                    } else {
                        throw new IllegalArgumentException("Expected instance of TransportImpl.");
                    }
                } catch (SQLException ignored) {
                }
                // Only SQLException is swallowed above. Any other exception leaves this method
                // before the latch is counted down.
                countDownLatch.countDown();
                return;
            case 14:
                j8.n_2 callableTask = (j8.n_2) this.receiver;
                q5.i_2 completion = (q5.i_2) this.argument;
                callableTask.getClass();
                // The result or any Exception goes to the completion; Errors are not caught.
                try {
                    completion.b(callableTask.a());
                    return;
                } catch (Exception e2) {
                    completion.a(e2);
                    return;
                }
            case 15:
                n8.w_2 prefsHolder = (n8.w_2) this.receiver;
                Context context3 = (Context) this.argument;
                // The preferences are opened at most once. A null context leaves a at null so a
                // later run can try again. Mode 0 is MODE_PRIVATE.
                if (prefsHolder.a == null && context3 != null) {
                    prefsHolder.a = context3.getSharedPreferences("FirebasePerfSharedPrefs", 0);
                }
                return;
            case 16:
                AppStartTrace appStartTrace = (AppStartTrace) this.receiver;
                y8.x_2 metricBuilder = (y8.x_2) this.argument;
                x8.i_2 traceLogger = AppStartTrace.S;
                appStartTrace.getClass();
                y8.a0_2 traceMetric = (y8.a0_2) metricBuilder.g();
                y8.h_2 appState = y8.h_2.FOREGROUND_BACKGROUND;
                appStartTrace.x.b(traceMetric, appState);
                return;
        }
    }
}
