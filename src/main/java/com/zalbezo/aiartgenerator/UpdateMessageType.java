/*
 * Status kinds that the socket listener passes as the first argument of its update callback.
 */
package com.zalbezo.aiartgenerator;

public enum UpdateMessageType {
    PENDING,
    GENERATING,
    COMPLETE,
    QUEUE_FULL,
    ERROR,
    UNSAFE
}
