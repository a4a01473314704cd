/*
 * Loads a picture with rounded corners through Glide in one call.
 */
package com.github.tvbox.osc.util

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

object ImgUtil {

    /** Loads the picture at url into imageView with its corners rounded by radius pixels. */
    fun load(url: String?, imageView: ImageView, radius: Int) {
        // Glide.with(imageView) ties the load to the view's host, so it is cleared when that host
        // is destroyed.
        Glide.with(imageView).load(url).transform(RoundedCorners(radius)).into(imageView)
    }
}
