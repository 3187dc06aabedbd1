/*
 * Implements one arity-1 callback whose behaviour is picked by kind, with target and extra cast to
 * what that kind needs. Kind 0 passes a completion to an i_2 target: a thrown cancellation or
 * failure, or else a value read from extra's state. It clears the target's references once the
 * handoff returns true. Kind 1 keeps a TagCategory's tags in step with a toggle button and
 * rewrites the number in its group label. Every other kind sets a TextView's typeface and caches
 * asset fonts on the ThemedButton target.
 */
package app.ui.actions

import android.graphics.Typeface
import android.widget.TextView
import com.zalbezo.aiartgenerator.MainActivity
import app.ui.TagCategory
import java.util.concurrent.CancellationException
import java.util.regex.Pattern
import kotlin.jvm.internal.Lambda
import ka.h0_2
import ka.t_2
import ka.u_2
import nl.bryanderidder.themedtogglebuttongroup.ThemedButton
import o.i_2

/**
 * Nothing checks that target, extra and the argument match kind, so a mismatched combination fails
 * with ClassCastException at the first cast that touches it.
 */
class DeferredUiAction(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
    @JvmField val extra: Any?
) : Lambda<Unit>(1), Function1<Any?, Unit>
{
    override fun invoke(p1: Any?): Unit
    {
        val t = target

        when (kind)
        {
            0->
            {
                // Hands the outcome of the finished job over to the completer
                val cause: Throwable? = p1 as Throwable?
                cause?.let {
                    // A CancellationException leads to cancel(true) on g.x, and any other
                    // throwable is passed to g.x.j instead.
                    when (cause is CancellationException)
                    {
                        true->
                        {
                            t as i_2
                            // d is set before the call, so it stays true even when the call
                            // returns false. a, b and c are cleared only when it returns true, and
                            // a null b skips both the call and the clearing.
                            t.d = true
                            val g = t.b
                            if ((g!=null) && g.x.cancel(true))
                            {
                                t.a = null
                                t.b = null
                                t.c = null
                            }
                        }
                        false->
                        {
                            t as i_2
                            t.d = true
                            val g = t.b
                            if ((g!=null) && g.x.j(it))
                            {
                                t.a = null
                                t.b = null
                                t.c = null
                            }
                        }
                    }
                } ?: run {
                    t as i_2
                    // A null argument means there is no failure, so the outcome is read from
                    // extra's state, which must be a t_2 that is also a u_2.
                    val state = ((extra as t_2) as u_2).s()

                    when (state is h0_2)
                    {
                        // An h0_2 state raises IllegalStateException and a k_2 state rethrows its
                        // stored throwable, so in neither case is anything handed to the target.
                        true-> { throw IllegalStateException("This job has not completed yet") }
                        false->
                        {
                            when (state is ka.k_2)
                            {
                                true-> { throw (state as ka.k_2).a }
                                false ->
                                {
                                    // Any other state is unwrapped by e5.h_2.v and handed to
                                    // g.x.i, under the same clearing rule as the failure branches.
                                    val value = e5.h_2.v(state)
                                    t.d = true
                                    val g = t.b
                                    if ((g!=null) && g.x.i(value))
                                    {
                                        t.a = null
                                        t.b = null
                                        t.c = null
                                    }
                                }
                            }
                        }
                    }
                }
            }
            1->
            {
                // Updates the selected tags and the counter shown for the group
                val button=p1 as ThemedButton
                t as TagCategory
                if (button.isSelected)
                {
                    t.tags.add(button.tag as String)
                }
                else
                {
                    t.tags.remove(button.tag)
                }
                val activity=extra as MainActivity
                val counterView=activity.findViewById<TextView?>(t.groupViewId)
                val label=activity.findViewById<TextView?>(t.groupViewId).text
                // Every run of digits in the label is replaced, not only the counter: with three
                // tags, "Top 10 (2)" becomes "Top 3 (3)".
                val digits = Pattern.compile("[0-9]+")
                val count=t.tags.size.toString()
                val newLabel=digits.matcher(label).replaceAll(count)
                counterView.text=newLabel
            }

            else->
            {
                // Applies the font, loading it from the assets and caching it on first use
                val textView = p1 as TextView
                var typeface : Typeface?
                t as ThemedButton
                var fontFamily = extra as String
                // An empty name or "Roboto" skips the assets and uses Typeface.DEFAULT.
                when (fontFamily.isNotEmpty() && (fontFamily != "Roboto"))
                {
                    true->
                    {
                        // Only the first slash is removed: "fonts/Lobster.ttf" becomes
                        // "fontsLobster.ttf", and that name is used both to open the asset and as
                        // the cache key.
                        if ("/" in fontFamily)
                        {
                            val slash = fontFamily.indexOf("/")
                            if (slash>=0)
                            {
                                fontFamily = fontFamily.substring(0, slash) + fontFamily.substring(slash + 1)
                            }
                        }
                        // A typeface already in w is reused. Otherwise the font is loaded from
                        // assets and stored in w under the same name, so each distinct name is
                        // loaded once per w.
                        typeface = t.w[fontFamily] ?: Typeface.createFromAsset(t.context.assets, fontFamily)
                        if (t.w[fontFamily] == null)
                        {
                            t.w[fontFamily] = typeface
                        }
                    }
                    false->
                        typeface = Typeface.DEFAULT
                }
                textView.typeface = typeface

            }
        }

        return Unit
    }
}
