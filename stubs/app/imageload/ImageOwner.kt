// Stand-in for androidx.privacysandbox.ads' TopicsManagerFutures implementation as
// app.imageload.loadBitmap reaches it (renamed library internal: loader = its TopicsManager, k = getTopics).
// Nothing in the app builds one or calls loadBitmap; there is no topics service here, so Loader stays abstract.
package app.imageload

import app.loadrequest.LoadRequest

class ImageOwner(@JvmField val loader: Loader) {
    abstract class Loader {
        abstract suspend fun k(request: LoadRequest): Any
    }
}
