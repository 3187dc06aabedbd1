/*
 * Handles the keyboard Done action for two different text fields, with mode choosing the role: 0
 * saves an email address on FreeMerchActivity, and any other value starts a search on
 * MainActivity. The private primary constructor keeps mode, source and target as loose types. The
 * two public constructors pair each mode with the right objects, so the casts in onEditorAction
 * match. Every path returns false, so the action is not reported as consumed and the field's
 * default Done handling still runs.
 */
package app.ui

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import messages.MessageToast
import com.zalbezo.aiartgenerator.FreeMerchActivity
import com.zalbezo.aiartgenerator.MainActivity
import com.zalbezo.aiartgenerator.R
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.analytics.FirebaseAnalytics

class EditorActionHandler private constructor(
    val mode: Int,
    val source: Any,
    val input: TextInputEditText,
    val target: KeyEvent.Callback
) : TextView.OnEditorActionListener {

    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        when (mode) {
            0 -> {
                // These casts hold only because the mode 0 constructor stores the preferences as
                // source and the activity as target.
                val preferences = source as SharedPreferences
                val context = target as FreeMerchActivity
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    val editor = preferences.edit()
                    // The text is saved before the length check, so submitting an empty field also
                    // overwrites the stored address.
                    editor.putString("email", input.text.toString())
                    editor.apply()
                    val background: Int
                    if (input.text.toString().length > 0) {
                        MessageToast(context, context.getString(R.string.email)).show()
                        val bundle = Bundle()
                        // The entered text goes to analytics as the "address" parameter of an
                        // "email" event.
                        bundle.putString("address", input.text.toString())
                        FirebaseAnalytics.getInstance(context).logEvent("email", bundle)
                        background = R.drawable.email_box_enter
                    } else {
                        background = R.drawable.email_box
                    }
                    // The box shows email_box_enter after a non-empty entry and email_box after an
                    // empty one.
                    input.background = context.getDrawable(background)
                    input.clearFocus()
                }
                return false
            }
            else -> {
                val activity = source as MainActivity
                val recyclerView = target as RecyclerView
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Focus is cleared before the network check, so it leaves the field even when
                    // no search starts.
                    input.clearFocus()
                    val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val activeNetworkInfo = connectivityManager.activeNetworkInfo
                    val toast: MessageToast
                    // A null active network counts as offline and gets the no-internet message.
                    if (!(activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting)) {
                        toast = MessageToast(activity, activity.getString(R.string.nointernet))
                    } else {
                        // When searches are limited, this block is skipped and the search-limit
                        // message is shown instead.
                        if (!AppState.lexicaSearchLimited) {
                            val searchIcon = activity.findViewById<ImageView>(R.id.searchIcon)
                            val searchText = activity.findViewById<TextView>(R.id.searchtextLexica)
                            searchIcon.visibility = View.INVISIBLE
                            searchText.visibility = View.INVISIBLE
                            val query = input.text.toString()
                            // Reset the search counter once it reaches the activity's limit
                            if (AppState.lexicaCounter >= activity.totalIterations) {
                                activity.runOnUiThread(ActionRunnable(activity, 12))
                                val total = AppState.dreamCounter
                                val totalLimit = activity.imagesPerLoad
                                // The dream counter is capped just below the per-load image count.
                                // With imagesPerLoad 20, a count of 25 becomes 19, and a count of
                                // 20 or less is left alone.
                                if (total > totalLimit) {
                                    AppState.dreamCounter = totalLimit - 1
                                }
                                AppState.lexicaCounter = 0
                            }
                            LexicaExploreTask(activity, recyclerView).execute(query)
                            // Returning here skips the toast below, which only covers the offline
                            // and limited cases.
                            return false
                        }
                        toast = MessageToast(activity, activity.getString(R.string.searchlimit))
                    }
                    toast.show()
                }
                return false
            }
        }

    }

    constructor(prefs: SharedPreferences, emailInput: TextInputEditText, freeMerchActivity: FreeMerchActivity) : this(0, prefs, emailInput, freeMerchActivity)
    /**
     * The argument order differs from the stored roles: here the activity becomes source and the
     * RecyclerView becomes target.
     */
    constructor(editTextSearch: TextInputEditText, activity: MainActivity, recyclerView: RecyclerView) : this(1, activity, editTextSearch, recyclerView)

}
