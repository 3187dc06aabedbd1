/*
 * Runs deferred UI setup for the main screen from global layout callbacks, with the integer kind
 * choosing the job. Kind 0 does one-time wiring: it loads saved images into the gallery and
 * favorites lists, attaches tab switching, starts a first Lexica explore query when online, and
 * sets up the create and search fields. Kind 1 syncs the Lexica grid's column count with
 * activity.spanCount and binds its span button; any other kind binds the gallery span button. Only
 * kind 0 guards itself, so the other kinds repeat their work on every layout pass.
 */
package app.ui

import android.content.Context
import android.net.ConnectivityManager
import android.text.InputType
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.zalbezo.aiartgenerator.MainActivity
import com.zalbezo.aiartgenerator.R
import com.google.android.material.textfield.TextInputEditText
import messages.MessageToast

class LayoutListener(val activity: MainActivity, val kind: Int) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        when (kind) {
            0 -> {
                // Global layout fires repeatedly. Clearing firstLoad first makes this setup run
                // once.
                if (activity.firstLoad) {
                    activity.firstLoad = false

                    // Initialize the list and views
                    val bookmarkIcon = activity.findViewById<ImageView>(R.id.bookmarkicon)
                    val favoriteIcon = activity.findViewById<ImageView>(R.id.favoriteicon)
                    val lineBookmark = activity.findViewById<ImageView>(R.id.linebookmark)
                    val lineFavorite = activity.findViewById<ImageView>(R.id.linefavorite)

                    val recyclerViewGallery =
                        activity.findViewById<RecyclerView>(R.id.recycler_view_gallery)
                    val recyclerViewFavorites =
                        activity.findViewById<RecyclerView>(R.id.recycler_view_favorites)
                    val lexicaListView =
                        activity.findViewById<RecyclerView>(R.id.recycler_view_lexica)


                    // Both lists are filled by the same loadFavoriteImages call; the favorites
                    // list is then hidden so the gallery list is the one shown.
                    activity.loadFavoriteImages(recyclerViewGallery)
                    activity.loadFavoriteImages(recyclerViewFavorites)

                    // Hide the favorite RecyclerView initially
                    recyclerViewFavorites.visibility = View.GONE

                    val bookmarkLinear = activity.findViewById<LinearLayout>(R.id.bookmarklinear)
                    // Both tab rows get the same views and activity; only the final kind tells the
                    // listener which tab was tapped.
                    bookmarkLinear.setOnClickListener(
                        TabSwitchClickListener(
                            recyclerViewGallery,
                            recyclerViewFavorites,
                            bookmarkIcon,
                            lineFavorite,
                            lineBookmark,
                            favoriteIcon,
                            activity,
                            0  // bookmark
                        )
                    )

                    val favoriteLinear = activity.findViewById<LinearLayout>(R.id.favoritelinear)
                    favoriteLinear.setOnClickListener(
                        TabSwitchClickListener(
                            recyclerViewGallery,
                            recyclerViewFavorites,
                            bookmarkIcon,
                            lineFavorite,
                            lineBookmark,
                            favoriteIcon,
                            activity,
                            1  // favorite
                        )
                    )

                    val connectivityManager =
                        activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    // activeNetworkInfo is null when there is no default network; that or a
                    // network that is neither connected nor connecting counts as offline.
                    val networkInfo = connectivityManager.activeNetworkInfo
                    if (networkInfo == null || !networkInfo.isConnectedOrConnecting) {
                        // The offline toast appears only while the explore fragment is current; on
                        // other screens the missing network passes silently.
                        if (activity.currentFragment == activity.exploreFragment) {
                            val toast = MessageToast(activity, activity.getString(R.string.nointernet))
                            toast.show()
                        }
                    } else {
                        if (!AppState.lexicaSearchLimited) {
                            // The seed query splits every random prompt on commas, shuffles all
                            // fragments, keeps as many as there were prompts and joins them with
                            // commas. For ["cat, red", "sky"] the fragments are ["cat", " red",
                            // "sky"]; a shuffle like [" red", "sky", "cat"] keeps two, giving "
                            // red,sky", which trim turns into "red,sky". trim only touches the
                            // ends, so spaces after inner commas remain; an empty prompt list
                            // gives an empty query.
                            LexicaExploreTask(
                                activity,
                                lexicaListView
                            ).execute(
                                AppState.randomPrompts.map { it.split(",") }.flatten().shuffled()
                                    .take(AppState.randomPrompts.size)
                                    .joinToString(
                                        ","
                                    ).trim()
                            )
                        } else {
                            if (activity.currentFragment == activity.exploreFragment) {
                                // With searches limited no query is sent, and the notice again
                                // appears only on the explore fragment.
                                val toast = MessageToast(activity, activity.getString(R.string.searchlimit))
                                toast.show()
                            }
                        }
                    }

                    val createEditText =
                        activity.findViewById<TextInputEditText>(R.id.editTextCreate)
                    val clearButton = activity.findViewById<ImageButton>(R.id.cleattextbutton)

                    // When the root view is taller than the content, use a single-line Done action
                    val screenHeight = activity.binding.root.rootView.height
                    val keypadHeight = screenHeight -  activity.binding.root.height
                    // Any difference over one pixel counts: a 2400 px root view over a 1600 px
                    // content root gives 800, which switches the field to a Done action with plain
                    // single-line text input.
                    if (keypadHeight > 1) {
                        createEditText.imeOptions = EditorInfo.IME_ACTION_DONE
                        createEditText.setRawInputType(InputType.TYPE_CLASS_TEXT)
                    }

                    // The create field's watcher is given the clear button and kind 1; the search
                    // field below gets a plain EmptyTextWatcher instead.
                    createEditText.addTextChangedListener(FieldTextWatcher(createEditText, clearButton, 1))

                    createEditText.setOnEditorActionListener(ClearFocusOnDoneListener(createEditText))

                    val searchEditText =
                        activity.findViewById<TextInputEditText>(R.id.editTextExplore)
                    searchEditText.addTextChangedListener(EmptyTextWatcher())

                    // Search submissions go through EditorActionHandler with the Lexica list, the
                    // same list handed to the seed query task above.
                    searchEditText.setOnEditorActionListener(
                        EditorActionHandler(searchEditText,activity, lexicaListView)
                    )

                    val searchIcon = activity.findViewById<ImageView>(R.id.searchIcon)
                    val searchtextLexica = activity.findViewById<TextView>(R.id.searchtextLexica)


                    // The search icon and search text are revealed only after this setup, and only
                    // if the layout contains them.
                    searchIcon?.visibility = View.VISIBLE
                    searchtextLexica?.visibility = View.VISIBLE
                }
            }
            1 -> {
                val lexicaListView =
                    activity.findViewById<RecyclerView>(R.id.recycler_view_lexica)
                val spanCountText = activity.findViewById<TextView>(R.id.spancountnumberlexica)
                val spanCountButton = activity.findViewById<ImageButton>(R.id.spancountbtnlexica)


                lexicaListView?.setHasFixedSize(false)

                // The Lexica list must exist and use a StaggeredGridLayoutManager, otherwise this
                // cast throws.
                val layoutManager: StaggeredGridLayoutManager = lexicaListView?.layoutManager as StaggeredGridLayoutManager
                // Throws IllegalStateException if the RecyclerView is in the middle of a layout or
                // scroll, before any span change is made.
                layoutManager.assertNotInLayoutOrScroll(null)
                // Only a differing count is applied: requestLayout causes another global layout,
                // and since this listener runs on each one, the next pass finds equal counts and
                // stops.
                if (activity.spanCount != layoutManager.spanCount) {
                    layoutManager.spanCount = activity.spanCount
                    layoutManager.requestLayout()
                    spanCountText?.text = activity.spanCount.toString()
                }
                // Kind 5 falls to MultiClickListener's default branch, which cycles
                // activity.spanCount between 2 and 3 and installs a new grid manager; the listener
                // is rebound on every layout pass.
                spanCountButton?.setOnClickListener(
                    MultiClickListener(
                        activity,
                        lexicaListView,
                        spanCountText,
                        5  // span count
                    )
                )

            }

            else -> {
                val recyclerViewGallery =
                    activity.findViewById<RecyclerView>(R.id.recycler_view_gallery)
                val recyclerViewFavorites =
                    activity.findViewById<RecyclerView>(R.id.recycler_view_favorites)
                val spanCountText = activity.findViewById<TextView>(R.id.spancountnumber)
                val spanCountButton = activity.findViewById<ImageButton>(R.id.spancountbtn)
                // Gallery and favorites share one span button, and ButtonClickListener receives
                // both lists with kind 2; this too is rebound on every layout pass.
                spanCountButton?.setOnClickListener(
                    ButtonClickListener(
                        activity,
                        recyclerViewGallery,
                        recyclerViewFavorites,
                        spanCountText,
                        2  // span count
                    )
                )
            }
        }
    }
}
