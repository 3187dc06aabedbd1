// Stand-in for androidx.privacysandbox.ads' MeasurementManagerFutures.Api33Ext5JavaImpl as the
// app/request extension functions reach it (renamed library internal: handler = its MeasurementManager, with
// fetch = getMeasurementApiStatus, handleInputEvent = registerSource, handleUri = registerTrigger). Nothing in the
// app builds one or calls those extensions; there is no measurement service here, so Handler stays abstract.
package app.request

import android.net.Uri
import android.view.InputEvent

class RequestSource(@JvmField val handler: Handler) {
    abstract class Handler {
        abstract suspend fun fetch(): Any
        abstract suspend fun handleInputEvent(input: Uri, event: InputEvent)
        abstract suspend fun handleUri(request: Uri)
    }
}
