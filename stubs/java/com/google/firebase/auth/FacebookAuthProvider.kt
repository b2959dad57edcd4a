// Stands in for firebase-auth's FacebookAuthProvider: a credential made from a Facebook access token.
package com.google.firebase.auth

object FacebookAuthProvider {
    @JvmStatic
    fun getCredential(accessToken: String): AuthCredential = AuthCredential("facebook.com", accessToken)
}
