/*
 * Runs the app's main screen: it hosts the create, gallery and explore fragments plus a style
 * sheet, and switches between them by hiding and showing them rather than replacing them. Taps
 * reach it through methods that take a View. A generation starts in onClickDream, which checks the
 * input, builds the final prompt and rejects prompts that match AppState.unsafeWords. It then
 * calls generateImage, which opens a websocket whose handlers are given this activity. Much state
 * is shared through the global AppState and SearchState objects: other screens set their flags,
 * and onResume acts on them and clears them. A change of orientation and a restored instance state
 * both restart the activity instead of keeping it.
 */
package com.zalbezo.aiartgenerator

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.provider.MediaStore
import android.text.format.DateFormat
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import app.ui.AppState
import app.ui.UiState
import app.ui.ArchitectureCategory
import app.ui.ArtCategory
import app.ui.BackClickListener
import app.ui.BottomSheetFragment
import app.ui.ButtonEnableTask
import app.ui.CategoryToggleListener
import app.ui.CharacterCategory
import app.ui.ActivityTimerTask
import app.ui.CreateFragment
import app.ui.RemoteConfigCallbacks
import app.ui.EtaCountDownTimer
import app.ui.ExploreFragment
import app.ui.GalleryLoadTask
import app.ui.galleryUpdateTask
import app.ui.GalleryFragment
import app.ui.ImageDatabase
import app.ui.ScalePageTransformer
import app.ui.AdLoadCallback
import app.ui.LandscapeCategory
import app.ui.LayoutListener
import app.ui.LayoutListenerCoroutine
import app.ui.MainActivityContinuation
import app.ui.LexicaExploreTask
import messages.MessageToast
import app.ui.ActionClickListener
import app.ui.UpdateDialogRunnable
import app.ui.PhotographyGroup
import app.ui.PromptEntry
import app.ui.PromptCategory
import app.ui.QueueResultHandler
import app.SearchState
import app.ui.TaskRunnable
import app.ui.CategoryKind
import app.ui.StyleSelectListener
import app.ui.TagCategory
import app.ui.actions.DeferredUiAction
import app.ui.ActionRunnable
import app.ui.EventStoreOperation
import app.ui.UpdateMessageHandler
import app.ui.VehicleGroup
import com.zalbezo.aiartgenerator.databinding.ActivityMainBinding
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.skydoves.expandablelayout.ExpandableLayout
import app.base.TaskRunner
import app.base.ApiUtils
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.util.regex.Pattern
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import nl.bryanderidder.themedtogglebuttongroup.ThemedButton
import nl.bryanderidder.themedtogglebuttongroup.ThemedToggleButtonGroup
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Per-instance UI state lives in the fields below, while state shared across screens lives in
 * AppState, so restarting this activity resets only the fields here.
 */
class MainActivity : AppCompatActivity() {

    companion object {
        /**
         * Nothing in this class reads this constant.
         */
        const val DEFAULT_STATE = 0

        // Simple function for downloading Lexica images
        @JvmStatic
        fun downloadBitmaps(activity: MainActivity, urls: List<String>): ArrayList<Bitmap?> {
            val bitmaps = ArrayList<Bitmap?>()
            for (imageURL in urls){
                try {
                    val input = URL(imageURL).openConnection().inputStream
                    // The use block closes the connection's stream even when decoding throws.
                    val bitmap = input.use { BitmapFactory.decodeStream(it) }
                    bitmaps.add(bitmap)
                } catch (exception: Exception) {
                    ApiUtils.failWith("lexicaURLtoBitmapError", ApiUtils.getInstanceFor("lexicaURLtoBitmapError"))
                }

            }
            return bitmaps
        }
    }

    /**
     * Assigned in onCreate before setContentView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityMainBinding
    /**
     * Assigned an empty list in onCreate.
     */
    lateinit var generatedImages : ArrayList<Bitmap>
    /**
     * Emptied at the start of every saveBitmapsToCache call.
     */
    @JvmField val cachedImages = ArrayList<PromptEntry>()
    @JvmField
    val homeFragment = CreateFragment()
    val galleryFragment = GalleryFragment()
    @JvmField
    val createFragment = BottomSheetFragment()
    val exploreFragment = ExploreFragment()
    /**
     * Lets onResume run its remote-config fetch only on the first resume of this instance.
     */
    var firstResume = true
    /**
     * Compared against AppState.dreamCounter in onClickDream, onClickRandomButtonLexica and
     * onResume.
     */
    val imagesPerLoad: Int = 1
    /**
     * Upper bound for AppState.lexicaCounter: at this value the counter is reset to 0, or clamped
     * to totalIterations - 1 when a dream starts.
     */
    val totalIterations: Int = 2
    @JvmField var spanCount = 2
    var firstLoad = true
    /**
     * 16 is the fallback index that setStyleIndex returns for unknown names and that
     * resetStyleSelection restores. onBackPressed shows the style mark only for other values.
     */
    var styleIndex: Int = 16
    @JvmField
    var styleName = ""
    /**
     * Kept in step with the fragment shown in the main area. onBackPressed and the random-search
     * methods branch on it.
     */
    @JvmField
    var currentFragment: Fragment
    /**
     * When true, showFragment calls showErrorState again whenever a non-sheet fragment is shown.
     * onClickDream clears it.
     */
    @JvmField
    var errorPending = false
    /**
     * Written by showErrorState, so a repeated error display shows the same unsafe-or-generic
     * message.
     */
    @JvmField
    var unsafeContent = false
    /**
     * Guards the one-time listener wiring in onClickAddStyles.
     */
    var firstSetup = true
    @JvmField
    var prompt = ""
    /**
     * While true, every onResume posts the update dialog again.
     */
    @JvmField var forceUpdateRequired = false
    @JvmField
    var addingLexicaImages = false
    /**
     * Built by concatenating every currently selected tag in onBackPressed, then joined into the
     * prompt. onClickAddStyles and resetStyleSelection clear it.
     */
    var selectedStyles = ""
    @JvmField
    var dreamProgress = 0
    /**
     * Ten characters drawn from the 36 lowercase letters and digits, fixed for this instance.
     * Every websocket request from the same activity uses the same hash, and a restart makes a new
     * one.
     */
    val sessionHash = run {
        val allowedChars = ('a'..'z') + ('0'..'9')
        (1..10).map { allowedChars[Random.nextInt(allowedChars.size)] }.joinToString("")
    }
    @JvmField
    val STORAGE_PERMISSION_REQUEST_CODE = 1

    init {
        // currentFragment has no initializer, so it is set here. onCreate sets it again before any
        // fragment is shown.
        currentFragment = homeFragment
    }

