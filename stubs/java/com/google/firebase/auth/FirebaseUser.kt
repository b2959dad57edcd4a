// Stands in for firebase-auth's FirebaseUser: the signed-in user's profile.
package com.google.firebase.auth

import android.net.Uri

class FirebaseUser internal constructor(val displayName: String?, val email: String?, val phoneNumber: String?, val photoUrl: Uri?)
