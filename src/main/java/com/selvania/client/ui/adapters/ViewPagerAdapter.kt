/*
 * Supplies a banner pager with one inflated page per notification. Pages are built when the pager
 * asks for them and removed when it drops them, and each page view also serves as the pager's key
 * object.
 */
package com.selvania.client.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import com.selvania.client.R
import com.selvania.client.network.model.DataNotification
import com.selvania.client.util.RoundRectCornerImageView
import com.selvania.client.util.TypefaceGlobal
import com.squareup.picasso.Picasso

/**
 * One banner page per DataNotification: its picture with its title.
 */
class ViewPagerAdapter(private val context: Context, private val dataNotification: List<DataNotification>) : PagerAdapter() {

    override fun getCount(): Int {
        return dataNotification.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // The key that instantiateItem returns is the page view itself, so identity is the match
        // test.
        return view === `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflated without being attached, then added below, so the page joins the container only
        // once.
        val view = LayoutInflater.from(context).inflate(R.layout.adapter_banner, container, false)
        val imgBanner = view.findViewById<RoundRectCornerImageView>(R.id.imgBanner)
        val tvBannerTitle = view.findViewById<TextView>(R.id.tvBannerTitle)
        tvBannerTitle.typeface = TypefaceGlobal.getInstance(context).typefacebold
        tvBannerTitle.text = dataNotification[position].getTitle()
        // Picasso loads the picture asynchronously, so the page can show before its image arrives.
        Picasso.get().load(dataNotification[position].getImage()).into(imgBanner)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
