/*
 * Passes a Uri straight to the RequestSource handler's handleUri with no other work.
 */
package app.request

import android.net.Uri

suspend fun RequestSource.handleUri(request: Uri) {
    handler.handleUri(request)
}