    // Websockets listener for images processing
    fun generateImage(prompt: String){
        val client = OkHttpClient()
        // The endpoint comes from the queue.url system property, and the built-in address is used
        // when the property is absent.
        val request: Request = Request.Builder().url(System.getProperty("queue.url", "wss://google-sdxl.hf.space/queue/join")).build()
        val listener = GradioWebSocketListener()
        // A fixed negative prompt sent with every request, whatever the style.
        val negPrompt = "blurry, text, bad quality, deformed, bad face, extra fingers, double face, hands, wrist, Ugly, Duplicate, Extra fingers, Mutated hands, Poorly drawn face, Mutation, Deformed, Blurry, Bad anatomy, Bad proportions, Extra limbs, cloned face, Disfigured, Missing arms, Missing legs, Extra arms, Extra legs, Fused fingers, Too many fingers, Long neck, writing, letters, " +
                "Multiple bodies, multiple heads, extra hands, extra fingers, ugly, skinny, extra leg, extra foot, blur, bad anatomy, double body, stacked body, fused hands, fused body, fused heads, fused legs, fused feet, multiple faces, ((conjoined)), (siamese twin), double faces, two faces, texts, watermarked, watermark, logo, " +
                "face out of frame, stacked background, ((out of frame portrait)), bucktoothed, cropped, bad teeth, bad mouth, bad fingers, bad face, bad eyes, easynegative:1.2 ((disfigured)), ((bad art)), ((b&w)), blurry, ((bad anatomy)), (((bad proportions))), ((extra limbs)), cloned face, (((disfigured))), extra limbs, (bad anatomy), gross proportions, " +
                "(malformed limbs), ((missing arms)), ((missing legs)), (((extra arms))), (((extra legs))), mutated hands, (fused fingers), (too many fingers), (((long neck))), ugly, tiling, poorly drawn hands, watermark, vectorized, anime, comic, manga, bad pupils, bad eyes, ugly eyes, close up"

        // The four data fields are sent in this order: prompt, negative prompt, a number and a
        // style label. The fn index and session hash are set on the same listener before the
        // socket opens.
        listener.setData(arrayListOf(
            prompt, negPrompt, 7.5, "(No style)"))
        listener.setFnIndex(2)
        listener.setSessionHash(sessionHash)
        listener.setUpdateCallback(UpdateMessageHandler(this))
        listener.setQueueCallback(QueueResultHandler(this))
        client.newWebSocket(request, listener)

        val bundle = Bundle()
        bundle.putString("style", styleName)
        // Logs the style chosen for this request, as set by the styleName assignment in
        // onClickDream.
        FirebaseAnalytics.getInstance(this).logEvent("hf_wss", bundle)

        // To clear the cache when re-generating images. To avoid conflicts between viewpager and recyclerview
        val compressorCacheDir = File(cacheDir, "compressor")
        // Both cache folders are removed after the socket is opened, so files left by the previous
        // generation are gone before new results are written.
        if (compressorCacheDir.exists()) {
            compressorCacheDir.deleteRecursively()
        }
        val viewPagerCacheDir = File(cacheDir, "viewpager")
        if (viewPagerCacheDir.exists()) {
            viewPagerCacheDir.deleteRecursively()
        }
    }

    fun saveImageToGallery(path: String) {
        MediaStore.Images.Media.insertImage(contentResolver, path, "zalbezo_" + System.currentTimeMillis(), null)
    }

