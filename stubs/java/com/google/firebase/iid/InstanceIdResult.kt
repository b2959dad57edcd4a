// Stands in for firebase-iid's InstanceIdResult: the app instance's push token.
package com.google.firebase.iid

class InstanceIdResult internal constructor(val token: String)
