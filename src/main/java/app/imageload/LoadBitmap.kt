/*
 * Extension on ImageOwner that passes a load request straight to its loader's k and returns that
 * result as Any.
 */
package app.imageload

import app.loadrequest.LoadRequest

suspend fun ImageOwner.loadBitmap(request: LoadRequest): Any {
    return loader.k(request)
}
