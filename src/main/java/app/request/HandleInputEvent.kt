/*
 * Forwards a Uri together with its InputEvent, unchanged, to the RequestSource's handler.
 */
package app.request

import android.net.Uri
import android.view.InputEvent

suspend fun RequestSource.handleInputEvent(input: Uri, event: InputEvent) {
    handler.handleInputEvent(input, event)
}
