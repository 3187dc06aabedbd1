/*
 * Kotlin function reference for MainActivity.queueCallbackSD, with that method's body inlined in
 * invoke. It takes the first ArrayList in the result, decodes each of its data-URL strings into a
 * Bitmap, stores the bitmaps in the activity's generatedImages, saves them to the cache and then
 * adds one to AppState.dreamCounter.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.zalbezo.aiartgenerator.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import java.util.ArrayList;
import java.util.Iterator;
import app.util.Checks;
import kotlin.text.StringsKt;

public final class QueueResultHandler extends FunctionReferenceImpl implements Function1 {
    public QueueResultHandler(Object receiver) {
        // Arity 1, bound to the given receiver, which must be a MainActivity; the name and
        // signature only describe the target for reflection and equality checks.
        super(1, receiver, MainActivity.class, "queueCallbackSD", "queueCallbackSD(Ljava/util/ArrayList;)V", 0);
    }

    @Override
    public final Object invoke(Object value) {
        Iterable results = (ArrayList) value;
        Checks.checkParam("p0", results);
        MainActivity mainActivity = (MainActivity) this.receiver;

        mainActivity.getClass();
        ArrayList lists = new ArrayList();
        for (Object item : results) {
            if (item instanceof ArrayList) {
                lists.add(item);
            }
        }
        // A new list replaces any earlier images, so each call saves only its own batch.
        mainActivity.generatedImages = new ArrayList();
        // Items that are not lists are skipped; if the result holds no ArrayList, get(0) throws
        // IndexOutOfBoundsException.
        Iterator it = ((ArrayList) lists.get(0)).iterator();
        while (it.hasNext()) {
            String bitmapData = (String) it.next();
            Checks.checkNotNull("bitmapData", bitmapData);
            // Each entry is a data URL; the Base64 payload follows the comma
            byte[] decodedBytes = Base64.decode((String) StringsKt.split(bitmapData, new String[]{","}, false, 0).get(1), 0);
            Checks.checkNotNull("decode(strings[1], Base64.DEFAULT)", decodedBytes);
            Bitmap bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
            Checks.checkNotNull("decodeByteArray(decodedB\u2026es, 0, decodedBytes.size)", bitmap);
            ArrayList images = mainActivity.generatedImages;
            if (images != null) {
                images.add(bitmap);
            } else {
                Checks.throwUninitialized("imageList");
                throw null;
            }
        }
        ArrayList imageList = mainActivity.generatedImages;
        if (imageList != null) {
            mainActivity.saveBitmapsToCache(imageList);
            Unit result = Unit.INSTANCE;
            AppState.dreamCounter++;
            return result;
        }
        Checks.throwUninitialized("imageList");
        throw null;
    }
}
