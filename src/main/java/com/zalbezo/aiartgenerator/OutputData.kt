package com.zalbezo.aiartgenerator

import com.google.gson.annotations.SerializedName as b_2

/**
 * data is required, while isGenerating, duration and averageDuration are nullable.
 */
data class OutputData(
    @b_2("data")
    val data : ArrayList<Any>,

    @b_2("is_generating")
    val isGenerating: Boolean?,

    @b_2("duration")
    val duration: Float?,

    @b_2("average_duration")
    val averageDuration: Float?
)
