package app.ui

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.view.View
import kotlin.jvm.internal.Ref.BooleanRef as ClickState
import com.zalbezo.aiartgenerator.DetailActivity
import com.zalbezo.aiartgenerator.R
import com.zalbezo.aiartgenerator.TeemillActivity
import messages.MessageToast

/**
 * Opens the Teemill page for the merch item selected by [planIndex],
 * or shows a "no internet" message when offline.
 */
class PurchaseClickListener(
    val activity: DetailActivity,
    val clickState: ClickState,
    val childView: View,
    val planIndex: Int
) : View.OnClickListener {
    /**
     * The whole method runs on the main thread as a click callback. The Handler uses the main
     * Looper explicitly, so the delayed reset runs on the same thread and needs no locking against
     * this method.
     */
    override fun onClick(view: View) {
        // Every branch runs the same steps. Only the merch id, the price and the integer given to
        // ClickedResetRunnable differ. For example, planIndex 2 sends RNA7 at 39, and planIndex 9
        // sends RNB18 at 34.
        when (planIndex) {
            0 -> {
                // The reset is posted before the connectivity check and the clicked test, so it is
                // scheduled on every tap, 500 ms later, even when offline or when the tap is
                // ignored. Each branch passes a different second argument; this listener does not
                // otherwise use it.
                Handler(Looper.getMainLooper()).postDelayed(ClickedResetRunnable(clickState, 4), 500L)
                // "connectivity" is the value of Context.CONNECTIVITY_SERVICE, so this returns the
                // platform ConnectivityManager.
                val connectivityManager = activity.getSystemService("connectivity") as ConnectivityManager
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                // activeNetworkInfo is null when there is no default network.
                // isConnectedOrConnecting also accepts a link that is still connecting, so the
                // Teemill screen can open before traffic actually flows.
                if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting) {
                    // When offline, only the message is shown. clicked is left unchanged, so the
                    // next tap after reconnecting can still launch.
                    MessageToast(activity, activity.getString(R.string.nointernet)).show()
                } else if (!clickState.clicked) {
                    // The flag is set before the tag cast and startActivity, so if either throws,
                    // clicked is already true.
                    clickState.clicked = true
                    val intent = Intent(activity, TeemillActivity::class.java)
                    intent.putExtra("merchid", "RNT1")
                    // childView.tag must hold a String. A null tag or a tag of any other type
                    // makes this cast throw instead of launching.
                    intent.putExtra("color", childView.tag as String)
                    // Price is put as an Int extra, so the receiver must read it with getIntExtra,
                    // not as a String or Long. For example, this branch sends 15.
                    intent.putExtra("price", 15)
                    // startActivity is reached only when online and not already clicked. Both
                    // extras and the merch id are fixed at the moment of the tap.
                    activity.startActivity(intent)
                }
            }
            1 -> {
                Handler(Looper.getMainLooper()).postDelayed(ClickedResetRunnable(clickState, 1), 500L)
                val connectivityManager2 = activity.getSystemService("connectivity") as ConnectivityManager
                val activeNetworkInfo2 = connectivityManager2.activeNetworkInfo
                if (activeNetworkInfo2 == null || !activeNetworkInfo2.isConnectedOrConnecting) {
                    MessageToast(activity, activity.getString(R.string.nointernet)).show()
                } else if (!clickState.clicked) {
                    clickState.clicked = true
                    val intent2 = Intent(activity, TeemillActivity::class.java)
                    intent2.putExtra("merchid", "RNA1")
                    intent2.putExtra("color", childView.tag as String)
                    intent2.putExtra("price", 20)
                    activity.startActivity(intent2)
                }
            }
            2 -> {
                Handler(Looper.getMainLooper()).postDelayed(ClickedResetRunnable(clickState, 3), 500L)
                val connectivityManager3 = activity.getSystemService("connectivity") as ConnectivityManager
                val activeNetworkInfo3 = connectivityManager3.activeNetworkInfo
                if (activeNetworkInfo3 == null || !activeNetworkInfo3.isConnectedOrConnecting) {
                    MessageToast(activity, activity.getString(R.string.nointernet)).show()
                } else if (!clickState.clicked) {
                    clickState.clicked = true
                    val intent3 = Intent(activity, TeemillActivity::class.java)
                    intent3.putExtra("merchid", "RNA7")
                    intent3.putExtra("color", childView.tag as String)
                    intent3.putExtra("price", 39)
                    activity.startActivity(intent3)
                }
            }
            3 -> {
                Handler(Looper.getMainLooper()).postDelayed(ClickedResetRunnable(clickState, 11), 500L)
                val connectivityManager4 = activity.getSystemService("connectivity") as ConnectivityManager
                val activeNetworkInfo4 = connectivityManager4.activeNetworkInfo
                if (activeNetworkInfo4 == null || !activeNetworkInfo4.isConnectedOrConnecting) {
                    MessageToast(activity, activity.getString(R.string.nointernet)).show()
                } else if (!clickState.clicked) {
                    clickState.clicked = true
                    val intent4 = Intent(activity, TeemillActivity::class.java)
                    intent4.putExtra("merchid", "RNA26")
                    intent4.putExtra("color", childView.tag as String)
                    intent4.putExtra("price", 22)
                    activity.startActivity(intent4)
                }
            }
            4 -> {
                Handler(Looper.getMainLooper()).postDelayed(ClickedResetRunnable(clickState, 2), 500L)
                val connectivityManager5 = activity.getSystemService("connectivity") as ConnectivityManager
                val activeNetworkInfo5 = connectivityManager5.activeNetworkInfo
                if (activeNetworkInfo5 == null || !activeNetworkInfo5.isConnectedOrConnecting) {
                    MessageToast(activity, activity.getString(R.string.nointernet)).show()
                } else if (!clickState.clicked) {
                    clickState.clicked = true
                    val intent5 = Intent(activity, TeemillActivity::class.java)
                    intent5.putExtra("merchid", "RNA4")
                    intent5.putExtra("color", childView.tag as String)
                    intent5.putExtra("price", 34)
                    activity.startActivity(intent5)
                }
            }
            5 -> {
                Handler(Looper.getMainLooper()).postDelayed(ClickedResetRunnable(clickState, 5), 500L)
                val connectivityManager6 = activity.getSystemService("connectivity") as ConnectivityManager
                val activeNetworkInfo6 = connectivityManager6.activeNetworkInfo
                if (activeNetworkInfo6 == null || !activeNetworkInfo6.isConnectedOrConnecting) {
                    MessageToast(activity, activity.getString(R.string.nointernet)).show()
                } else if (!clickState.clicked) {
                    clickState.clicked = true
                    val intent6 = Intent(activity, TeemillActivity::class.java)
                    intent6.putExtra("merchid", "RNB1")
                    intent6.putExtra("color", childView.tag as String)
                    intent6.putExtra("price", 20)
                    activity.startActivity(intent6)
                }
            }
            6 -> {
                Handler(Looper.getMainLooper()).postDelayed(ClickedResetRunnable(clickState, 8), 500L)
                val connectivityManager7 = activity.getSystemService("connectivity") as ConnectivityManager
                val activeNetworkInfo7 = connectivityManager7.activeNetworkInfo
                if (activeNetworkInfo7 == null || !activeNetworkInfo7.isConnectedOrConnecting) {
                    MessageToast(activity, activity.getString(R.string.nointernet)).show()
                } else if (!clickState.clicked) {
                    clickState.clicked = true
                    val intent7 = Intent(activity, TeemillActivity::class.java)
                    intent7.putExtra("merchid", "RNB14")
                    intent7.putExtra("color", childView.tag as String)
                    intent7.putExtra("price", 20)
                    activity.startActivity(intent7)
                }
            }
            7 -> {
                Handler(Looper.getMainLooper()).postDelayed(ClickedResetRunnable(clickState, 9), 500L)
                val connectivityManager8 = activity.getSystemService("connectivity") as ConnectivityManager
                val activeNetworkInfo8 = connectivityManager8.activeNetworkInfo
                if (activeNetworkInfo8 == null || !activeNetworkInfo8.isConnectedOrConnecting) {
                    MessageToast(activity, activity.getString(R.string.nointernet)).show()
                } else if (!clickState.clicked) {
                    clickState.clicked = true
                    val intent8 = Intent(activity, TeemillActivity::class.java)
                    intent8.putExtra("merchid", "RNB27")
                    intent8.putExtra("color", childView.tag as String)
                    intent8.putExtra("price", 20)
                    activity.startActivity(intent8)
                }
            }
            8 -> {
                Handler(Looper.getMainLooper()).postDelayed(ClickedResetRunnable(clickState, 12), 500L)
                val connectivityManager9 = activity.getSystemService("connectivity") as ConnectivityManager
                val activeNetworkInfo9 = connectivityManager9.activeNetworkInfo
                if (activeNetworkInfo9 == null || !activeNetworkInfo9.isConnectedOrConnecting) {
                    MessageToast(activity, activity.getString(R.string.nointernet)).show()
                } else if (!clickState.clicked) {
                    clickState.clicked = true
                    val intent9 = Intent(activity, TeemillActivity::class.java)
                    intent9.putExtra("merchid", "RNB13")
                    intent9.putExtra("color", childView.tag as String)
                    intent9.putExtra("price", 39)
                    activity.startActivity(intent9)
                }
            }
            9 -> {
                Handler(Looper.getMainLooper()).postDelayed(ClickedResetRunnable(clickState, 10), 500L)
                val connectivityManager10 = activity.getSystemService("connectivity") as ConnectivityManager
                val activeNetworkInfo10 = connectivityManager10.activeNetworkInfo
                if (activeNetworkInfo10 == null || !activeNetworkInfo10.isConnectedOrConnecting) {
                    MessageToast(activity, activity.getString(R.string.nointernet)).show()
                } else if (!clickState.clicked) {
                    clickState.clicked = true
                    val intent10 = Intent(activity, TeemillActivity::class.java)
                    intent10.putExtra("merchid", "RNB18")
                    intent10.putExtra("color", childView.tag as String)
                    intent10.putExtra("price", 34)
                    activity.startActivity(intent10)
                }
            }
            10 -> {
                Handler(Looper.getMainLooper()).postDelayed(ClickedResetRunnable(clickState, 6), 500L)
                val connectivityManager11 = activity.getSystemService("connectivity") as ConnectivityManager
                val activeNetworkInfo11 = connectivityManager11.activeNetworkInfo
                if (activeNetworkInfo11 == null || !activeNetworkInfo11.isConnectedOrConnecting) {
                    MessageToast(activity, activity.getString(R.string.nointernet)).show()
                } else if (!clickState.clicked) {
                    clickState.clicked = true
                    val intent11 = Intent(activity, TeemillActivity::class.java)
                    intent11.putExtra("merchid", "RNB22")
                    intent11.putExtra("color", childView.tag as String)
                    intent11.putExtra("price", 22)
                    activity.startActivity(intent11)
                }
            }
            else -> {
                // Any planIndex outside 0..10, including negatives, lands here and sends RNC1 at
                // 15 rather than failing.
                Handler(Looper.getMainLooper()).postDelayed(ClickedResetRunnable(clickState, 7), 500L)
                val connectivityManager12 = activity.getSystemService("connectivity") as ConnectivityManager
                val activeNetworkInfo12 = connectivityManager12.activeNetworkInfo
                if (activeNetworkInfo12 == null || !activeNetworkInfo12.isConnectedOrConnecting) {
                    MessageToast(activity, activity.getString(R.string.nointernet)).show()
                } else if (!clickState.clicked) {
                    clickState.clicked = true
                    val intent12 = Intent(activity, TeemillActivity::class.java)
                    intent12.putExtra("merchid", "RNC1")
                    intent12.putExtra("color", childView.tag as String)
                    intent12.putExtra("price", 15)
                    activity.startActivity(intent12)
                }
            }
        }
    }
}

/** The shared click flag is a Ref.BooleanRef; clicked reads and writes its element. */
private var ClickState.clicked: Boolean
    get() = element
    set(value) {
        element = value
    }
