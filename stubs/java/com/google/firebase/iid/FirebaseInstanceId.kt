// Stands in for firebase-iid's FirebaseInstanceId (the served one needs Google Play services and Firebase's servers): the token is made on the phone.
package com.google.firebase.iid

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseInstanceId private constructor() {

    // One token for the app's run, handed to every caller.
    val instanceId: Task<InstanceIdResult> = Tasks.forResult(InstanceIdResult(UUID.randomUUID().toString()))

    companion object {
        private val instance = FirebaseInstanceId()

        @JvmStatic
        fun getInstance(): FirebaseInstanceId = instance
    }
}
