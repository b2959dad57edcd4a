// Stands in for firebase-auth's AuthCredential (Firebase Auth is not served here).
package com.google.firebase.auth

open class AuthCredential internal constructor(internal val provider: String, internal val token: String?)
