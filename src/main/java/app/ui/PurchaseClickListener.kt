/*
 * Handles a tap on a merchandise option. The constructor fixes which of twelve item configurations
 * applies. Each tap schedules a delayed ClickedResetRunnable and checks connectivity, then either
 * shows the no-internet message or starts the item activity with an id, a colour and a price. A
 * BooleanRef shared with the caller, read and written through the clicked extension at the bottom,
 * stops repeated taps from starting the activity again while it stays true. The same flag object
 * goes to every ClickedResetRunnable, so any change one holder makes to it is seen by this
 * listener and by every other holder of the reference.
 */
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
     * Every branch runs the same steps in the same order and differs only in the number given to
     * ClickedResetRunnable and in the merchid and price extras, so changing one item means editing
     * only its own branch.
     */
    override fun onClick(view: View) {
        // planIndex is fixed at construction, so a given listener always takes the same branch;
        // for example, planIndex 3 sends merchid RNA26 with price 22 and posts a runnable built
        // with 11.
        when (planIndex) {
            0 -> {
                // This is posted before the connectivity check, so it is scheduled on every tap,
                // even when the device is offline or the flag is already true. The handler is
                // bound to the main looper, so the runnable runs on the UI thread about 500 ms
                // later.
                Handler(Looper.getMainLooper()).postDelayed(ClickedResetRunnable(clickState, 4), 500L)
                // The string "connectivity" is the value of Context.CONNECTIVITY_SERVICE, and the
                // result is cast straight to ConnectivityManager.
                val connectivityManager = activity.getSystemService("connectivity") as ConnectivityManager
                // activeNetworkInfo is null when there is no active default network, and the next
                // line treats that the same as a network that is neither connected nor connecting.
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                // isConnectedOrConnecting is also true while a connection is still being set up,
                // so a tap during that time goes on to the launch path.
                if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting) {
                    // Offline taps never read or write the flag, so each one shows the message
                    // again and leaves the launch state as it was.
                    MessageToast(activity, activity.getString(R.string.nointernet)).show()
                } else if (!clickState.clicked) {
                    // The flag is set before the activity starts so that a second tap arriving
                    // while it is still true skips this block; nothing in this listener sets it
                    // back to false.
                    clickState.clicked = true
                    val intent = Intent(activity, TeemillActivity::class.java)
                    intent.putExtra("merchid", "RNT1")
                    // childView's tag must be a non-null String; any other tag makes this cast
                    // throw after the flag has already been set to true, so the activity is not
                    // started.
                    intent.putExtra("color", childView.tag as String)
                    // The price goes in as an Int extra, so the receiver must read it as an int to
                    // get the value back.
                    intent.putExtra("price", 15)
                    activity.startActivity(intent)
                }
            }
            1 -> {
                // planIndex and the runnable number match only here and in case 5, so neither can
                // be computed from the other; each branch carries its own pair.
                Handler(Looper.getMainLooper()).postDelayed(ClickedResetRunnable(clickState, 1), 500L)
                val connectivityManager = activity.getSystemService("connectivity") as ConnectivityManager
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting) {
                    MessageToast(activity, activity.getString(R.string.nointernet)).show()
                } else if (!clickState.clicked) {
                    clickState.clicked = true
                    val intent = Intent(activity, TeemillActivity::class.java)
                    intent.putExtra("merchid", "RNA1")
                    intent.putExtra("color", childView.tag as String)
                    // Prices are not unique: 20 is shared by planIndex 1, 5, 6 and 7, so only the
                    // merchid extra tells those items apart.
                    intent.putExtra("price", 20)
                    activity.startActivity(intent)
                }
            }
            2 -> {
                // Case 2 posts its runnable with 3, and that number is tied to this branch, not to
                // planIndex.
                Handler(Looper.getMainLooper()).postDelayed(ClickedResetRunnable(clickState, 3), 500L)
                val connectivityManager = activity.getSystemService("connectivity") as ConnectivityManager
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting) {
                    MessageToast(activity, activity.getString(R.string.nointernet)).show()
                } else if (!clickState.clicked) {
                    clickState.clicked = true
                    val intent = Intent(activity, TeemillActivity::class.java)
                    intent.putExtra("merchid", "RNA7")
                    intent.putExtra("color", childView.tag as String)
                    // Price 39 appears only here and in case 8.
                    intent.putExtra("price", 39)
                    activity.startActivity(intent)
                }
            }
            3 -> {
                // The number 11 is the only one above 10 besides 12 in case 8; the numbers across
                // all twelve branches cover 1 to 12, each used once.
                Handler(Looper.getMainLooper()).postDelayed(ClickedResetRunnable(clickState, 11), 500L)
                val connectivityManager = activity.getSystemService("connectivity") as ConnectivityManager
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting) {
                    MessageToast(activity, activity.getString(R.string.nointernet)).show()
                } else if (!clickState.clicked) {
                    clickState.clicked = true
                    val intent = Intent(activity, TeemillActivity::class.java)
                    intent.putExtra("merchid", "RNA26")
                    intent.putExtra("color", childView.tag as String)
                    intent.putExtra("price", 22)
                    activity.startActivity(intent)
                }
            }
            4 -> {
                // Case 4 uses number 2, and cases 4 and 9 share price 34.
                Handler(Looper.getMainLooper()).postDelayed(ClickedResetRunnable(clickState, 2), 500L)
                val connectivityManager = activity.getSystemService("connectivity") as ConnectivityManager
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting) {
                    MessageToast(activity, activity.getString(R.string.nointernet)).show()
                } else if (!clickState.clicked) {
                    clickState.clicked = true
                    val intent = Intent(activity, TeemillActivity::class.java)
                    intent.putExtra("merchid", "RNA4")
                    intent.putExtra("color", childView.tag as String)
                    intent.putExtra("price", 34)
                    activity.startActivity(intent)
                }
            }
            5 -> {
                // Case 5 is the second branch whose runnable number equals planIndex.
                Handler(Looper.getMainLooper()).postDelayed(ClickedResetRunnable(clickState, 5), 500L)
                val connectivityManager = activity.getSystemService("connectivity") as ConnectivityManager
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting) {
                    MessageToast(activity, activity.getString(R.string.nointernet)).show()
                } else if (!clickState.clicked) {
                    clickState.clicked = true
                    val intent = Intent(activity, TeemillActivity::class.java)
                    intent.putExtra("merchid", "RNB1")
                    intent.putExtra("color", childView.tag as String)
                    intent.putExtra("price", 20)
                    activity.startActivity(intent)
                }
            }
            6 -> {
                // Cases 6 and 7 send consecutive numbers 8 and 9, but their merchids, RNB14 and
                // RNB27, follow no matching order.
                Handler(Looper.getMainLooper()).postDelayed(ClickedResetRunnable(clickState, 8), 500L)
                val connectivityManager = activity.getSystemService("connectivity") as ConnectivityManager
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting) {
                    MessageToast(activity, activity.getString(R.string.nointernet)).show()
                } else if (!clickState.clicked) {
                    clickState.clicked = true
                    val intent = Intent(activity, TeemillActivity::class.java)
                    intent.putExtra("merchid", "RNB14")
                    intent.putExtra("color", childView.tag as String)
                    intent.putExtra("price", 20)
                    activity.startActivity(intent)
                }
            }
            7 -> {
                Handler(Looper.getMainLooper()).postDelayed(ClickedResetRunnable(clickState, 9), 500L)
                val connectivityManager = activity.getSystemService("connectivity") as ConnectivityManager
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting) {
                    MessageToast(activity, activity.getString(R.string.nointernet)).show()
                } else if (!clickState.clicked) {
                    clickState.clicked = true
                    val intent = Intent(activity, TeemillActivity::class.java)
                    intent.putExtra("merchid", "RNB27")
                    intent.putExtra("color", childView.tag as String)
                    intent.putExtra("price", 20)
                    activity.startActivity(intent)
                }
            }
            8 -> {
                // Case 8 uses the highest runnable number, 12.
                Handler(Looper.getMainLooper()).postDelayed(ClickedResetRunnable(clickState, 12), 500L)
                val connectivityManager = activity.getSystemService("connectivity") as ConnectivityManager
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting) {
                    MessageToast(activity, activity.getString(R.string.nointernet)).show()
                } else if (!clickState.clicked) {
                    clickState.clicked = true
                    val intent = Intent(activity, TeemillActivity::class.java)
                    intent.putExtra("merchid", "RNB13")
                    intent.putExtra("color", childView.tag as String)
                    intent.putExtra("price", 39)
                    activity.startActivity(intent)
                }
            }
            9 -> {
                // Case 9 pairs number 10 with price 34, the same price as case 4.
                Handler(Looper.getMainLooper()).postDelayed(ClickedResetRunnable(clickState, 10), 500L)
                val connectivityManager = activity.getSystemService("connectivity") as ConnectivityManager
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting) {
                    MessageToast(activity, activity.getString(R.string.nointernet)).show()
                } else if (!clickState.clicked) {
                    clickState.clicked = true
                    val intent = Intent(activity, TeemillActivity::class.java)
                    intent.putExtra("merchid", "RNB18")
                    intent.putExtra("color", childView.tag as String)
                    intent.putExtra("price", 34)
                    activity.startActivity(intent)
                }
            }
            10 -> {
                // Case 10 is the last explicit index, and its price of 22 matches case 3.
                Handler(Looper.getMainLooper()).postDelayed(ClickedResetRunnable(clickState, 6), 500L)
                val connectivityManager = activity.getSystemService("connectivity") as ConnectivityManager
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting) {
                    MessageToast(activity, activity.getString(R.string.nointernet)).show()
                } else if (!clickState.clicked) {
                    clickState.clicked = true
                    val intent = Intent(activity, TeemillActivity::class.java)
                    intent.putExtra("merchid", "RNB22")
                    intent.putExtra("color", childView.tag as String)
                    intent.putExtra("price", 22)
                    activity.startActivity(intent)
                }
            }
            else -> {
                // This branch is reached for any planIndex outside 0 to 10, including negative
                // values, so an out-of-range index still launches an item with merchid RNC1 and
                // number 7 rather than failing.
                Handler(Looper.getMainLooper()).postDelayed(ClickedResetRunnable(clickState, 7), 500L)
                val connectivityManager = activity.getSystemService("connectivity") as ConnectivityManager
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting) {
                    MessageToast(activity, activity.getString(R.string.nointernet)).show()
                } else if (!clickState.clicked) {
                    clickState.clicked = true
                    val intent = Intent(activity, TeemillActivity::class.java)
                    intent.putExtra("merchid", "RNC1")
                    intent.putExtra("color", childView.tag as String)
                    intent.putExtra("price", 15)
                    // Price 15 here is the same as in case 0, the only other branch that uses 15.
                    activity.startActivity(intent)
                }
            }
        }
    }
}

/** The shared click flag is a Ref.BooleanRef; clicked reads and writes its element. */
private var ClickState.clicked: Boolean
    get() = element
    set(value) {
        // Writes go straight to the shared BooleanRef's element, so each change reaches the caller
        // and every runnable holding the same reference.
        element = value
    }
