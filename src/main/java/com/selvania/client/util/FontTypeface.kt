/*
 * Loads typefaces from the app's assets by file name and keeps each one in a process-wide
 * synchronized table. Later calls for the same name reuse the cached object instead of reading the
 * asset again.
 */
package com.selvania.client.util

import android.content.Context
import android.graphics.Typeface

import java.util.Hashtable

object FontTypeface {
    private val fontCache = Hashtable<String, Typeface?>()

    @JvmStatic
    operator fun get(name: String, context: Context): Typeface? {
        var tf: Typeface? = fontCache[name]
        // A failed load returns null and caches nothing, so the next call for that name tries the
        // asset again.
        if (tf == null) {
            try {
                tf = Typeface.createFromAsset(context.assets, name)
            } catch (e: Exception) {
                return null
            }
            fontCache[name] = tf
        }
        return tf
    }
}
