// Stand-in for the Realtime Database Kotlin extensions (not served): Firebase.database gives the
// local JSON-backed FirebaseDatabase of this folder.
package com.google.firebase.database.ktx

import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.ktx.Firebase

val Firebase.database: FirebaseDatabase
    get() = FirebaseDatabase.getInstance()
