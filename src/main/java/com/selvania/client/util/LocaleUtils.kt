/*
 * Switches the app language by setting both the JVM default locale and the given context's
 * resource configuration. The language is chosen either by its code or by its position in a
 * supported-languages array.
 */
package com.selvania.client.util

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources

import java.util.Locale

object LocaleUtils {

    @Retention(AnnotationRetention.SOURCE)
    annotation class LocaleDef {
        companion object {
            /**
             * The order matters because the integer overload indexes into this array: 0 gives
             * English and 1 gives Hindi.
             */
            val SUPPORTED_LOCALES = arrayOf(ENGLISH, HINDI)
        }
    }

    const val ENGLISH = "en"
    const val HINDI = "hi"
    const val FRENCH = "fr"


    fun setLocale(context: Context, @LocaleDef language: String): Boolean {
        return updateResources(context, language)
    }

    fun setLocale(context: Context, languageIndex: Int): Boolean {
        // Example: index 2 is not below the size 2, so the method returns false without changing
        // anything.
        if (languageIndex >= LocaleDef.SUPPORTED_LOCALES.size) {
            return false
        }
        return updateResources(context, LocaleDef.SUPPORTED_LOCALES[languageIndex])
    }

    private fun updateResources(context: Context, language: String): Boolean {
        val locale = Locale(language)
        Locale.setDefault(locale)

        val res = context.resources
        val config = res.configuration
        config.locale = locale
        // Only the resources of the passed context are updated, and the method returns true
        // whenever it reaches this step.
        res.updateConfiguration(config, res.displayMetrics)

        return true
    }
}
