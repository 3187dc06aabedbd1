package com.zalbezo.aiartgenerator

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field except message is nullable, so any one server message may carry only some of them.
 */
data class ServerMessage(
    @b_2("msg") val message: String,
    @b_2("rank") val rank: Int?,
    @b_2("queue_size") val queueSize: Int?,
    @b_2("avg_event_process_time") val avgEventProcessTime: Float?,
    @b_2("avg_event_concurrent_process_time") val avgEventConcurrentProcessTime: Float?,
    @b_2("rank_eta") val rankEta: Float?,
    @b_2("output") val output: OutputData?,
    @b_2("success") val success: Boolean?,
)
