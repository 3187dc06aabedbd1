/*
 * Gson request body holding a data list, an integer fn_index and a nullable session_hash.
 */
package com.zalbezo.aiartgenerator

import com.google.gson.annotations.SerializedName

data class Payload(
    @SerializedName("data")
    val data : ArrayList<Any>,

    @SerializedName("fn_index")
    val fnIndex: Int,

    @SerializedName("session_hash")
    val sessionHash: String?
)
