/*
 * Drives product search on the home screen from text changes, and only onTextChanged acts. When
 * the text becomes empty, it reloads all products with the stored session token, stops the
 * shimmer, shows the brand and product labels, fills the adapter and may cache the list in the
 * search table. Any other text goes to the activity's searchProducts.
 */
package com.selvania.client.ui.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer

/**
 * Empty text restores the full product list for the fixed latitude and longitude; any other text
 * goes to searchProducts.
 */
class SearchTextWatcher(val activity: HomeActivity, private val latitude: Double, private val longitude: Double) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // A null sequence compares unequal to 0, so it reaches searchProducts as null.
        if (s?.length == 0) {
            activity.search_view.visibility = View.VISIBLE
            // Without a stored session_token nothing is reloaded, though search_view has already
            // been made visible.
            val token = activity.sharedPreference.getString("session_token", null)
            if (token != null) {
                // Each time the text becomes empty, another observation of the returned observable
                // starts, tied to the activity's lifecycle.
                activity.retroViewModelproductAll.getProjectRetroListObservable(token, latitude, longitude).observe(activity, Observer {
                    activity.mShimmerViewContainer.stopShimmerAnimation()
                    activity.mShimmerViewContainer.visibility = View.GONE
                    activity.txt_brands.visibility = View.VISIBLE
                    activity.txt_products.visibility = View.VISIBLE


                    if (it.toString() == "[]") {
                        Toast.makeText(activity, "Something wrong or list is empty. Please try again after some time.", Toast.LENGTH_SHORT).show()
                    } else {
                        if (it?.size != 0) {
                            activity.productsAdapter.setListItems(it)
                            if(it.isEmpty()){//empty product just cache empty allproduct table
                                activity.retroViewModelproductAll.insertAllProductForSearchView(it)
                            }else {
                                // The list is cached only when no stored search row has a nonzero
                                // bId: rows with bId 0 and 0 allow the insert, while any row with
                                // bId 5 blocks it.
                                var hasBrandId = false
                                for (row in activity.cartInfoRoomDataBase.allproductdao().getProductNameForSearchView()) {
                                    if (row.bId != 0) {
                                        hasBrandId = true
                                    }
                                }
                                if (hasBrandId.not()) {
                                    activity.retroViewModelproductAll.insertAllProductForSearchView(it)
                                }
                            }
                        }
                    }
                })

            }

        } else {
            activity.searchProducts(s)
        }
    }

    override fun afterTextChanged(s: Editable?) {

    }
}
