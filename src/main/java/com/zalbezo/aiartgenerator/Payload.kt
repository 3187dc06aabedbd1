package com.zalbezo.aiartgenerator

import com.google.gson.annotations.SerializedName as b_2

/**
 * sessionHash is the only nullable field; data and fnIndex are required.
 */
data class Payload(
    @b_2("data")
    val data : ArrayList<Any>,

    @b_2("fn_index")
    val fnIndex: Int,

    @b_2("session_hash")
    val sessionHash: String?
)
