// Stands in for firebase-auth's FirebaseAuth: signs in on the phone, taking the user from the credential's account data.
package com.google.firebase.auth

import android.net.Uri
import android.util.Base64
import com.facebook.Profile
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException
import org.json.JSONObject

class FirebaseAuth private constructor() {

    var currentUser: FirebaseUser? = null
        private set

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> {
        val user = try {
            if (credential.provider == "google.com") {
                // A Google ID token is header.payload.signature; the payload holds the account's claims.
                val claims = JSONObject(String(Base64.decode(credential.token!!.split(".")[1], Base64.URL_SAFE)))
                FirebaseUser(claims.optString("name", null), claims.optString("email", null), null,
                        claims.optString("picture", null)?.let { Uri.parse(it) })
            } else {
                // Firebase reads the Facebook profile behind the token; the SDK keeps it on the phone.
                val profile = Profile.getCurrentProfile()
                FirebaseUser(profile?.name, null, null, profile?.getProfilePictureUri(200, 200))
            }
        } catch (e: Exception) {
            return Tasks.forException(FirebaseException("Sign-in with the credential failed", e))
        }
        currentUser = user
        return Tasks.forResult(AuthResult())
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}
