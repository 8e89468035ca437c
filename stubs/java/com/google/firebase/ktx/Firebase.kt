// Stand-in for Firebase's Kotlin entry object (not served): the receiver of the
// Firebase.database and Firebase.dynamicLinks extension properties.
package com.google.firebase.ktx

object Firebase
