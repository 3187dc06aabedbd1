/*
 * Gson model of a response: a data list plus nullable generating-status and timing fields under
 * their JSON keys.
 */
package com.zalbezo.aiartgenerator

import com.google.gson.annotations.SerializedName

data class OutputData(
    @SerializedName("data")
    val data : ArrayList<Any>,

    @SerializedName("is_generating")
    val isGenerating: Boolean?,

    @SerializedName("duration")
    val duration: Float?,

    @SerializedName("average_duration")
    val averageDuration: Float?
)
