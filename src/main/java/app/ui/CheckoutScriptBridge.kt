package app.ui

/**
 * The object TeemillRunnable hands to the checkout WebView as the script bridge "Android". The
 * checkout page calls no method of the app on it, so it declares none.
 */
class CheckoutScriptBridge
