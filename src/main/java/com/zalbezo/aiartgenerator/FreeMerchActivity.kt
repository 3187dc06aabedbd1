/*
 * Shows a points screen. It picks an orientation from the screen's shortest side, displays the
 * points kept in the "sharedPrefs" preferences and builds a Play Store share link. That link
 * carries a referral code that is generated once and then saved. The email field and the two
 * buttons are wired to shared listener classes. onResume reads the global RewardState flags, gives
 * feedback, logs an analytics event and refreshes the points text, then clears both flags so each
 * shown ad is handled once. The stored state uses the keys email, points and customlink.
 */
package com.zalbezo.aiartgenerator

import app.ui.RewardState
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import app.ui.ActionClickListener
import app.ui.ButtonClickListener
import app.ui.EditorActionHandler
import app.ui.FadeInRunnable
import app.ui.FieldTextWatcher
import kotlin.jvm.internal.Ref
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.analytics.FirebaseAnalytics
import androidx.appcompat.app.AppCompatActivity
import messages.MessageToast
import java.util.regex.Pattern
import kotlin.math.min
import kotlin.random.Random

@Suppress("SameParameterValue")
class FreeMerchActivity : AppCompatActivity()
{
    override fun onCreate(savedInstanceState: Bundle?)
    {
        // The shortest side is measured in dp. 1080x2400 px at density 2.625 gives about 411 dp,
        // so portrait is locked. A 1600x2560 tablet at density 2 gives 800 dp and is left
        // unlocked.
        val shortestSide = min(
            resources.displayMetrics.widthPixels / resources.displayMetrics.density,
            resources.displayMetrics.heightPixels / resources.displayMetrics.density).toInt()

        when
        {
            shortestSide >= 720 -> { requestedOrientation = SCREEN_ORIENTATION_UNSPECIFIED }
            else -> { requestedOrientation = SCREEN_ORIENTATION_PORTRAIT }
        }

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_free_merch)
        findViewById<ImageButton>(R.id.scapeButtonFmerch).setOnClickListener(ActionClickListener(1, this))
        val emailField: TextInputEditText? = findViewById(R.id.editTextEmail)
        val prefs: SharedPreferences = getSharedPreferences("sharedPrefs", MODE_PRIVATE)
        val email = prefs.getString("email", "")
        val currentPoints: String? = prefs?.getString("points", "0")
        // The link is held in a Ref so that the invite listener receives a mutable holder rather
        // than a fixed string.
        var shareLink = Ref.ObjectRef<String?>()
        shareLink.element = ""

        var customlink: String? = prefs?.getString("customlink", "")
        // A stored code is reused, so every launch produces the same link. getString returns ""
        // when the key is missing, and that starts generation of a new code.
        customlink = when (customlink!="")
        {
            true -> { "https://play.google.com/store/apps/details?id=com.zalbezo.aiartgenerator&utm_source=$customlink" }
            else ->
            {
                // Random six-character code of upper-case letters and digits, stored for later use
                val codeChars = ('A'..'Z') + ('0'..'9')
                // Each position has 36 possible characters, so picks 7, 26, 35, 0, 12 and 30 give
                // "H09AM4". The new code is not checked against earlier ones.
                val picks  = (1..6).mapTo(ArrayList<Int>(), { Random.nextInt(0, codeChars.size) } )
                val code = picks.mapTo(ArrayList<Any>(picks.size), { codeChars[it] } ).joinToString("")
                val editor = prefs.edit()
                editor.putString("customlink", code)
                editor.apply()
                "https://play.google.com/store/apps/details?id=com.zalbezo.aiartgenerator&utm_source=$code"
            }
        }

        shareLink.element = customlink

        val currentPointsText: TextView = findViewById(R.id.pointstext)
        // The points text starts invisible. Both fade runnables are queued on this thread's looper
        // with the same 150 ms delay and run in the order they were posted, after the text below
        // has already been replaced.
        currentPointsText.alpha = 0f
        Handler().postDelayed(FadeInRunnable(currentPointsText, this, 2), 150)
        Handler().postDelayed(FadeInRunnable(currentPointsText, this), 150)
        // Each run of digits in the layout text becomes the stored points, so "0 points" with
        // points "120" reads "120 points".
        currentPointsText.text = Pattern.compile("\\d+").matcher(currentPointsText.text.toString()).replaceAll(currentPoints.toString())

