/*
 * Holds one server message read by Gson, with SerializedName binding the snake_case JSON keys to
 * camelCase properties.
 */
package com.zalbezo.aiartgenerator

import com.google.gson.annotations.SerializedName

/**
 * Every property except message is nullable, so a missing key leaves that property null.
 */
data class ServerMessage(
    @SerializedName("msg") val message: String,
    @SerializedName("rank") val rank: Int?,
    @SerializedName("queue_size") val queueSize: Int?,
    @SerializedName("avg_event_process_time") val avgEventProcessTime: Float?,
    @SerializedName("avg_event_concurrent_process_time") val avgEventConcurrentProcessTime: Float?,
    @SerializedName("rank_eta") val rankEta: Float?,
    @SerializedName("output") val output: OutputData?,
    @SerializedName("success") val success: Boolean?,
)
