/*
 * Suspending extension that returns whatever the RequestSource's handler produces from fetch,
 * typed as Any.
 */
package app.request

suspend fun RequestSource.fetchSession(): Any {
    return handler.fetch()
}
