// Stand-in for com.google.firebase.ktx.Firebase (Firebase KTX): the receiver object of the ktx extensions.
package com.google.firebase.ktx

object Firebase
