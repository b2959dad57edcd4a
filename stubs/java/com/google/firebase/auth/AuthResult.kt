// Stands in for firebase-auth's AuthResult, the result of a sign-in.
package com.google.firebase.auth

class AuthResult internal constructor()
