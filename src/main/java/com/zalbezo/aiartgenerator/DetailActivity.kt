/*
 * Shows one picture full screen with its prompt and style tag, and runs the actions from its
 * toolbar menu: favorite, download, share, delete, add to gallery and discover. onCreate copies
 * the launching intent's extras into the shared UiState object, loads the picture with Glide and
 * wires the buttons. onCreateOptionsMenu then reads the stored favorite flag from images_table and
 * chooses which menu items show. The menu handlers and setupProductSheet pass work to listener and
 * coroutine task objects, and they leave results in AppState fields. Saving to the gallery goes
 * through downloadImage, which below API 30 first asks for storage permission and continues in
 * onRequestPermissionsResult.
 */
package com.zalbezo.aiartgenerator

import android.Manifest
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import android.os.Vibrator
import android.os.VibratorManager
import android.provider.MediaStore
import android.text.TextUtils
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.core.widget.NestedScrollView
import kotlin.jvm.internal.Ref.LongRef
import kotlin.jvm.internal.Ref.BooleanRef
import com.bumptech.glide.Glide
import androidx.appcompat.app.AlertDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.bumptech.glide.load.engine.DiskCacheStrategy
import android.os.VibrationEffect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import messages.MessageToast
import nl.bryanderidder.themedtogglebuttongroup.ThemedButton
import nl.bryanderidder.themedtogglebuttongroup.ThemedToggleButtonGroup
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.ui.AppState
import app.ui.BackgroundLoadTask
import app.ui.DownloadImageCoroutine
import app.ui.DialogActionListener
import app.ui.HostClickListener
import app.ui.DetailActionRunnable
import app.ui.compressAndDownloadImage
import app.ui.SaveToGalleryCoroutine
import app.ui.ImageDatabase
import app.ui.MultiClickListener
import app.ui.PermissionGrantedTask
import app.ui.DetailPromptCopyListener
import app.ui.PurchaseClickListener
import app.ui.ActionClickListener
import app.ui.RoundCornerEvaluator
import app.ui.saveAndShareTask
import app.ui.TabVisibilityLambda
import app.ui.TransitionTaskListener
import app.ui.UiState
import app.base.ApiUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.net.URLConnection
import kotlin.math.min

/**
 * Most screen state is kept in UiState and AppState instead of in fields, so values that onCreate
 * stores are read later by the menu handlers and by the helper objects that receive this activity.
 */
class DetailActivity : AppCompatActivity() {
    /**
     * Request code for the storage permission asked for in downloadImage;
     * onRequestPermissionsResult ignores results that carry any other code.
     */
    val storageRequestCode = 1

    /**
     * Stops the discount animation and lets super close the screen, then sets the window
     * background: a solid primary color when the user left to search with an image or to explore a
     * prompt, and otherwise a transparent window, with the prompt fading out and the image corners
     * animating over 150 ms.
     */
    override fun onBackPressed() {
        findViewById<View>(R.id.discountimg).clearAnimation()
        super.onBackPressed()
        // The discover menu action sets exploreWithPrompt before it calls this method, so that
        // path always takes the solid background.
        if (AppState.searchWithImage || AppState.exploreWithPrompt) {
            window.setBackgroundDrawable(ColorDrawable(getColor(R.color.primaryBg)))
        } else {
            window.setBackgroundDrawable(ColorDrawable(getColor(R.color.transparent)))
            findViewById<TextView>(R.id.promptZoomedImage).animate().alpha(0F).setDuration(150)
            val imgView = findViewById<ImageView>(R.id.imageDetail)
            // Converts 20 dp to pixels; at density 2.0 the radius is 40 px.
            val radius = 20 * resources.displayMetrics.density
            // Outline clipping has to be on for a rounded outline to crop the image, so it is
            // enabled before the animator starts.
            imgView.clipToOutline = true
            // ObjectAnimator calls setClipToOutline with values that RoundCornerEvaluator produces
            // between false and true; the evaluator is built with the view and the radius, so it
            // decides what each frame looks like.
            val cornerAnimator = ObjectAnimator.ofObject(
                imgView,
                "clipToOutline",
                RoundCornerEvaluator(imgView, radius),
                false,
                true
            )
            cornerAnimator.duration = 150
            cornerAnimator.start()
        }
    }

