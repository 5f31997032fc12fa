package com.cysanix.network.core

import android.widget.ImageView
import imageloading.loadImage

/** Loads images into views through the app's view image loader. */
object ICNetwork {
    fun getImageLoader() = UrlImageLoader

    object UrlImageLoader {
        fun load(url: String?) = Request(url)
    }

    class Request(private val url: String?) {
        fun into(view: ImageView) = view.loadImage(url)
    }
}
