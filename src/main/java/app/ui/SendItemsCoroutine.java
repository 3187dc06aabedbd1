/*
 * Coroutine body that saves each string in the list through MainActivity.saveImageToGallery, one
 * after another on whatever thread the coroutine runs on, and then posts ActionRunnable action 16
 * to the UI thread to show the saved toast. create builds a fresh copy bound to the new scope, and
 * invoke runs it straight through, since the body never suspends.
 */
package app.ui;

import com.zalbezo.aiartgenerator.MainActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import java.util.List;

    public final class SendItemsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
        public Object scope;
        public final List items;
        public final MainActivity activity;

        public SendItemsCoroutine(List list, MainActivity mainActivity, Continuation continuation) {
            super(2, continuation);
            this.items = list;
            this.activity = mainActivity;
        }

        @Override
        public final Continuation create(Object scope, Continuation continuation) {
            SendItemsCoroutine sendItemsCoroutine = new SendItemsCoroutine(this.items, this.activity, continuation);
            sendItemsCoroutine.scope = scope;
            return sendItemsCoroutine;
        }

        @Override
        public final Object invoke(Object scope, Object continuation) {
            SendItemsCoroutine coroutine = (SendItemsCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
            Unit result = Unit.INSTANCE;
            coroutine.invokeSuspend(result);
            return result;
        }

        @Override
        public final Object invokeSuspend(Object result) {
            // Rethrows if the resume value carries a failure, before any item is saved.
            ResultKt.throwOnFailure(result);
            CoroutineScope scope = (CoroutineScope) this.scope;
            // Each item is cast to String; any other type throws ClassCastException and stops the
            // loop before the toast is posted.
            for (Object item : items) {
                activity.saveImageToGallery((String) item);
            }
            activity.runOnUiThread(new ActionRunnable(activity, 16));
            return Unit.INSTANCE;
        }
    }