    /**
     * Only large screens may rotate. The enter transition is postponed before super.onCreate, and
     * UiState is filled from the intent before any view or listener reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val metrics = resources.displayMetrics
        // Pixels are divided by density to get dp; for example, 1080 px at density 2.625 gives
        // about 411 dp.
        val widthDp = metrics.widthPixels / metrics.density
        val heightDp = metrics.heightPixels / metrics.density
        // The smaller side decides. A tablet whose smaller side is 800 dp passes the 720 check and
        // may rotate, while a phone at 411 dp is locked to portrait.
        val smallestWidth = min(widthDp, heightDp)

        if (smallestWidth >= 720) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // A postponed enter transition does not run until startPostponedEnterTransition is called,
        // so the window waits for that call and not for layout.
        postponeEnterTransition()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail)
        // Applies the thread policy held in UiState to the main thread for the rest of this
        // screen's work.
        StrictMode.setThreadPolicy(UiState.threadPolicy)
        // These UiState fields are shared with the helper objects and the menu handlers. A missing
        // id extra becomes 0, and a missing image or style extra becomes null.
        UiState.imagePath = intent.getStringExtra("image")
        UiState.isLexica = intent.getBooleanExtra("lexica", false)
        UiState.imageId = intent.getLongExtra("id", 0L)
        UiState.style = intent.getStringExtra("style")
        val imgView = findViewById<ImageView>(R.id.imageDetail)
        UiState.previewImage = imgView

        // TextUtils.isEmpty is true for both null and empty text, so in those cases nothing is
        // loaded and the view stays blank.
        if (!TextUtils.isEmpty(UiState.imagePath)) {
            val task = BackgroundLoadTask(this)

            // The two requests differ only in cache strategy and in the number passed to
            // TransitionTaskListener. DATA caches only the fetched source for isLexica images; ALL
            // caches both the source and the decoded result for the others. dontAnimate and
            // dontTransform deliver the picture without a fade or a crop.
            if (UiState.isLexica) {
                val glideRequest = Glide.with(this)
                    .load(UiState.imagePath)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .dontAnimate()
                    .dontTransform()
                val listener = TransitionTaskListener(this, task, 0)
                glideRequest
                    .listener(listener)
                    .into(imgView)
            } else {
                val glideRequest = Glide.with(this)
                    .load(UiState.imagePath)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .dontTransform()
                val listener = TransitionTaskListener(this, task, 1)
                glideRequest
                    .listener(listener)
                    .into(imgView)
            }
        }

        // Set up the toolbar
        findViewById<Toolbar>(R.id.maintoolbar).also {
            setSupportActionBar(it)
        }

        supportActionBar?.setDisplayShowTitleEnabled(false)
        // The prompt is kept in UiState because the discover and add-to-gallery handlers read it
        // after onCreate has returned.
        UiState.promptText = intent.getStringExtra("promptText")
        val promptZoomedImage = findViewById<TextView>(R.id.promptZoomedImage)
        promptZoomedImage.text = UiState.promptText
        val stylesTextView = findViewById<TextView>(R.id.stylesMarkDetail)
        // A style of exactly "Default" shows no tag; any other value, such as Oil, is shown as
        // ✨Oil✨.
        val stylesPrompt = if (UiState.style == "Default") "" else "✨" + UiState.style + "✨"
        stylesTextView.text = stylesPrompt
        // A long press on the prompt is handled by DetailPromptCopyListener, which is built with
        // this activity.
        promptZoomedImage.setOnLongClickListener(DetailPromptCopyListener(this))
        val repeatButton = findViewById<Button>(R.id.repeatbtn)
        // ActionClickListener receives selector 0 and the same button it is attached to.
        repeatButton.setOnClickListener(ActionClickListener(this, 0, repeatButton))
        // Starts the grow animation on the discount image; onBackPressed clears it before the
        // screen closes.
        findViewById<ImageView>(R.id.discountimg).startAnimation(
            AnimationUtils.loadAnimation(
                this,
                R.anim.grow
            )
        )
        val merchbtn = findViewById<Button>(R.id.merchbtn)
        // A fresh BooleanRef is shared only with the merch button's MultiClickListener, which gets
        // selector 1. setupProductSheet creates its own separate refs.
        val clickState = BooleanRef()
        merchbtn.setOnClickListener(MultiClickListener(merchbtn, this, clickState, 1))
    }

    /**
     * Inflates the menu, then fits it to this image: it hides delete when the caller asks, shows
     * add to gallery instead of favorite for isLexica images, and for the other images loads the
     * favorite flag and attaches the tap listener to the image. It also sets a one-time review
     * flag.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater: MenuInflater = menuInflater
        inflater.inflate(R.menu.details_option_menu, menu)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        supportActionBar?.setDisplayShowHomeEnabled(true)

        // The id is read again from the intent with the same default of 0, so it matches
        // UiState.imageId set in onCreate.
        val imgId = intent.getLongExtra("id", 0)
        val sharedPrefs =
            getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE)
        val isReviewPromptShown = sharedPrefs.getBoolean("reviewCheck", false)

        // Runs only while reviewCheck is false. For example, opening id 81 for the first time
        // saves reviewCheck as true and raises AppState.returnedFromFullImage. After that, no
        // image triggers it again, whatever its id.
        if (!isReviewPromptShown and (imgId > 80)) {
            sharedPrefs.edit().putBoolean("reviewCheck", true).apply()
            AppState.returnedFromFullImage = true
        }
        // To remove the ActionBar item background on the option menu
        val size = menu.size()
        // Clears the background of each item's action view to remove the default highlight; items
        // without an action view are skipped by the safe call.
        for (i in 0 until size) {
            val item = menu.getItem(i)
            val actionView = item.actionView
            actionView?.background = null
        }


        // A caller can pass hidedeleteicon to hide delete; when the extra is missing, delete stays
        // visible.
        if (intent.getBooleanExtra("hidedeleteicon", false)) {
            val deleteMenuItem = menu.findItem(R.id.delete)
            deleteMenuItem?.isVisible = false
        }
        // isLexica images swap favorite for add to gallery; the favorite lookup below runs only
        // when isLexica is false.
        if (UiState.isLexica) {
            val addToGalleryMenuItem = menu.findItem(R.id.addtogallery)
            addToGalleryMenuItem?.isVisible = true
            val favoriteMenuItem = menu.findItem(R.id.favorite)
            favoriteMenuItem?.isVisible = false
        }

        if (!UiState.isLexica) {
            // Looks up the FAVORITE column for the row whose ID matches imgId, with the id bound
            // as an argument. If no row matches or the query throws, isFavorite stays 0 and the
            // error is only logged.
            val dbHelper = ImageDatabase(this)
            var cursor: Cursor? = null
            var isFavorite = 0
            try {
                val db = dbHelper.readableDatabase

                val selectQuery = "SELECT * FROM images_table WHERE ID = ?"
                val selectionArgs = arrayOf(imgId.toString())
                cursor = db.rawQuery(selectQuery, selectionArgs)

                if (cursor.moveToFirst()) {
                    isFavorite = cursor.getInt(cursor.getColumnIndex("FAVORITE"))
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().log("db_isFavorite_error")
                FirebaseCrashlytics.getInstance().recordException(RuntimeException("db_isFavorite_error"))
            } finally {
                cursor?.close()
                // The cursor and the database are closed in finally, so both are released whether
                // the query succeeds or fails.
                dbHelper.readableDatabase.close()
            }

            // UiState.isFavorite records the starting state. The favorite handler compares the
            // toggled check state with it to decide which AppState flags to set.
            if (isFavorite == 1) {
                // The image is a favorite
                val favoriteMenuItem = menu.findItem(R.id.favorite)
                favoriteMenuItem?.apply {
                    UiState.isFavorite = true
                    isChecked = true
                    setIcon(R.drawable.favorite_icon_full)
                }
            } else {
                // The image is not a favorite
                UiState.isFavorite = false
            }
            // Only local images get a click listener on the image. It is built with a fresh
            // LongRef and the menu.
            val lastTapTime = LongRef()
            val imgView = findViewById<ImageView>(R.id.imageDetail)
            imgView.setOnClickListener(
                MultiClickListener(
                    lastTapTime,
                    this,
                    menu,
                    0
                )
            )
        }
        return true
    }


    /**
     * Handles each menu item. Every named branch returns true to mark the click as consumed;
     * unknown items go to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.discover -> {
                val bundle = Bundle()
                FirebaseAnalytics.getInstance(this).logEvent("discover_pressed", bundle)
                // finish only schedules the close, so the lines after it still run. onBackPressed
                // then sees exploreWithPrompt and picks the solid background rather than the
                // corner animation.
                AppState.exploreWithPrompt = true
                finish()
                AppState.selectedPrompt = UiState.promptText.toString()
                onBackPressed()
                true
            }

            R.id.addtogallery -> {
                // A short haptic tick confirms the tap before the bitmap is handed over.
                vibrate(15L, this)
                try {
                    val bundle = Bundle()
                    FirebaseAnalytics.getInstance(this).logEvent("addtogallery_pressed", bundle)
                    val imgView = findViewById<ImageView>(R.id.imageDetail)
                    val drawable = imgView?.drawable
                    // If the view does not hold a BitmapDrawable, for example before Glide has
                    // delivered the image, this cast throws and the catch shows the general error
                    // toast.
                    val imgBitmap = (drawable as BitmapDrawable).bitmap
                    // The bitmap and prompt are handed over through AppState.
                    // addToGallery is set last, after both are stored.
                    AppState.galleryBitmap = imgBitmap
                    val msgText = getString(R.string.addtogalleryToast)
                    MessageToast(this, msgText).show()
                    AppState.galleryPrompt = UiState.promptText.toString()
                    AppState.addToGallery = true
                } catch (e: Exception) {
                    ApiUtils.getInstanceFor("addtogalleryImgDetailsError")
                        .recordException(RuntimeException("addtogalleryImgDetailsError"))
                    val msgText = getString(R.string.errorgeneral)
                    MessageToast(this, msgText).show()
                }
                true
            }

            R.id.favorite -> {
                // The check state is flipped first, so isChecked below is the new state. For
                // example, with an image that starts as a favorite, the first tap unchecks it and
                // sets removedFromFavorites and favoritesChanged to true. A second tap checks it
                // again and resets both to false, because the net change is none.
                item.isChecked = !item.isChecked
                if (item.isChecked) {
                    if (UiState.isFavorite) {
                        AppState.favoritesChanged = false
                        AppState.removedFromFavorites = false
                    } else {
                        AppState.favoritesChanged = true
                    }
                    val heartView = findViewById<ImageView>(R.id.heartimage)
                    heartView.alpha = 0.75f
                    // The heart plays only if its drawable is Animatable; otherwise it is just
                    // shown at 75% opacity.
                    val heartAnimation = heartView.drawable
                    if (heartAnimation is Animatable) {
                        heartAnimation.start()
                    }
                    item.setIcon(R.drawable.favorite_icon_full)
                    // Writes the new flag to the row keyed by UiState.imageId; a new ImageDatabase
                    // is created on every tap.
                    ImageDatabase(this).updateFavorite(1, UiState.imageId)
                } else {
                    // Unchecking an image that started as a favorite is the only path that sets
                    // removedFromFavorites.
                    if (UiState.isFavorite) {
                        AppState.removedFromFavorites = true
                        AppState.favoritesChanged = true
                    } else {
                        AppState.favoritesChanged = false
                    }
                    item.setIcon(R.drawable.favorite_icon)
                    ImageDatabase(this).updateFavorite(0, UiState.imageId)
                }
                true
            }

            // Both kinds of image first apply the VM policy from UiState. An isLexica image is
            // written from the displayed bitmap to a cache JPEG and passed to
            // compressAndDownloadImage; a local image goes to DownloadImageCoroutine only if its
            // file still exists.
            R.id.download -> {
                try {
                    val bundle = Bundle()
                    FirebaseAnalytics.getInstance(this).logEvent("download_pressed", bundle)
                    StrictMode.setVmPolicy(UiState.vmPolicyBuilder.build())
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    if (UiState.isLexica) {
                        try {
                            val imgView = findViewById<ImageView>(R.id.imageDetail)
                            val drawable = imgView?.drawable
                            val imgBitmap = (drawable as BitmapDrawable).bitmap
                            val bytes = ByteArrayOutputStream()
                            // Quality 100 keeps as much detail as JPEG allows. The millisecond
                            // timestamp in the name gives each tap its own file.
                            imgBitmap?.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
                            val data = bytes.toByteArray()
                            val file = File(cacheDir, "zalbezo_${System.currentTimeMillis()}.jpg")
                            val fos = FileOutputStream(file)
                            fos.write(data)
                            fos.flush()
                            fos.close()
                            // The file is fully written and closed on the main thread before the
                            // IO coroutine starts, so that task only ever sees a complete file.
                            CoroutineScope(Dispatchers.IO).launch {
                                compressAndDownloadImage(file)
                            }
                        } catch (e: Exception) {
                            FirebaseCrashlytics.getInstance().log("downloadImgDetailsError")
                            FirebaseCrashlytics.getInstance()
                                .recordException(RuntimeException("downloadImgDetailsError"))
                            val msgText = getString(R.string.errorgeneral)
                            MessageToast(this, msgText).show()
                        }
                    } else if (UiState.imagePath != null && File(UiState.imagePath!!).exists()) {
                        launchTask(
                            CoroutineScope(Dispatchers.IO),
                            DownloadImageCoroutine(this, null)
                        )
                    }
                } catch (e: Exception) {
                    ApiUtils.getInstanceFor("downloadImgDetailsError")
                        .recordException(RuntimeException("downloadImgDetailsError"))
                    val msgText = getString(R.string.errorgeneral)
                    MessageToast(this, msgText).show()
                }
                true
            }

            // A local image is shared directly through a FileProvider URI. An isLexica image is
            // fetched again using imagePath as a URL, falling back to the bitmap on screen, then
            // saved as a cache JPEG and passed with the intent to saveAndShareTask.
            R.id.share -> {
                try {
                    val bundle = Bundle()
                    FirebaseAnalytics.getInstance(this).logEvent("share_pressed", bundle)
                    StrictMode.setVmPolicy(UiState.vmPolicyBuilder.build())
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    val shareIntent = Intent()
                    shareIntent.action = Intent.ACTION_SEND
                    shareIntent.type = "image/*"
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    if (UiState.isLexica) {
                        var imgBitmap: Bitmap?
                        try {
                            // Wrapping the connection with FirebasePerfUrlConnection.instrument
                            // lets Performance Monitoring record the request. Any failure,
                            // including a malformed URL, falls back to the displayed bitmap.
                            val connection =
                                FirebasePerfUrlConnection.instrument(URL(UiState.imagePath).openConnection()) as URLConnection
                            imgBitmap = connection.inputStream.use { BitmapFactory.decodeStream(it) }
                        } catch (e: Exception) {
                            val imgView = findViewById<ImageView>(R.id.imageDetail)
                            val drawable = imgView?.drawable
                            imgBitmap = (drawable as BitmapDrawable).bitmap
                        }
                        val bytes = ByteArrayOutputStream()
                        imgBitmap?.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
                        val data = bytes.toByteArray()
                        val file = File(cacheDir, "zalbezo_${System.currentTimeMillis()}.jpg")
                        val fos = FileOutputStream(file)
                        fos.write(data)
                        fos.flush()
                        fos.close()
                        CoroutineScope(Dispatchers.IO).launch {
                            saveAndShareTask(
                                this@DetailActivity,
                                file,
                                shareIntent,
                            )
                        }
                    } else {
                        // uri is null when imagePath is null. getUriForFile throws
                        // IllegalArgumentException when the file is outside the paths set up for
                        // that authority, and the outer catch then shows the error toast.
                        val file = UiState.imagePath?.let { File(it) }
                        // Update the share Intent to include the URI of the file
                        val uri =
                            file?.let {
                                FileProvider.getUriForFile(
                                    applicationContext,
                                    "com.zalbezo.aiartgenerator.provider",
                                    it
                                )
                            }
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)

                        // Start the share activity
                        startActivity(Intent.createChooser(shareIntent, getString(R.string.share)))
                    }
                } catch (e: Exception) {
                    ApiUtils.getInstanceFor("shareImgDetailsError")
                        .recordException(RuntimeException("shareImgDetailsError"))
                    val msgText = getString(R.string.errorgeneral)
                    MessageToast(this, msgText).show()
                }
                true
            }

            // The dialog code deletes nothing itself: Cancel calls DialogActionListener(0), and
            // the positive button calls HostClickListener, which is built with this activity and
            // selector 0.
            R.id.delete -> {
                val deleteDialog = AlertDialog.Builder(this)
                deleteDialog.setTitle(getString(R.string.deleteAlert))
                deleteDialog.setMessage(getString(R.string.sureAlert))
                deleteDialog.setNegativeButton(getString(R.string.cancel), DialogActionListener(0))

                val deleteText = getString(R.string.delete)
                val confirmListener = HostClickListener(this, 0)
                // The delete button text and HostClickListener are written straight into the
                // builder's parameters before the dialog is created.
                deleteDialog.setPositiveButton(deleteText, confirmListener)
                val messageDialog = deleteDialog.create()
                messageDialog.show()
                true
            }

            // options consumes the click and does nothing else here.
            R.id.options -> true
            android.R.id.home -> {
                // This is the Up button click listener
                onBackPressed() // Call onBackPressed to navigate back
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Handles only the storage request from downloadImage. When the first result is granted, it
     * launches PermissionGrantedTask on an IO scope and runs DetailActionRunnable 0. On a denial,
     * or on an empty result when the request was interrupted, it runs DetailActionRunnable 1.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == storageRequestCode) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val scope = CoroutineScope(Dispatchers.IO)
                try {
                    launchTask(
                        scope,
                        PermissionGrantedTask(this, null)
                    )
                    // This callback already runs on the main thread, so runOnUiThread runs the
                    // runnable at once, possibly before the IO task has finished.
                    runOnUiThread(DetailActionRunnable(this, 0))
                } catch (e: Exception) {
                    ApiUtils.failWith(
                        "downloadSDetailsImgError",
                        ApiUtils.getInstanceFor("downloadSDetailsImgError")
                    )
                }
            } else {
                runOnUiThread(DetailActionRunnable(this, 1))
            }
        }
    }

    /**
     * Shows the sheet, then preselects the men tab. TabVisibilityLambda switches between the four
     * scroll views when a tab is selected, and every product tile gets a PurchaseClickListener.
     */
    fun setupProductSheet(productSheet: BottomSheetDialog) {

        productSheet.show()
        // Find the ToggleButtonGroup in the view
        val toggleGroup = productSheet.findViewById<ThemedToggleButtonGroup>(R.id.productstags)
        if (toggleGroup != null) {
            toggleGroup.selectButton(toggleGroup.findViewById<ThemedButton>(R.id.men))
        }
        // This is the same view as toggleGroup, looked up again by the same id.
        val productsGroup = productSheet.findViewById<ThemedToggleButtonGroup>(R.id.productstags)
        val menScrollView =
            productSheet.findViewById<NestedScrollView>(R.id.menScrollview)
        val womenScrollView =
            productSheet.findViewById<NestedScrollView>(R.id.womenScrollview)
        val kidsScrollView =
            productSheet.findViewById<NestedScrollView>(R.id.kidsScrollview)
        val moreScrollView =
            productSheet.findViewById<NestedScrollView>(R.id.moreScrollview)
        productsGroup?.setOnSelectListener(
            TabVisibilityLambda(menScrollView, womenScrollView, kidsScrollView, moreScrollView)
        )

        // Product codes are fixed per container: men bt 1, ph 2, lst 3, cns 4; women sn 5, cnt 6,
        // bt 7, ph 8, cnj 9, lst 10; more tb 0; kids bt 11. The code follows the container, not
        // the loop order. Men's containers share one BooleanRef, women's share another, and the
        // more and kids tabs each have their own.
        val menClickState = BooleanRef()
        val menBtContainer =
            productSheet.findViewById<LinearLayout>(R.id.linearlayout_mbt)
        val menLstContainer =
            productSheet.findViewById<LinearLayout>(R.id.linearlayout_mlst)
        val menPhContainer =
            productSheet.findViewById<LinearLayout>(R.id.linearlayout_mph)
        val menCnsContainer =
            productSheet.findViewById<LinearLayout>(R.id.linearlayout_mcns)
        val menBtCount = menBtContainer?.childCount
        val menLstCount = menLstContainer?.childCount
        val menPhCount = menPhContainer?.childCount
        val menCnsCount = menCnsContainer?.childCount
        // Every container has to exist and hold only RelativeLayout rows: the !! on a count or the
        // cast throws otherwise. The listener goes on the first child of each row, not on the row,
        // and an empty container just runs zero times.
        for (i in 0 until menBtCount!!) {

            val item: View = (menBtContainer!!.getChildAt(i) as RelativeLayout).getChildAt(0)
            item.setOnClickListener(
                PurchaseClickListener(
                    this,
                    menClickState,
                    item,
                    1
                )
            )
        }
        for (i in 0 until menPhCount!!) {

            val item: View = (menPhContainer!!.getChildAt(i) as RelativeLayout).getChildAt(0)
            item.setOnClickListener(
                PurchaseClickListener(
                    this,
                    menClickState,
                    item,
                    2
                )
            )
        }
        for (i in 0 until menLstCount!!) {

            val item: View = (menLstContainer!!.getChildAt(i) as RelativeLayout).getChildAt(0)
            item.setOnClickListener(
                PurchaseClickListener(
                    this,
                    menClickState,
                    item,
                    3
                )
            )
        }
        for (i in 0 until menCnsCount!!) {

            val item: View = (menCnsContainer!!.getChildAt(i) as RelativeLayout).getChildAt(0)
            item.setOnClickListener(
                PurchaseClickListener(
                    this,
                    menClickState,
                    item,
                    4
                )
            )
        }
        ////////////WOMEN Page
        val womenClickState = BooleanRef()
        val womenCntContainer =
            productSheet.findViewById<LinearLayout>(R.id.linearlayout_wcnt)
        val womenSnContainer =
            productSheet.findViewById<LinearLayout>(R.id.linearlayout_wsn)
        val womenBtContainer =
            productSheet.findViewById<LinearLayout>(R.id.linearlayout_wbt)
        val womenPhContainer =
            productSheet.findViewById<LinearLayout>(R.id.linearlayout_wph)
        val womenCnjContainer =
            productSheet.findViewById<LinearLayout>(R.id.linearlayout_wcnj)
        val womenLstContainer =
            productSheet.findViewById<LinearLayout>(R.id.linearlayout_wlst)
        val womenCntCount = womenCntContainer?.childCount
        val womenBtCount = womenBtContainer?.childCount
        val womenPhCount = womenPhContainer?.childCount
        val womenCnjCount = womenCnjContainer?.childCount
        val womenLstCount = womenLstContainer?.childCount
        val womenSnCount = womenSnContainer?.childCount
        // These follow the men's pattern; all six women's containers hold the same womenClickState
        // object.
        for (i in 0 until womenSnCount!!) {

            val item: View = (womenSnContainer!!.getChildAt(i) as RelativeLayout).getChildAt(0)
            item.setOnClickListener(
                PurchaseClickListener(
                    this,
                    womenClickState,
                    item,
                    5
                )
            )
        }
        for (i in 0 until womenCntCount!!) {

            val item: View = (womenCntContainer!!.getChildAt(i) as RelativeLayout).getChildAt(0)
            item.setOnClickListener(
                PurchaseClickListener(
                    this,
                    womenClickState,
                    item,
                    6
                )
            )
        }
        for (i in 0 until womenBtCount!!) {

            val item: View = (womenBtContainer!!.getChildAt(i) as RelativeLayout).getChildAt(0)
            item.setOnClickListener(
                PurchaseClickListener(
                    this,
                    womenClickState,
                    item,
                    7
                )
            )
        }
        for (i in 0 until womenPhCount!!) {

            val item: View = (womenPhContainer!!.getChildAt(i) as RelativeLayout).getChildAt(0)
            item.setOnClickListener(
                PurchaseClickListener(
                    this,
                    womenClickState,
                    item,
                    8
                )
            )
        }
        for (i in 0 until womenCnjCount!!) {

            val item: View = (womenCnjContainer!!.getChildAt(i) as RelativeLayout).getChildAt(0)
            item.setOnClickListener(
                PurchaseClickListener(
                    this,
                    womenClickState,
                    item,
                    9
                )
            )
        }
        for (i in 0 until womenLstCount!!) {

            val item: View = (womenLstContainer!!.getChildAt(i) as RelativeLayout).getChildAt(0)
            item.setOnClickListener(
                PurchaseClickListener(
                    this,
                    womenClickState,
                    item,
                    10
                )
            )
        }

        /// MORE
        val moreClickState = BooleanRef()
        val moreTbContainer =
            productSheet.findViewById<LinearLayout>(R.id.linearlayout_moretb)
        val moreTbCount = moreTbContainer?.childCount
        // The more tab has one container with code 0 and its own click state.
        for (i in 0 until moreTbCount!!) {

            val item: View = (moreTbContainer!!.getChildAt(i) as RelativeLayout).getChildAt(0)
            item.setOnClickListener(
                PurchaseClickListener(
                    this,
                    moreClickState,
                    item,
                    0
                )
            )
        }
        /// KIDS
        val kidsClickState = BooleanRef()
        val kidsBtContainer =
            productSheet.findViewById<LinearLayout>(R.id.linearlayout_kbt)
        val kidsBtCount = kidsBtContainer?.childCount
        // The kids tab has one container with code 11 and its own click state.
        for (i in 0 until kidsBtCount!!) {

            val item: View = (kidsBtContainer!!.getChildAt(i) as RelativeLayout).getChildAt(0)
            item.setOnClickListener(
                PurchaseClickListener(
                    this,
                    kidsClickState,
                    item,
                    11
                )
            )
        }
    }


