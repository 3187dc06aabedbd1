package app.ui;

import com.zalbezo.aiartgenerator.MainActivity;

import core.CoroutineResult;
import java.util.List;

    /**
     * Saves each item to the gallery in list order, then posts the saved toast (action 16) on the
     * UI thread.
     */
    public final class SendItemsCoroutine extends w9.h_2 implements ba.p_2 {
        public Object scope;
        public final List items;
        public final MainActivity activity;

        public SendItemsCoroutine(List list, MainActivity mainActivity, u9.e_2 continuation) {
            super(continuation);
            this.items = list;
            this.activity = mainActivity;
        }

        @Override
        public final u9.e_2 a(Object obj, u9.e_2 continuation) {
            // Each run gets a fresh instance that carries the given scope.
            SendItemsCoroutine sendItemsCoroutine = new SendItemsCoroutine(this.items, this.activity, continuation);
            sendItemsCoroutine.scope = obj;
            return sendItemsCoroutine;
        }

        @Override
        public final Object e(Object receiver, Object continuation) {
            SendItemsCoroutine coroutine = (SendItemsCoroutine) a((ka.p_2) receiver, (u9.e_2) continuation);
            CoroutineResult result = CoroutineResult.INSTANCE;
            coroutine.g(result);
            return result;
        }

        @Override
        public final Object g(Object obj) {
            e5.h_2.t(obj);
            ka.p_2 scope = (ka.p_2) this.scope;
            for (Object item : items) {
                // Every item must be a String, or the cast fails. An empty list still shows the
                // toast.
                activity.saveImageToGallery((String) item);
            }
            activity.runOnUiThread(new ActionRunnable(activity, 16));
            return CoroutineResult.INSTANCE;
        }
    }
