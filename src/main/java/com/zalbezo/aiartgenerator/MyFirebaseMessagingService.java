/*
 * Subclasses FirebaseMessagingService without overrides, so its callbacks keep the library's
 * default handling.
 */
package com.zalbezo.aiartgenerator;

import com.google.firebase.messaging.FirebaseMessagingService;

public final class MyFirebaseMessagingService extends FirebaseMessagingService {
}