    /**
     * Gets the vibrator from VibratorManager's default vibrator on API 31 and above, and from
     * VIBRATOR_SERVICE below that. It does nothing when context is null.
     */
    fun vibrate(time: Long, context: Context?) {
        context?.let {
            val vibrator: Vibrator = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                    val vibratorManager =
                        context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
                    vibratorManager.defaultVibrator
                }

                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                    context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                }

                else -> {
                    @Suppress("DEPRECATION") context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                }
            }

            when {
                // API 29 and up use the predefined tick effect. Older devices get a fixed 15
                // ms pulse.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> vibrator.vibrate(
                    VibrationEffect.createPredefined(VibrationEffect.EFFECT_TICK)
                )

                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> vibrator.vibrate(
                    VibrationEffect.createPredefined(VibrationEffect.EFFECT_TICK)
                )

                else -> @Suppress("DEPRECATION") vibrator.vibrate(15L)
            }
        }
    }

    // Starts a coroutine task object (a suspend block taking the scope) on the given scope.
    @Suppress("UNCHECKED_CAST")
    private fun launchTask(scope: CoroutineScope, task: Any) {
        // task has to be a suspend CoroutineScope.() -> Unit; callers pass objects such as
        // DownloadImageCoroutine and SaveToGalleryCoroutine. Each call starts a new coroutine on
        // the scope it is given.
        scope.launch(block = task as suspend CoroutineScope.() -> Unit)
    }

    /**
     * On API 30 and above, it saves through SaveToGalleryCoroutine without asking for permission
     * and runs DetailActionRunnable 3. Below that, it needs WRITE_EXTERNAL_STORAGE: with it, the
     * same save runs with runnable 4; without it, the permission is requested. For example, on API
     * 28 without the permission, no save starts now.
     */
    fun downloadImage(path: String?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val scope = CoroutineScope(Dispatchers.IO)
            try {
                launchTask(
                    scope, SaveToGalleryCoroutine(
                        this,
                        path,
                        null
                    )
                )
                runOnUiThread(DetailActionRunnable(this, 3))
            } catch (e: Exception) {
                ApiUtils.getInstanceFor("downloadDetailsImgError")
                    .recordException(RuntimeException("downloadSDetailsImgError"))
            }
        } else {
            val permissionGranted = ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
            when {
                permissionGranted -> {
                    val scope = CoroutineScope(Dispatchers.IO)
                    try {
                        launchTask(
                            scope, SaveToGalleryCoroutine(
                                this,
                                path,
                                null
                            )
                        )
                        runOnUiThread(DetailActionRunnable(this, 4))
                    } catch (e: Exception) {
                        ApiUtils.getInstanceFor("downloadDetailsImgError")
                            .recordException(RuntimeException("downloadSDetailsImgError"))
                    }
                }

                else -> {
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        storageRequestCode
                    )
                    // requestPermissions returns right away and its result arrives later on the
                    // main thread, so the path is stored before any result can come in.
                    UiState.pendingDownloadPath = path
                }
            }
        }
    }

    /**
     * This inserts the image at path into MediaStore, titled zalbezo_ plus the current time in ms,
     * with no description. The returned URI is not kept.
     */
    fun saveImageToGallery(path: String) {
        // insertImage copies the file into MediaStore and throws FileNotFoundException if path
        // cannot be opened; it has been deprecated since API 29.
        MediaStore.Images.Media.insertImage(
            contentResolver,
            path,
            "zalbezo_" + System.currentTimeMillis(),
            null
        )
    }
}