        when (email != "")
        {
            true ->
            {
                emailField?.background = getDrawable(R.drawable.email_box_enter)
                emailField!!.setText(email)
            }
            else -> { emailField?.background = getDrawable(R.drawable.email_box) }
        }

        emailField!!.addTextChangedListener(FieldTextWatcher(emailField, this, 0))
        emailField.setOnEditorActionListener(EditorActionHandler(prefs, emailField, this))

        var button: Button = findViewById(R.id.inviteBtn)
        // Both buttons use ButtonClickListener, and the last argument selects its mode: 0 gets
        // prefs and the share link, 1 gets the points string and the package name.
        button.setOnClickListener(ButtonClickListener(this, prefs, button, shareLink, 0))
        button = findViewById(R.id.reviewBtn)
        button.setOnClickListener(ButtonClickListener(this, currentPoints, button, "com.zalbezo.aiartgenerator", 1))
    }

    override fun onResume()
    {
        super.onResume()
        val prefs: SharedPreferences = getSharedPreferences("sharedPrefs", MODE_PRIVATE)
        val currentPoints = prefs.getString("points", "0")
        val currentPointsText: TextView = findViewById(R.id.pointstext)

        // The combined case must come first, because rewardedAdShown alone would match the next
        // branch. With neither flag set, the method returns before the flags are reset.
        when
        {
            (RewardState.rewardedAdClicked) and (RewardState.rewardedAdShown) ->
            {
                val bundle = Bundle()
                // The points value is logged as the stored string in both events.
                bundle.putString("points", currentPoints)
                FirebaseAnalytics.getInstance(this).logEvent("rewarded_ad_clicked", bundle)
                currentPointsText.alpha = 0f
                vibrate(15, this)
                MessageToast(this, getString(R.string.points_ad)).show()
                Handler().postDelayed(FadeInRunnable(currentPointsText, this, 0), 150)
                currentPointsText.text = Pattern
                    .compile("\\d+")
                    .matcher(currentPointsText.text.toString())
                    .replaceAll(currentPoints.toString())
            }
            RewardState.rewardedAdShown ->
            {
                val bundle = Bundle()
                bundle.putString("points", currentPoints)
                FirebaseAnalytics.getInstance(this).logEvent("rewarded_ad", bundle)
                currentPointsText.alpha = 0f
                vibrate(15, this)
                MessageToast(this, getString(R.string.points_noad)).show()
                Handler().postDelayed(FadeInRunnable(currentPointsText, this, 1), 150)
                currentPointsText
                    .text = Pattern.compile("\\d+")
                    .matcher(currentPointsText.text.toString())
                    .replaceAll(currentPoints.toString())
            }
            else->{return}
        }

        // Clearing both flags here stops the toast, vibration and event from repeating on the next
        // resume.
        RewardState.rewardedAdShown = false
        RewardState.rewardedAdClicked = false
    }

    fun vibrate(duration:Long, context: Context)
    {
        when
        {
            // API 31 and later use the VibratorManager's default vibrator, and API 29 and 30 use
            // the older Vibrator service, both with the predefined tick effect. Earlier versions
            // fall back to a plain 15 ms vibration.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ->
            {
                val manager = context.getSystemService(VIBRATOR_MANAGER_SERVICE) as VibratorManager
                val vibrator = manager.defaultVibrator

                val effect = VibrationEffect.createPredefined(VibrationEffect.EFFECT_TICK)
                vibrator.vibrate(effect)
            }
            else->
            {
                // Otherwise, instantiate the deprecated Vibrator.
                @Suppress("DEPRECATION")
                val vibrator = context.getSystemService(VIBRATOR_SERVICE) as Vibrator
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                {
                    val effect = VibrationEffect.createPredefined(VibrationEffect.EFFECT_TICK)
                    vibrator.vibrate(effect)
                }
                else { vibrator.vibrate(15L) }
            }
        }
    }
}
