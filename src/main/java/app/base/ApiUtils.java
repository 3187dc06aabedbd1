/*
 * Static helpers that turn small integer codes into values or labels, build strings and wrap a few
 * library calls. None of them keep state. The numeric and style lookups accept only ids starting
 * at 1 and throw a NullPointerException through throw null for anything else. The label lookups
 * near the end instead return the four-letter text "null" for unknown codes, never a null
 * reference. getStyleName and getPromptSuffix share the ids 1 to 16, so one id gives both a
 * style's label and the text added to a prompt for it.
 */
package app.base;

import android.os.Parcel;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.yn0;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

/**
 * Declared abstract and holding only static methods, so it is used through the class and never
 * instantiated.
 */
public abstract class ApiUtils {
    /**
     * Returns 1 to 4 unchanged. Any other value, including 0, throws a NullPointerException, so
     * the call also acts as a range check.
     */
    public static int mapCode4(int value) {
        switch (value) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            default:
                throw null;
        }
    }

    /**
     * Shifts the range 1..5 down by one: 3 gives 2L and 5 gives 4L. Values outside 1..5 throw a
     * NullPointerException.
     */
    public static long toLongCode(int value) {
        switch (value) {
            case 1:
                return 0L;
            case 2:
                return 1L;
            case 3:
                return 2L;
            case 4:
                return 3L;
            case 5:
                return 4L;
            default:
                throw null;
        }
    }

    /**
     * Returns the text to append after a user prompt for style ids 1 to 16. Each suffix carries
     * its own leading separator, a comma or a space, so callers concatenate it directly. Ids must
     * stay in step with getStyleName, and 0 or 17 throws a NullPointerException.
     */
    public static String getPromptSuffix(int styleId) {
        switch (styleId) {
            case 1:
                return ", perfectly-centered-portrait of a goddess, digital painting, artstation, concept art, smooth, sharp focus, illustration, unreal engine 5, 8k, art by artgerm and greg rutkowski and alphonse mucha, award-winning, masterpiece, trending on artstation, intricate, elegant, sharp focus, cinematic lighting";
            case 2:
                return " as a character fortnite skin, fortnite, full body shot, highly detailed, in game render, gameplay screenshot, very detailed, full body shot 8k quality super realistic, headsculpt, name of the character is chad, inspired by senior character artist, trending on polycount, trending on artstation, good anatomy, very detailed face and eyes, very detailed body, 4k, 8k, super detailed, super realistic, youtube";
            case 3:
                return ", sketch, drawing, detailed, pencil, black and white by Adonna Khare, Paul Cadden, Pierre-Yves Riveau";
            case 4:
                return ", anime character, detailed, vibrant, anime face, sharp focus, character design, wlop, artgem, kuvshinov, character design, unreal engine, manga style, a detailed painting, by Muqi, pixiv, contest winner, by Lü Ji, featured on Artstation, art nouveau, very detailed faces and eyes, good anatomy";
            case 5:
                return " as a funko pop, very very intricate photorealistic, detailed studio lighting, award - winning crisp details,  detailed product photo, full body 3d render of funko pop, featured on dribble, pop vinyl figure, an album cover, inspired by Everett Warner";
            case 6:
                return ", painting with flowers in their hair, an airbrush painting, behance contest winner, detailed expressive faces, painted in bright water colors, color splashes, with frozen flowers around her, desktop screenshot, colored vibrantly, beautifully designed character, painting by android jones, on a canva, face is a mauve flower, pretty face, perfect face, symmetrical";
            case 7:
                return " character sheet, concept design, contrast, style by kim jung gi, zabrocki, karlkka, jayison devadas, trending on artstation, 8k, ultra wide angle, pincushion lens effect";
            case 8:
                return " a beautiful portrait painting, cyberpunk style, by pascal blanche and sachin teng and sam yang and greg rutkowski, in style of colorful comic. symmetry, hyper detailed. octanev render. trending on artstation, hdri, smooth, sharp focus, illustration, sci-fi, fantasy, intricate, neon light, futuristic";
            case 9:
                return ", ultra detailed fantasy, dndbeyond, bright, colourful, realistic, dnd character portrait, full body, pathfinder, pinterest, art by ralph horsley, dnd, rpg, lotr game design fanart by concept art, behance hd, artstation, deviantart, hdr render in unreal engine 5, intricate, elegant";
            case 10:
                return ", steampunk cybernetic biomechanical, 3d model, very coherent symmetrical artwork, unreal engine realistic render, 8k, micro detail, intricate, elegant, highly detailed, centered, digital painting, artstation, smooth, sharp focus, illustration, artgerm, Caio Fantini, wlop";
            case 11:
                return ", anthro, very cute  film character, disney pixar zootopia character concept artwork, 3d concept, detailed fur, high detail iconic character for upcoming film, trending on artstation, character design, 3d artistic render, highly detailed, octane, blender, cartoon, shadows, lighting";
            case 12:
                return ", wildlife photography, photograph, high quality, wildlife, f 1.8, soft focus, 8k, national geographic, award - winning photograph by nick nichols";
            case 13:
                return ", fog, animals, birds, deer, bunny, postapocalyptic, overgrown with plant life and ivy, artgerm, yoshitaka amano, gothic interior, 8k, octane render, unreal engine";
            case 14:
                return ", low poly character, 3d isometric render, white background, ambient occlusion, unity engine, square image";
            case 15:
                return ", centered, painted, intricate, volumetric lighting, beautiful, rich deep colors masterpiece, sharp focus, ultra detailed, in the style of dan mumford and marc simonetti, astrophotography";
            case 16:
                return "";
            default:
                throw null;
        }
    }

    /**
     * Removes one offset, scales, then adds another: (value - f2) * f3 + f4. For value 5, f2 2, f3
     * 3 and f4 1 the result is (5 - 2) * 3 + 1 = 10. Float arithmetic raises no overflow
     * exception; huge inputs give infinity.
     */
    public static float lerpScaled(float value, float f2, float f3, float f4) {
        return (value - f2) * f3 + f4;
    }

    public static d5.a_2 readBinderInterface(Parcel parcel) {
        // The binder is read before recycle because a recycled parcel must not be read. The caller
        // must not use the parcel after this call either.
        d5.a_2 binder = d5.b_2.W(parcel.readStrongBinder());
        parcel.recycle();
        return binder;
    }

    public static FirebaseCrashlytics getInstanceFor(String message) {
        // Adds the message to the Crashlytics log, then returns the shared instance so the caller
        // can chain calls such as recordException.
        FirebaseCrashlytics.getInstance().log(message);
        return FirebaseCrashlytics.getInstance();
    }

    public static String appendViewText(RecyclerView recyclerView, StringBuilder stringBuilder) {
        // Appends to the caller's builder and returns its whole contents, so any earlier text
        // comes before the view description. A missing adapter or layout manager prints as null.
        stringBuilder.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        return stringBuilder.toString();
    }

    public static String concatMixed(String first, int firstNumber, String second, int secondNumber) {
        // Concatenates in argument order: ("size ", 3, " of ", 5) gives "size 3 of 5".
        return new StringBuilder(first).append(firstNumber).append(second).append(secondNumber).toString();
    }

    public static String concat3(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third).toString();
    }

    /**
     * Changes the given builder, then returns its full text, not only the appended part.
     */
    public static String appendIntAndString(StringBuilder stringBuilder, int number, String text) {
        stringBuilder.append(number).append(text);
        return stringBuilder.toString();
    }

    public static StringBuilder buildSequence(String first, int firstNumber, String second, int secondNumber, String third) {
        // Returns the builder rather than a string so callers can keep appending.
        return new StringBuilder(first).append(firstNumber).append(second).append(secondNumber).append(third);
    }

    /**
     * Iterates over a one-element list holding a new la.b_2. Any Throwable raised while building
     * it is rethrown as ServiceConfigurationError, the error type used for service loading.
     */
    public static Iterator loadServices1() {
        try {
            return Arrays.asList(new ka.o_2[]{new la.b_2()}).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
    }

    public static w7.c_2 finishRequest(yn0 source, x6.g_2 builder) {
        // source.c() is copied into the builder before b() runs, so the result is built with that
        // value set.
        builder.m(source.c());
        return builder.b();
    }

    public static void checkNotNull(String paramName, int number) {
        // When number is 0 this passes a null value to checkNotNullParameter, which throws and
        // names paramName. Any other number returns normally.
        if (number == 0) {
            Intrinsics.checkNotNullParameter(null, paramName);
        }
    }

    public static void failWith(String message, FirebaseCrashlytics errorReporter) {
        // Records a new RuntimeException carrying the message as a non-fatal report. Nothing is
        // thrown to the caller.
        errorReporter.recordException(new RuntimeException(message));
    }

    public static void rejectNonNull(u9.g_2 value) {
        // Null passes silently, while any non-null value throws ClassCastException.
        if (value != null) {
            throw new ClassCastException();
        }
    }

    public static String joinStrings(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * Same pattern as loadServices1, here over a single new la.a_2 typed as ma.m_2.
     */
    public static Iterator loadServices2() {
        try {
            return Arrays.asList(new ma.m_2[]{new la.a_2()}).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
    }

    /**
     * Display label for style ids 1 to 16, the same ids getPromptSuffix uses. Other ids throw a
     * NullPointerException.
     */
    public static String getStyleName(int styleId) {
        switch (styleId) {
            case 1:
                return "DigitalArt";
            case 2:
                return "Fortnite";
            case 3:
                return "Sketch";
            case 4:
                return "Anime";
            case 5:
                return "FunkoPop";
            case 6:
                return "Watercolor";
            case 7:
                return "ConceptArt";
            case 8:
                return "Cyberpunk";
            case 9:
                return "Fantasy";
            case 10:
                return "Steampunk";
            case 11:
                return "Cartoon";
            case 12:
                return "Wildlife";
            case 13:
                return "PostApocalyptic";
            case 14:
                return "LowPoly";
            case 15:
                return "Radiant";
            case 16:
                return "Default";
            default:
                throw null;
        }
    }

    /**
     * Tests the codes in order 1, 2, 3. After that, anything but 4 returns "null", so 0 or 5 give
     * "null" and 4 gives RUNNING.
     */
    public static String getStateName(int state) {
        if (state == 1) {
            return "IDLE";
        }
        if (state == 2) {
            return "QUEUING";
        }
        if (state == 3) {
            return "QUEUED";
        }
        if (state != 4) {
            return "null";
        }
        return "RUNNING";
    }

    /**
     * Token codes 1 to 10. Unknown codes give the lowercase text "null", which differs from code
     * 9's "NULL".
     */
    public static String getJsonTokenName(int token) {
        switch (token) {
            case 1:
                return "BEGIN_ARRAY";
            case 2:
                return "END_ARRAY";
            case 3:
                return "BEGIN_OBJECT";
            case 4:
                return "END_OBJECT";
            case 5:
                return "NAME";
            case 6:
                return "STRING";
            case 7:
                return "NUMBER";
            case 8:
                return "BOOLEAN";
            case 9:
                return "NULL";
            case 10:
                return "END_DOCUMENT";
            default:
                return "null";
        }
    }

    /**
     * Codes 1 to 3 are named, with 3 mapping to NONE. Anything outside 1..3 gives "null".
     */
    public static String getSourceName(int source) {
        if (source == 1) {
            return "SOURCE";
        }
        if (source == 2) {
            return "TRANSFORMED";
        }
        if (source != 3) {
            return "null";
        }
        return "NONE";
    }

    /**
     * Codes 1 to 4 are named, with 4 mapping to INVALID_PAYLOAD. 0, 5 and other values return
     * "null".
     */
    public static String getStatusName(int status) {
        if (status == 1) {
            return "OK";
        }
        if (status == 2) {
            return "TRANSIENT_ERROR";
        }
        if (status == 3) {
            return "FATAL_ERROR";
        }
        if (status != 4) {
            return "null";
        }
        return "INVALID_PAYLOAD";
    }

    /**
     * Same fallback as the other label lookups: 1 to 3 are named and everything else is "null".
     */
    public static String getStepName(int step) {
        if (step == 1) {
            return "INITIALIZE";
        }
        if (step == 2) {
            return "SWITCH_TO_SOURCE_SERVICE";
        }
        if (step != 3) {
            return "null";
        }
        return "DECODE_DATA";
    }

    /**
     * Stages 1 to 6 run from INITIALIZE to FINISHED. Other codes return "null".
     */
    public static String getStageName(int stage) {
        switch (stage) {
            case 1:
                return "INITIALIZE";
            case 2:
                return "RESOURCE_CACHE";
            case 3:
                return "DATA_CACHE";
            case 4:
                return "SOURCE";
            case 5:
                return "ENCODE";
            case 6:
                return "FINISHED";
            default:
                return "null";
        }
    }
}
