/*
 * Focus listener whose handler does nothing, whether focus is gained or lost.
 */
package com.selvania.client.ui.activity

import android.view.View

internal object SearchFocusListener : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
    }
}