    fun loadInterstitialAd() {
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", AdRequest.Builder().build(),
            AdLoadCallback(this, 1))
    }

    // Function to open fragment
    fun showFragment(fragment: Fragment) {
        try {
            if (fragment == createFragment) {
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.fadein2,
                        0,
                        0,
                        0
                    )
                    .show(fragment)
                    .commit()
            } else {
                supportFragmentManager.beginTransaction()
                    .show(fragment)
                    .commit()
                // Re-applies the error look when returning to the main area, so a failed
                // generation still shows its message after navigation.
                if (errorPending)
                    showErrorState(unsafeContent)

            }
        } catch (exception: Exception) {}
    }

    // Function to hide fragment
    fun hideFragment(fragment: Fragment) {
        try {
            supportFragmentManager.beginTransaction()
                .hide(fragment)
                .commit()
        } catch (exception: Exception) {}
    }

    // Load all favorite images
    fun loadFavoriteImages(recyclerView: RecyclerView) {
        // GalleryLoadTask is given this activity and the list; the shown code neither reads back a
        // result nor waits for one.
        GalleryLoadTask(
            this, recyclerView).execute()
    }

    // To support slide up createfragment to bottom
    override fun onBackPressed() {
        if (SearchState.isSearching){
            SearchState.isSearching = false
            // Both adapters are optional, so a missing adapter is skipped instead of throwing.
            AppState.firstGalleryAdapter?.resetFilter()
            AppState.favoritesAdapter?.resetFilter()
            AppState.firstGalleryAdapter?.reload()
            AppState.favoritesAdapter?.reload()
        } else if (currentFragment == createFragment){
            // The two containers swap visibility, the reverse of what onClickAddStyles does when
            // the sheet opens.
            findViewById<FrameLayout>(R.id.frame_layout)?.visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.frame_layout_sheet)?.visibility = View.INVISIBLE

            // Collect selected style tags
            TagCategory.values().forEach {
                // Tags are appended without separators, in enum order and then set order.
                // selectedStyles was cleared when the sheet opened, so it holds only this round's
                // tags.
                it.values.forEach { tag: String ->
                    selectedStyles += tag
                }
            }

            hideFragment(createFragment)
            currentFragment = homeFragment
            // Home fades in with the fadeout animation. As elsewhere, a failed commit is
            // swallowed.
            try {
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.fadeout,
                        0,
                        0,
                        0
                    )
                    .show(homeFragment)
                    .commit()
            } catch (exception: Exception) {}
            binding.bottomNavigation.visibility = View.VISIBLE

            // Change overview text to most-recent selected style
            var stylesCount = 0
            // Counts the selected tags across all categories. For example, two categories holding
            // 2 tags and 1 tag show "(3)".
            for (category in TagCategory.values()) {
                stylesCount +=category.values.size
            }
            findViewById<TextView>(R.id.stylesCountText)?.text = "($stylesCount)"

            val singleMarkView = findViewById<TextView>(R.id.stylesSingleMark)
            // Shows a sparkle and the first character of the chosen style's name. If
            // getStyleName(4) began with "A", the mark would read "✨A". Index 16 leaves the mark
            // empty.
            val singleMark = when (styleIndex != 16) {
                true -> "✨${ApiUtils.getStyleName(styleIndex).first()}"
                false -> ""
            }
            singleMarkView?.text = singleMark
        }
        else super.onBackPressed()
    }

    // Open Create bottom-sheet
    fun onClickAddStyles(view: View) {
        val addStylesButton = findViewById<Button>(R.id.buttonAddStyles)

        // For avoiding spammy tap
        if (addStylesButton != null) {
            // The button stays disabled until ButtonEnableTask runs 650 ms later, so rapid taps
            // cannot open the sheet twice.
            addStylesButton.isEnabled = false
        }
        AppState.taskTimer.schedule(ButtonEnableTask(
            this,
            addStylesButton,
            0
        ), 650)

        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the keyboard that the prompt field may have left open, using the tapped view's
        // window token.
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        selectedStyles = ""
        hideFragment(currentFragment)
        currentFragment = createFragment
        if (firstSetup)
        {
            // On the first opening the sheet is shown and hidden once before its views are looked
            // up below.
            showFragment(createFragment)
            hideFragment(createFragment)
        }
        findViewById<FrameLayout>(R.id.frame_layout)?.visibility = View.INVISIBLE
        findViewById<FrameLayout>(R.id.frame_layout_sheet)?.visibility = View.VISIBLE
        selectedStyles = ""

        if (firstSetup){
            // Make textview as default style
            val styleTagsGroup = findViewById<ThemedToggleButtonGroup>(R.id.ownstyletags)
            val generalLayout = findViewById<LinearLayout>(CategoryKind.General.viewId)
            val charactersLayout = findViewById<LinearLayout>(CategoryKind.Characters.viewId)
            val artLayout = findViewById<LinearLayout>(CategoryKind.Art.viewId)
            val photographyLayout = findViewById<LinearLayout>(CategoryKind.Photography.viewId)
            val landscapesLayout = findViewById<LinearLayout>(CategoryKind.Landscapes.viewId)
            val architectureLayout = findViewById<LinearLayout>(CategoryKind.Architecture.viewId)
            val vehiclesLayout = findViewById<LinearLayout>(CategoryKind.Vehicles.viewId)
            // The toggle group decides which of the seven category layouts is visible.
            styleTagsGroup?.setOnSelectListener(CategoryToggleListener(generalLayout,
                charactersLayout, artLayout, photographyLayout,
                landscapesLayout, architectureLayout,
                vehiclesLayout))

            val tagsToggleGroup = findViewById<ThemedToggleButtonGroup>(R.id.ownstyletags)
            if (tagsToggleGroup != null) {
                val defaultButton = tagsToggleGroup.findViewById<ThemedButton>(R.id.general)
                // Selects the general category so one category is always active when the sheet
                // first opens.
                tagsToggleGroup.selectButton(defaultButton)
            }

            // Preparing special style styling
            try {
                /// Special styles styling
                val linearLayoutSpecialStyles = findViewById<LinearLayout>(R.id.linearlayoutspecialstyles)
                // Each child is expected to be a ViewGroup whose first child is the style image,
                // carrying a String tag, and whose second child is its label. A null layout or an
                // unexpected child type throws, and the catch below then skips the rest of the
                // special-style setup but not the listeners after it.
                val specialStyleCount = linearLayoutSpecialStyles.getChildCount()
                for (i in 0 until specialStyleCount) {
                    val singleLayout =  linearLayoutSpecialStyles.getChildAt(i) as ViewGroup

                    // First child is image
                    val styleImage = singleLayout.getChildAt(0)

                    // The last opened style is marked only when one is recorded and it is not
                    // "Default".
                    if (AppState.lastOpenedStyle != "" && AppState.lastOpenedStyle != "Default") {
                        // DOM:
                        // withLabel LinearLayout -> imageButton
                        // withLabel LinearLayout -> textView
                        // Get textView from inner LinearLayout
                        val styleText = singleLayout.getChildAt(1) as TextView
                        // Check if it's last opened style
                        if (styleImage.getTag() as String == AppState.lastOpenedStyle)
                            runOnUiThread(app.ui.UiStepRunnable(
                                11,
                                styleText
                            ))
                    }
                    // Every style image starts out selected and gets a listener that knows the
                    // whole row and its size, so it can update its siblings.
                    styleImage.setSelected(true)
                    styleImage.setOnClickListener(StyleSelectListener(styleImage, this,  singleLayout, specialStyleCount,  linearLayoutSpecialStyles))
                }
            } catch (exception: Exception) {}
            /// End of Special styles styling

            for (item in PromptCategory.values())
                // The numbers 3 to 9 tell ActionClickListener which category list an item belongs
                // to. One listener is made per item whose view is present.
                findViewById<ConstraintLayout>(item.viewId)?.setOnClickListener(ActionClickListener(this,
                    3, item))
            for (item in CharacterCategory.values())
                findViewById<ConstraintLayout>(item.viewId)?.setOnClickListener(ActionClickListener(this,
                    4, item))
            for (item in ArtCategory.values())
                findViewById<ConstraintLayout>(item.viewId)?.setOnClickListener(ActionClickListener(this,
                    5, item))
            for (item in PhotographyGroup.values())
                findViewById<ConstraintLayout>(item.viewId)?.setOnClickListener(ActionClickListener(this,
                    6, item))
            for (item in LandscapeCategory.values())
                findViewById<ConstraintLayout>(item.viewId)?.setOnClickListener(ActionClickListener(this,
                    7, item))
            for (item in ArchitectureCategory.values())
                findViewById<ConstraintLayout>(item.viewId)?.setOnClickListener(ActionClickListener(this,
                    8, item))
            for (item in VehicleGroup.values())
                findViewById<ConstraintLayout>(item.viewId)?.setOnClickListener(
                    ActionClickListener(this, 9, item)
                )

            try {
                // One missing tag group throws and stops wiring the groups after it, because the
                // whole loop shares one try.
                for (item in TagCategory.values()) {
                    findViewById<ThemedToggleButtonGroup>(item.viewId).setOnSelectListener(
                        DeferredUiAction(item, 1, this)
                    )
                }
            } catch (ex: Exception) {
            }

            val clearIcon = findViewById<ImageButton?>(R.id.clearicon)
            // Codes 2, 0 and 1 choose what ActionClickListener and BackClickListener do for the
            // clear, apply and back icons.
            clearIcon?.setOnClickListener(
                ActionClickListener(this, 2, clearIcon)
            )

            findViewById<Button?>(R.id.applystylesbtn)
                ?.setOnClickListener(BackClickListener(this, 0))

            findViewById<ImageButton?>(R.id.gobackicon)?.setOnClickListener(
                BackClickListener(this, 1)
            )

            // Set only after all wiring, so the next opening skips it.
            firstSetup = false
        }

        showFragment(createFragment)
        // Runs ActivityTimerTask 10 ms after the sheet is shown.
        AppState.taskTimer.schedule(ActivityTimerTask(
            this,
            0
        ), 10)
    }

    /**
     * Assigning null empties the field; the tapped view is not used.
     */
    fun onClickClearText(view: View) {
        val editText = findViewById<TextInputEditText>(R.id.editTextCreate)
        editText?.text = null

    }

    // Image generation starts
    fun onClickDream(view: View) {
        // Clears the pending error first, so switching fragments during the new run does not show
        // the old error.
        errorPending = false
        val dreamButton = findViewById<Button>(R.id.buttonDream)
        dreamButton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bounce_small_dream))

        // Cancelling restores the idle look: preview and corners visible, spinner hidden, texts
        // cleared and the button back to Dream.
        if (AppState.isDreaming){ // If currently creating dream, then stop the job.
            // Set images views and default status to after dreaming state
            val imagePreview = findViewById<ImageView>(R.id.imagePreview)
            val sadFaceIcon = findViewById<ImageView>(R.id.sadFaceIcon)
            val cornerTopLeftView = findViewById<ImageView>(R.id.cornerTopLeft)
            val cornerTopRightView = findViewById<ImageView>(R.id.cornerTopRight)
            val cornerBottomLeftView = findViewById<ImageView>(R.id.cornerBottomLeft)
            val cornerBottomRightView = findViewById<ImageView>(R.id.cornerBottomRight)
            val etaTextView = findViewById<TextView>(R.id.etatimetext)
            val progressCircle = findViewById<ProgressBar>(R.id.progressCircle)
            val button = findViewById<Button>(R.id.buttonDream)
            val unsafeErrorText = findViewById<TextView>(R.id.unsafeerrortext)

            sadFaceIcon?.visibility = View.INVISIBLE
            imagePreview?.visibility = View.VISIBLE
            cornerTopLeftView?.visibility = View.VISIBLE
            cornerTopRightView?.visibility = View.VISIBLE
            cornerBottomLeftView?.visibility = View.VISIBLE
            cornerBottomRightView?.visibility = View.VISIBLE
            progressCircle?.visibility = View.INVISIBLE
            etaTextView?.text = ""
            unsafeErrorText?.text = ""
            button?.text = getString(R.string.dream)
            button?.background = this.getDrawable(R.drawable.dreambutton_bg)

            // Try to cancel previous job.
            AppState.timer.cancel()
            // Code 1000 is the WebSocket normal-closure status. AppState.webSocket may be null, in
            // which case only the local state is reset.
            AppState.webSocket?.close(1000, null) // Sending close function to websocket
            vibrate(50 /* ms */, this)
            AppState.isDreaming = false
            dreamProgress = 0

            return
        }else{ // If not dreaming currently
            // Disabled before the checks below, so an empty-prompt or offline tap also locks the
            // button until ButtonEnableTask re-enables it after 1500 ms.
            dreamButton.setEnabled(false)
            AppState.taskTimer.schedule(ButtonEnableTask(
                this,
                dreamButton,
                1
            ), 1500)
            val editText = findViewById<TextInputEditText>(R.id.editTextCreate)
            // A missing field gives "null" through toString, not "", so only a present but empty
            // field fails the next check.
            prompt = editText?.text.toString()
            if (prompt == "") {
                val toast = MessageToast(this, getString(R.string.emptytext))
                toast.show()
                return
            }

            val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetworkInfo
            // Treats a null active network as offline. A network that is still connecting counts
            // as connected.
            val isConnected = activeNetwork?.isConnectedOrConnecting == true
            if (!isConnected) {
                val toast = MessageToast(this, getString(R.string.nointernet))
                toast.show()
                return
            }
        }

        dreamButton.text = getString(R.string.cancel)
        dreamButton.background = getDrawable(R.drawable.cancelbutton_bg)
        vibrate(50, this)
        // The 11 s estimate becomes 11 × 1000 = 11000 ms for the countdown. The countdown is
        // stored in AppState.timer so that a cancel or an orientation change can stop it.
        val estimatedTime = 11.0f
        AppState.timer = EtaCountDownTimer(
            findViewById(R.id.etatimetext), this, estimatedTime.toLong() * 1000
        ).start()

        val bitmaps = ArrayList<Bitmap>()

        try {
            // Clear previous views
            runOnUiThread(TaskRunner(
                this,
                3,
                bitmaps
            ))
        } catch (exception: Exception) {}

        // Little bit animation on viewpager images.
        val pagerTransformer = CompositePageTransformer()
        // Pages get a 40 px margin plus the ScalePageTransformer effect. The transformer is
        // rebuilt on every dream.
        pagerTransformer.addTransformer(androidx.viewpager2.widget.MarginPageTransformer(40))
        pagerTransformer.addTransformer(ScalePageTransformer())
        AppState.viewPager2.setPageTransformer(pagerTransformer)

        val sadFaceIcon = findViewById<ImageView>(R.id.sadFaceIcon)
        val imagePreview = findViewById<ImageView>(R.id.imagePreview)
        val cornerTopLeftView = findViewById<ImageView>(R.id.cornerTopLeft)
        val cornerTopRightView = findViewById<ImageView>(R.id.cornerTopRight)
        val cornerBottomLeftView = findViewById<ImageView>(R.id.cornerBottomLeft)
        val cornerBottomRightView = findViewById<ImageView>(R.id.cornerBottomRight)
        val etaTextView = findViewById<TextView>(R.id.etatimetext)
        val progressCircle = findViewById<ProgressBar>(R.id.progressCircle)
        val unsafeErrorText = findViewById<TextView>(R.id.unsafeerrortext)

        sadFaceIcon?.visibility = View.INVISIBLE
        imagePreview?.visibility = View.INVISIBLE
        cornerTopLeftView?.visibility = View.VISIBLE
        cornerTopRightView?.visibility = View.VISIBLE
        cornerBottomLeftView?.visibility = View.VISIBLE
        cornerBottomRightView?.visibility = View.VISIBLE

        // Searching with an image shows the preview instead of the spinner and ETA. Otherwise the
        // spinner and ETA show and the preview stays hidden until results arrive.
        if (AppState.searchWithImage) {
            etaTextView?.visibility = View.INVISIBLE
            unsafeErrorText?.visibility = View.INVISIBLE
            imagePreview?.visibility = View.VISIBLE
            progressCircle?.visibility = View.INVISIBLE
        }
        else {
            etaTextView?.visibility = View.VISIBLE
            unsafeErrorText?.visibility = View.INVISIBLE
            imagePreview?.visibility = View.INVISIBLE
            progressCircle?.visibility = View.VISIBLE
        }

        // The final prompt is the user text, then the suffix for styleIndex, then the tags
        // collected when the sheet closed, joined by ApiUtils.joinStrings.
        prompt = ApiUtils.joinStrings(
            prompt,
            ApiUtils.getPromptSuffix(styleIndex),
            selectedStyles
        )

        styleName = ApiUtils.getStyleName(styleIndex)

        // Filter unsafe prompts
        for (unsafeWord in AppState.unsafeWords) {
            // Pattern.quote makes regex characters in an unsafe word match literally. The \b
            // anchors match whole words only: "cat" matches "a cat, sitting" but not "category".
            // Matching ignores case, so "Gore" matches "gore".
            val unsafePattern = Pattern.compile("\\b" + Pattern.quote(unsafeWord) + "\\b", Pattern.CASE_INSENSITIVE)
            // A match logs the full prompt and returns before generateImage and before isDreaming
            // is set, leaving the UI response to ActionRunnable code 5.
            if (unsafePattern.matcher(prompt).find()) {
                val bundle = Bundle()
                bundle.putString("prompt", prompt)
                FirebaseAnalytics.getInstance(this).logEvent("unsafe_content", bundle)
                runOnUiThread(ActionRunnable(
                    this,
                    5
                ))
                return
            }
        }
        // The length is measured after the style suffix and tags were joined. A joined prompt such
        // as "a red fox", 9 characters, gets the quality keywords appended after ", ".
        if (prompt.length < 30){
            val qualityKeywords = "intricate, elegant, highly detailed, digital painting, artstation, " +
                    "concept art, smooth, sharp focus, illustration, art by gaston bussiere and alphonse mucha"
            prompt += ", $qualityKeywords"
        }

        // Enabled before the request starts; the shown code never reads it.
        AppState.retryEnabled = true
        generateImage(prompt)

        // Set after generateImage returns, so a handler that reports before this line sees
        // isDreaming still false.
        AppState.isDreaming = true
        // With imagesPerLoad at 1, any dreamCounter of 1 or more triggers ActionRunnable code 6.
        // lexicaCounter is first clamped to at most 1; for example, 3 becomes 1. dreamCounter is
        // then set to -1.
        if (AppState.dreamCounter >= imagesPerLoad) {
            if (AppState.lexicaCounter >= totalIterations) {
                AppState.lexicaCounter = totalIterations - 1
            }
            runOnUiThread(ActionRunnable(
                this,
                6
            ))
            AppState.dreamCounter = -1
        }

    }

    fun onClickRandomButton(view: View) {
        vibrate(15 /* ms */, this);

        // Selecting random prompt
        val randomIndex = (0 until AppState.randomPrompts.size).random()
        val randomText = AppState.randomPrompts[randomIndex]
        val editText = findViewById<TextInputEditText>(R.id.editTextCreate)
        editText?.setText(randomText)

        val bundle = Bundle()
        FirebaseAnalytics.getInstance(this).logEvent("need_inspiration", bundle)

    }

    fun onClickRandomButtonLexica(view: View) {
        // Runs ActionRunnable code 1 after 500 ms on every tap, even when a search is already in
        // progress or is refused below.
        Handler(Looper.getMainLooper()).postDelayed(ActionRunnable(
            this,
            1
        ), 500)
        // Only one random search is accepted until addingLexicaImages is cleared elsewhere. The
        // flag is set before the offline and limit checks.
        if (!addingLexicaImages){
            println(AppState.lexicaSearchLimited)
            addingLexicaImages = true
            vibrate(35 /* ms */, this);
            val recyclerView = findViewById<RecyclerView>(R.id.recycler_view_lexica)

            val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetworkInfo
            val isConnected = activeNetwork?.isConnectedOrConnecting == true

            // Offline and search-limit toasts appear only while the explore tab is current;
            // otherwise the tap fails silently.
            if (!isConnected){
                if (currentFragment == exploreFragment){
                    val singleTimeToast = MessageToast(this, getString(R.string.nointernet))
                    singleTimeToast.show()
                }

                return
            }

            if (AppState.lexicaSearchLimited){
                if (currentFragment == exploreFragment){
                    val singleTimeToast = MessageToast(this, getString(R.string.searchlimit))
                    singleTimeToast.show()
                }

                return
            }

            val promptCount = AppState.randomPrompts.size
            // Splits every stored prompt on commas, shuffles all the fragments and keeps as many
            // as there are prompts. For example, prompts "a, b" and "c" give fragments "a", " b"
            // and "c". If the shuffle yields " b", "c", "a", the first two join as " b,c", which
            // trim turns into "b,c".
            val promptFragments = AppState.randomPrompts.map { randomPrompt -> randomPrompt.split(",") }.flatten().shuffled().take(promptCount)
            val randomQuery : String = promptFragments.joinToString(",").trim()

            // Once two searches have been counted, ActionRunnable code 2 runs and lexicaCounter
            // restarts at 0. dreamCounter is also lowered to at most 0, so the next dream does not
            // trigger its own handling right away.
            if (AppState.lexicaCounter >= totalIterations) {
                runOnUiThread(ActionRunnable(
                    this,
                    2
                ))
                if (AppState.dreamCounter >= imagesPerLoad) {
                    AppState.dreamCounter = imagesPerLoad - 1
                }
                AppState.lexicaCounter = 0
            }

            // The search runs asynchronously, and its results go to the explore list passed in.
            LexicaExploreTask(this, recyclerView).execute(randomQuery)

            val bundle = Bundle()
            FirebaseAnalytics.getInstance(this).logEvent("random_Lexica", bundle)
        }
    }

    fun onClickSettings(view: View) {
        val intent = Intent(this, SettingsActivity::class.java)
        startActivity(intent)
    }

    /**
     * Both portrait and landscape stop the running dream, the search-limit timer and the ETA
     * timer, clear the limit and dreaming flags, and then start a fresh MainActivity and finish
     * this one. Any other orientation value changes nothing.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        try {
            // Clear values, and reset orientation fix
            when (newConfig.orientation) {
                Configuration.ORIENTATION_LANDSCAPE -> {
                    AppState.webSocket?.close(1000, null) // Sending close function
                    AppState.searchLimitTimer.cancel()
                    AppState.timer.cancel()
                    AppState.lexicaSearchLimited = false
                    AppState.isDreaming = false
                    val intent = Intent(this, MainActivity::class.java)
                    startActivity(intent)
                    finish()
                }
                Configuration.ORIENTATION_PORTRAIT -> {
                    AppState.webSocket?.close(1000, null) // Sending close function
                    AppState.searchLimitTimer.cancel()
                    AppState.timer.cancel()
                    AppState.lexicaSearchLimited = false
                    AppState.isDreaming = false
                    val intent = Intent(this, MainActivity::class.java)
                    startActivity(intent)
                    finish()
                }
            }
        }catch (exception: Exception) {}
    }

    /**
     * Locks phones to portrait, applies the saved night-mode choice, clears the cache, makes sure
     * the image table exists, adds the three main fragments and wires the bottom navigation. A
     * restored instance state restarts the activity instead.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        // Setting screen orientation for tablets
        val displayMetrics = resources.displayMetrics
        // Converts pixels to dp. For example, a 1080 × 2400 px screen at density 2.75 is about 393
        // × 873 dp, so its smallest width of about 393 dp is below 720 and the screen locks to
        // portrait.
        val screenWidthDp = displayMetrics.widthPixels / displayMetrics.density
        val screenHeightDp = displayMetrics.heightPixels / displayMetrics.density
        val smallestWidth = Math.min(screenWidthDp, screenHeightDp)

        if (smallestWidth >= 720) {
            // This device is a tablet. Leave the orientation free
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // Read before super.onCreate so that the night mode is chosen before the layout is
        // inflated.
        val isDarkMode = getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE).getBoolean("switchValue", false)


        // A requested restart launches a fresh activity and finishes this one, then clears the
        // flag so the new instance does not restart again.
        if (AppState.restartPending) { // Restart when requested
            startActivity(Intent(this, MainActivity::class.java))
            finish()
            AppState.restartPending = false
        }

        super.onCreate(savedInstanceState)
        SearchState.isSearching = false
        // Inits
        setTheme(R.style.AppTheme)
        AppCompatDelegate.setDefaultNightMode(if (isDarkMode) {
            AppCompatDelegate.MODE_NIGHT_YES
        } else {
            AppCompatDelegate.MODE_NIGHT_NO
        })

        overridePendingTransition(R.anim.fadeout_create, 0)

        // Clears the whole cache at every start, including the compressor and viewpager folders
        // that generateImage clears.
        if (cacheDir.exists()) {
            cacheDir.deleteRecursively()
        }

        MobileAds.initialize(this)

        // Creating local DB to save image data
        val dbHelper = ImageDatabase(this)
        try {
            val db = dbHelper.readableDatabase
            val cursor = db.rawQuery("PRAGMA table_info(images_table)", null)
            val isTableExists = cursor.moveToFirst()
            if (!isTableExists) {
                dbHelper.onCreate(db);
            }
            cursor.close()
            db.close()
        } catch (exception: Exception){
            ApiUtils.failWith("db_checkTable_error", ApiUtils.getInstanceFor("db_checkTable_error"))
        }

        // Opens and closes the named database, creating its file if it is absent.
        openOrCreateDatabase("image_database", MODE_PRIVATE, null).close()
        // A new instance starts with no dream running and no search limit, whatever the last
        // instance left in AppState.
        AppState.isDreaming = false
        AppState.lexicaSearchLimited = false

        currentFragment = homeFragment

        binding = ActivityMainBinding.inflate(layoutInflater)

        setContentView(binding.root)

        val actionBar = supportActionBar
        actionBar?.hide()

        generatedImages = ArrayList()

        // Only a fresh start builds the fragments. A restored state starts a new activity instead
        // of reattaching the old fragments.
        if (savedInstanceState == null) {
            try {
                // A second cache delete, queued on the main thread after the synchronous one
                // above.
                CoroutineScope(Dispatchers.Main).launch {
                    cacheDir.deleteRecursively()
                }

                // Add fragments
                addFragment(homeFragment)
                addFragment(galleryFragment)
                addFragment(exploreFragment)
                showFragment(homeFragment)
                // MainActivityContinuation is cast to a coroutine block and launched on the main
                // dispatcher.
                CoroutineScope(Dispatchers.Main).launch(block = MainActivityContinuation(this, null) as suspend CoroutineScope.() -> Unit)

            } catch (exception: Exception) {}
        } else {
            // Restart activity when the state was restored
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
        AppState.bottomNavigation = binding.bottomNavigation

        // A tab change hides the current fragment and shows the chosen one, and does nothing when
        // the tab is already current. Returning true marks the item as selected; an unknown item
        // id returns false.
        binding.bottomNavigation.setOnItemSelectedListener {
            when (it.itemId) {
                R.id.createFragment -> {
                    if (currentFragment != homeFragment) {
                        hideFragment(currentFragment)
                        currentFragment = homeFragment
                        showFragment(homeFragment)
                    }
                    true
                }
                R.id.galleryFragment -> {
                    if (currentFragment != galleryFragment) {
                        hideFragment(currentFragment)
                        currentFragment = galleryFragment
                        showFragment(galleryFragment)
                    }
                    true
                }
                R.id.exploreFragment ->{
                    if (currentFragment != exploreFragment) {
                        hideFragment(currentFragment)
                        currentFragment = exploreFragment
                        showFragment(exploreFragment)
                    }
                    true
                }
                else -> false
            }
        }

        // Hops from IO straight to Main, so the placeholders are updated on the main thread in a
        // later dispatch, after onCreate returns.
        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.Main) {
                updateEmptyPlaceholders()
            }
        }
        CoroutineScope(Dispatchers.Main).launch { LayoutListenerCoroutine(this@MainActivity).run() }

        // Firebase Remote Config
        val remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig
        // The settings block is empty, so the library defaults apply. RemoteConfigCallbacks
        // handles the fetched values.
        val configSettings = remoteConfigSettings { }
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, RemoteConfigCallbacks(remoteConfig))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == STORAGE_PERMISSION_REQUEST_CODE) {
            // Check if permission is granted or denied
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted, proceed to download selected images
                val scope = CoroutineScope(Dispatchers.IO)
                try {
                    // Saves every pending path on IO. ActionRunnable code 3 is posted right after
                    // the launch and does not wait for the saves to finish.
                    scope.launch {
                        for (path in AppState.pendingDownloads) {
                            saveImageToGallery(path)
                        }
                    }
                    runOnUiThread(ActionRunnable(
                        this,
                        3
                    ))
                } catch (exception: Exception) {
                    ApiUtils.failWith("downloadSelectedImgsError", ApiUtils.getInstanceFor("downloadSelectedImgsError"))
                }
            } else {
                // Permission denied, show toast
                runOnUiThread(ActionRunnable(
                    this,
                    4
                ))
            }
        }
    }

    /**
     * Runs the remote-config check once per instance, then consumes the one-shot AppState flags
     * that other screens set: it reloads favourites, saves a gallery image, removes entries and
     * forwards a prompt to create or explore. Each flag is cleared here, so its action runs once.
     */
    override fun onResume() {
        if (firstResume){
            firstResume = false
            val remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig
            val configSettings = remoteConfigSettings { }
            remoteConfig.setConfigSettingsAsync(configSettings)
            // The check is repeated here on first resume with EventStoreOperation, which is given
            // this activity, alongside the fetch made in onCreate.
            remoteConfig.fetchAndActivate()
                .addOnCompleteListener(this, EventStoreOperation(remoteConfig, "1.0.3", this,
                    0
                ))
        }

        // A required update shows its dialog again on every resume.
        if (forceUpdateRequired) {
            try {
                runOnUiThread(UpdateDialogRunnable(
                    this,
                    0
                ))
            } catch (exception: java.lang.Exception) {}
        }

        super.onResume()

        // Favourites reload when they changed and either the second list is not showing or home is
        // current.
        if ((AppState.favoritesChanged && !AppState.secondListShown) || (AppState.favoritesChanged && currentFragment == homeFragment)) {
            val recyclerView = findViewById<RecyclerView>(R.id.recycler_view_favorites)
            loadFavoriteImages(recyclerView)
            // Clear value
            SearchState.isSearching = false
            // TaskRunnable code 3 runs on the UI thread after the reload has been started.
            runOnUiThread(TaskRunnable(3))
        }

        // Save image to gallery database
        if (AppState.addToGallery) {
            val bitmap = AppState.galleryBitmap
            if (bitmap != null){
                try {
                    // Makes sure the database file exists before the helper inserts into it.
                    openOrCreateDatabase("image_database", MODE_PRIVATE, null).close()
                    val imagesDir = File(filesDir, "images")
                    if (!imagesDir.exists()) {
                        imagesDir.mkdirs()
                    }

                    val galleryRecyclerView = findViewById<RecyclerView>(R.id.recycler_view_gallery)
                    // The name has one-second precision, so a second save within the same second
                    // finds the file already present and is skipped.
                    val fileName ="${DateFormat.format("yyyy-MM-dd_HHmmss", java.util.Date())}" +".jpeg"
                    val dbHelper = ImageDatabase(this)

                    val imageFile = File(
                        imagesDir,
                        fileName
                    )
                    if (!imageFile.exists()) {
                        val outputStream =
                            FileOutputStream(imageFile)
                        // Writes a JPEG at quality 100 on the main thread. The database insert
                        // then runs on IO, and the gallery reload switches back to Main.
                        bitmap.compress(
                            Bitmap.CompressFormat.JPEG,
                            100,
                            outputStream
                        )
                        outputStream.flush()
                        outputStream.close()
                        CoroutineScope(Dispatchers.IO).launch {
                            dbHelper.insertImage(imageFile.absolutePath, AppState.galleryPrompt, UiState.style)
                            withContext(Dispatchers.Main) {
                                // The reload updates the placeholders once it has the rows.
                                galleryRecyclerView?.let { loadFavoriteImages(it) }
                            }
                        }
                    }
                } catch (ignored: Exception) {}
            }
            // Cleared whether or not a bitmap was present or the save failed, so a failed save is
            // not retried on a later resume.
            AppState.addToGallery = false
        }

        // Remove from favorites.
        if (AppState.removedFromFavorites && AppState.secondListShown) {
            // Clearing imageDeleted here means that when both flags are set, only the favourites
            // removal runs and the delete branch below is skipped.
            AppState.imageDeleted = false
            AppState.removedFromFavorites = false
            SearchState.isSearching = false
            runOnUiThread(TaskRunnable(4))
            // Both this line and the delete branch assume the adapters exist and throw if they are
            // null.
            AppState.favoritesAdapter!!.removeById(AppState.selectedId)
            updateEmptyPlaceholders()
        }

        // Delete from gallery
        if (AppState.imageDeleted) {
            // A deleted image is removed from both lists by the same selected id, and the
            // placeholders are then rechecked.
            AppState.firstGalleryAdapter!!.removeById(AppState.selectedId)
            AppState.favoritesAdapter!!.removeById(AppState.selectedId)
            updateEmptyPlaceholders()

            // Set the message in the view
            val singleTimeToast =
                MessageToast(this, getString(R.string.deletedimage))
            singleTimeToast.show()
        }

        // Reset flags
        AppState.favoritesChanged = false
        AppState.removedFromFavorites = false
        AppState.imageDeleted = false
        if (AppState.searchWithImage){
            try {
                // Setting the selected item fires the navigation listener from onCreate, which
                // switches to the create fragment.
                binding.bottomNavigation.selectedItemId = R.id.createFragment
                overridePendingTransition(R.anim.fadeout, R.anim.fadeout2)
                try {
                    val editText = findViewById<TextInputEditText>(R.id.editTextCreate)
                    val animation = AnimationUtils.loadAnimation(this, R.anim.fadeintext)
                    editText?.setText(AppState.selectedPrompt)
                    editText?.startAnimation(animation)
                } catch (exception: Exception) {}
                // After the prompt is placed, the style mark, the count and all style selections
                // are reset, so the forwarded prompt starts with no styles.
                AppState.searchWithImage = false
                findViewById<TextView>(R.id.stylesSingleMark)?.text = ""
                findViewById<TextView>(R.id.stylesCountText)?.text = "(0)"
                findViewById<ImageButton>(R.id.cleattextbutton)?.visibility = View.VISIBLE
                resetStyleSelection()
            } catch (exception: Exception) {}
        }

        if (AppState.exploreWithPrompt){
            // Goes to the explore tab through the navigation listener and runs the forwarded
            // prompt as a search, subject to the same network and limit checks as random searches.
            binding.bottomNavigation.selectedItemId = R.id.exploreFragment
            overridePendingTransition(R.anim.fadeout, R.anim.fadeout2)
            val editText = findViewById<TextInputEditText>(R.id.editTextExplore)
            editText?.setText(AppState.selectedPrompt)
            val lexicaRecyclerView= findViewById<RecyclerView>(R.id.recycler_view_lexica)
            val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetworkInfo
            val isConnected = activeNetwork?.isConnectedOrConnecting == true

            when {
                !isConnected -> {
                    val singleTimeToast = MessageToast(this, getString(R.string.nointernet))
                    singleTimeToast.show()
                }
                !AppState.lexicaSearchLimited -> {
                    val searchIcon = findViewById<ImageView>(R.id.searchIcon)
                    val searchHint = findViewById<TextView>(R.id.searchtextLexica)
                    searchIcon.visibility = View.INVISIBLE
                    searchHint.visibility = View.INVISIBLE
                    // Reads back the text just set on the field.
                    val query = editText.text.toString()
                    if (AppState.lexicaCounter >= totalIterations) {
                        runOnUiThread(ActionRunnable(
                            this,
                            9
                        ))
                        // Here only values above imagesPerLoad are lowered. For example, 2 becomes
                        // 0 while 1 stays 1.
                        if (AppState.dreamCounter > imagesPerLoad) {
                            AppState.dreamCounter = imagesPerLoad - 1
                        }
                        AppState.lexicaCounter = 0
                    }
                    LexicaExploreTask(this, lexicaRecyclerView)
                        .execute(query)
                }
                else -> {
                    val singleTimeToast = MessageToast(this, getString(R.string.searchlimit))
                    singleTimeToast.show()
                }
            }
            AppState.exploreWithPrompt = false
        }

        if (AppState.returnedFromFullImage){
            AppState.returnedFromFullImage = false
            // ActionRunnable code 0 runs 150 ms after returning from the full-image screen.
            Handler(Looper.getMainLooper()).postDelayed(ActionRunnable(
                this,
                0
            ), 150)
        }
    }


    /**
     * Runs ActionRunnable code 10, prepares the folders and then writes the bitmaps on IO. It
     * returns before any file is written, and any exception during setup is swallowed.
     */
    fun saveBitmapsToCache(generatedImages: ArrayList<Bitmap>) {
        try {
            runOnUiThread(ActionRunnable(
                this,
                10
            ))
            openOrCreateDatabase("image_database", MODE_PRIVATE, null).close()
            val imagesDir = File(filesDir, "images")
            if (!imagesDir.exists()) { imagesDir.mkdirs() }
            val viewPagerCacheDir = File(cacheDir, "viewpager")
            if (!viewPagerCacheDir.exists()) {viewPagerCacheDir.mkdirs()}
            val galleryRecyclerView = findViewById<RecyclerView>(R.id.recycler_view_gallery)
            val dbHelper = ImageDatabase(this)
            // Emptied here before the IO loop starts, so entries from the previous generation do
            // not remain.
            cachedImages.clear()
            CoroutineScope(Dispatchers.IO).launch { for (bitmap in generatedImages) {
                // The list index suffix keeps images saved within the same second from sharing a
                // name, e.g. "..._HHmmss-0.jpeg" and "..._HHmmss-1.jpeg".
                val fileName = "${DateFormat.format("yyyy-MM-dd_HHmmss-", java.util.Date())}" +
                        "${generatedImages.indexOf(bitmap)}" +".jpeg"

                val imageFile = File(
                    imagesDir,
                    fileName
                )
                val cachedImageFile = File(
                    viewPagerCacheDir,
                    fileName
                )
                // An existing file is skipped entirely, so no copy, row or reload is made for that
                // bitmap.
                if (!imageFile.exists()) {
                    val outputStream =
                        FileOutputStream(imageFile)
                    bitmap.compress(
                        Bitmap.CompressFormat.JPEG,
                        100,
                        outputStream
                    )
                    outputStream.flush()
                    outputStream.close()
                    // Each bitmap is compressed once, on IO; galleryUpdateTask copies the file to
                    // the viewpager cache, writes the database row and, for the last bitmap only,
                    // reloads the gallery, which also updates the placeholders.
                    galleryUpdateTask(imageFile, dbHelper, this@MainActivity, cachedImageFile, generatedImages, bitmap, galleryRecyclerView)
                }
            } }
        } catch (ignored: Exception) {
        }

    }

    // To check if gallery/favorites images count is 0, to show placeholder view
    fun updateEmptyPlaceholders() {
        val noImagesPlaceholderFavorites = findViewById<ImageView>(R.id.noimagesplaceholderfavorites)
        val noImagesTextFavorites = findViewById<TextView>(R.id.noimagestextfavorites)
        val noImagesPlaceholderGallery = findViewById<ImageView>(R.id.noimagesplaceholdergallery)
        val noImagesTextGallery = findViewById<TextView>(R.id.noimagestextgallery)
        // Check if RecyclerView has data
        val recyclerViewGallery = findViewById<RecyclerView>(R.id.recycler_view_gallery)
        val recyclerViewFavorites = findViewById<RecyclerView>(R.id.recycler_view_favorites)

        // Showing only visible placeholders
        if (recyclerViewFavorites != null && recyclerViewFavorites.visibility == View.VISIBLE){
            noImagesPlaceholderGallery?.visibility = View.INVISIBLE
            noImagesTextGallery?.visibility = View.INVISIBLE

            // A null adapter takes the else branch, so the placeholders are hidden instead of
            // shown.
            if (AppState.favoritesAdapter != null && AppState.favoritesAdapter!!.itemCount == 0){
                noImagesPlaceholderFavorites?.visibility = View.VISIBLE
                noImagesTextFavorites?.visibility = View.VISIBLE
            }
            else {
                noImagesPlaceholderFavorites.visibility = View.INVISIBLE
                noImagesTextFavorites.visibility = View.INVISIBLE
            }

        } else if (recyclerViewGallery != null && recyclerViewGallery.visibility == View.VISIBLE){
            noImagesPlaceholderFavorites?.visibility = View.INVISIBLE
            noImagesTextFavorites?.visibility = View.INVISIBLE

            if (AppState.firstGalleryAdapter != null && AppState.firstGalleryAdapter!!.itemCount == 0){
                noImagesPlaceholderGallery?.visibility = View.VISIBLE
                noImagesTextGallery?.visibility = View.VISIBLE
            }
            else {
                noImagesPlaceholderGallery?.visibility = View.INVISIBLE
                noImagesTextGallery?.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Matches exact, case-sensitive names to 1–15. Any other name, including "digitalart", gives
     * 16.
     */
    fun setStyleIndex(name: String) {
        styleIndex = when(name){
            "DigitalArt" -> 1
            "Fortnite" -> 2
            "Sketch" -> 3
            "Anime" -> 4
            "FunkoPop" -> 5
            "Watercolor" -> 6
            "ConceptArt" -> 7
            "Cyberpunk" -> 8
            "Fantasy" -> 9
            "Steampunk" -> 10
            "Cartoon" -> 11
            "Wildlife"  -> 12
            "PostApocalyptic"  -> 13
            "LowPoly" -> 14
            "Radiant" -> 15
            else -> 16
        }


    }

    /**
     * Calls selectButton on every tag button in each category whose tag is in that category's
     * current set. It then gives each special style its clear background, scale 1 and selected
     * state, and empties selectedStyles with styleIndex back at 16.
     */
    fun resetStyleSelection() {
        TagCategory.values().forEach { tagItem ->
            findViewById<ThemedToggleButtonGroup>(tagItem.viewId)
                .buttons
                .forEach { button ->
                    val buttonTag = button.tag.toString()
                    if (buttonTag in tagItem.values) {
                        findViewById<ThemedToggleButtonGroup>(tagItem.viewId).selectButton(
                            button
                        )
                    }
                }
        }

        // Special styles reset
        val linearLayoutSpecialStyles = findViewById<LinearLayout>(R.id.linearlayoutspecialstyles)
        val specialStyleCount = linearLayoutSpecialStyles.getChildCount()
        for (i in 0 until specialStyleCount) {
            val singleLayout = linearLayoutSpecialStyles.getChildAt(i) as ViewGroup
            val styleImage = singleLayout.getChildAt(0)
            singleLayout.background = ContextCompat.getDrawable(this, R.drawable.specialstyles_box_clear)
            styleImage.scaleX = 1.0f
            styleImage.scaleY = 1.0f
            styleImage.setSelected(true)
        }

        selectedStyles = ""
        styleIndex = 16
    }

    /**
     * Expands the listed layout that matches parentId and collapses every other one. If parentId
     * is not in the list, all of them collapse. For example, with ids [a, b, c] and parent b, a
     * and c collapse and b expands.
     */
    fun expandSection (parentId: Int, sectionsIdList: List<Number>) {
        val parentSection = findViewById<ExpandableLayout>(parentId)

        sectionsIdList.forEach {
            // Ids arrive as Number and are narrowed with toInt.
            val expandableLayout = findViewById<ExpandableLayout>(it.toInt())

            when (expandableLayout == parentSection) {
                true -> {
                    expandableLayout.expand()
                }
                false -> {
                    expandableLayout.collapse()
                }
            }
        }
    }
    /**
     * The style sheet goes into its own container and is added only if that container is empty.
     * The other fragments go into the main container and are hidden in the same transaction, so
     * showFragment decides what becomes visible.
     */
    fun addFragment(fragment: Fragment) {
        try {
            if (fragment == createFragment) {
                if (supportFragmentManager.findFragmentById(R.id.frame_layout_sheet) ==
                    null) {
                    supportFragmentManager.beginTransaction()
                        .add(R.id.frame_layout_sheet, fragment)
                        .commit()
                }
            } else {
                supportFragmentManager.beginTransaction()
                    .add(R.id.frame_layout, fragment).hide(fragment).commit()
            }

            // Gallery and explore each register a global-layout listener on the root, with codes 2
            // and 1.
            if (fragment == galleryFragment) {
                binding.root
                    .getViewTreeObserver().addOnGlobalLayoutListener(
                        LayoutListener(this,
                            2
                        ))

            } else if (fragment == exploreFragment) {
                binding.root
                    .getViewTreeObserver().addOnGlobalLayoutListener(
                        LayoutListener(
                            this,
                            1
                        ))
            }
        } catch (exception: Exception) {}
    }

    /**
     * From Android 12 the tick comes from VibratorManager's default vibrator, and on Android 10
     * and 11 from the Vibrator service. In both cases vibrationTime is ignored. Only older
     * versions use it, so vibrate(50, ctx) buzzes for 50 ms there.
     */
    fun vibrate(vibrationTime: Long, context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager =
                context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            val vibrator = vibratorManager.defaultVibrator
            vibrator.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_TICK))
        } else {
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                vibrator.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_TICK))
            } else {
                vibrator.vibrate(vibrationTime)
            }
        }
    }

    /**
     * Switches the dream area to its error look and ends the running state: sad face shown,
     * preview and spinner hidden, and the message and button reset. The error kind is stored in
     * unsafeContent so that showFragment can show it again. errorPending is left unchanged.
     */
    fun showErrorState(unsafe: Boolean) {
        println(unsafe)
        val imagePreview = findViewById<ImageView>(R.id.imagePreview)
        val sadFaceIcon = findViewById<ImageView>(R.id.sadFaceIcon)
        val cornerTopLeftView = findViewById<ImageView>(R.id.cornerTopLeft)
        val cornerTopRightView = findViewById<ImageView>(R.id.cornerTopRight)
        val cornerBottomLeftView = findViewById<ImageView>(R.id.cornerBottomLeft)
        val cornerBottomRightView = findViewById<ImageView>(R.id.cornerBottomRight)
        val etaTextView = findViewById<TextView>(R.id.etatimetext)
        val unsafeErrorText = findViewById<TextView>(R.id.unsafeerrortext)
        val progressCircle = findViewById<ProgressBar>(R.id.progressCircle)
        val dreamButton = findViewById<Button>(R.id.buttonDream)

        sadFaceIcon?.visibility = View.VISIBLE
        imagePreview?.visibility = View.INVISIBLE
        cornerTopLeftView?.visibility = View.VISIBLE
        cornerTopRightView?.visibility = View.VISIBLE
        cornerBottomLeftView?.visibility = View.VISIBLE
        cornerBottomRightView?.visibility = View.VISIBLE
        progressCircle?.visibility = View.INVISIBLE
        unsafeErrorText?.visibility = View.VISIBLE

        var message = ""
        // Unsafe prompts get the unsafe text and other failures get the generic error text. Both
        // paths clear the ETA text.
        if (unsafe) {
            message = getString(R.string.unsafetext)
            etaTextView?.text = ""
            unsafeContent = true
            unsafeErrorText?.text = message
        } else {
            message = getString(R.string.errortext)
            unsafeContent = false
            etaTextView?.text = ""
            unsafeErrorText?.text = message
        }
        dreamButton?.text = getString(R.string.dream)
        dreamButton?.background = getDrawable(R.drawable.dreambutton_bg)
        AppState.isDreaming = false
    }
}

// The category enums hold their view ids and tag sets under other field names; these read them
// under the names the code above uses.
private val CategoryKind.viewId: Int get() = resId
private val TagCategory.viewId: Int get() = tagsViewId
/**
 * The unchecked cast checks only that tags is a Set. A non-String element would fail only where it
 * is used as a String, for example when onBackPressed concatenates tags.
 */
@Suppress("UNCHECKED_CAST")
private val TagCategory.values: Set<String> get() = tags as Set<String>
