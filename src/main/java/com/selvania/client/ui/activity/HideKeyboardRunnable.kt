/*
 * When run, hides the soft keyboard for the given view, passing the view's window token to both
 * input-method calls.
 */
package com.selvania.client.ui.activity

import android.view.View
import android.view.inputmethod.InputMethodManager

internal class HideKeyboardRunnable(private val imm: InputMethodManager, private val view: View) : Runnable {
    override fun run() {
        imm.hideSoftInputFromWindow(view.windowToken, 0)
        imm.hideSoftInputFromInputMethod(view.windowToken, 0)
    }
}
