/*
 * Bottom sheet fragment that inflates a form layout and dismisses itself when either its proceed
 * row or its cancel arrow is tapped. It takes no data in and passes none back.
 */
package com.selvania.client.util

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.selvania.client.R

class MyBottomSheetDialogFragment : BottomSheetDialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.activity_qrcode_form, container, false)
        // The non-null assertions below assume the layout contains both ids; if either is missing,
        // creating the sheet throws.
        linear_layout_proceed = view.findViewById(R.id.linear_layout_proceed)
        img_arrow_cancel = view.findViewById(R.id.img_arrow_cancel)

        img_arrow_cancel!!.setOnClickListener { dismiss() }
        linear_layout_proceed!!.setOnClickListener { dismiss() }
        return view
    }

    /**
     * Builds a fresh fragment with no arguments and does not read the context parameter. It lives
     * outside a companion object, so it must be called on an existing instance.
     */
    fun newInstance(context: Context?): MyBottomSheetDialogFragment? {
        return MyBottomSheetDialogFragment()
    }

    /**
     * These are assigned only in onCreateView, so they stay null until the view exists.
     */
    private var linear_layout_proceed: LinearLayout?=null
    private var img_arrow_cancel: ImageView?=null
}
