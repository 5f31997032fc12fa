/*
 * Loads images through the installed Picasso singleton into a view, mapping URL and resource
 * models to requests and passing Picasso's success and error callbacks on to the request builder's
 * handlers.
 */
package app.picasso

import android.content.Context
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import model.ImageModel
import network2.image.loader.ImageLoader
import network2.image.loader.ImageRequestBuilder
import network2.image.loader.ImageTarget

object PicassoImageLoader : ImageLoader {

    override fun load(context: Context, builder: ImageRequestBuilder) {
        // Only view targets are handled; any other target fails this cast with ClassCastException.
        val target = builder.target as ImageTarget.View

        val picasso = Picasso.get()

        val request: RequestCreator? = when (builder.data) {
            is ImageModel.URL -> {
                // A blank URL is handed to Picasso as null
                picasso.load(builder.data.url?.takeIf { !it.isNullOrBlank() })
            }

            is ImageModel.Local.Resource -> {
                picasso.load(builder.data.resId)
            }

            // None makes no request, so no placeholder is shown and neither callback fires.
            ImageModel.Local.None -> null
        }

        request?.run {
            val placeholder = builder.placeholder
            if (placeholder is ImageModel.Local.Resource) placeholder(placeholder.resId)
            val error = builder.error
            if (error is ImageModel.Local.Resource) error(error.resId)
            // Picasso fades images in by default; this turns that off.
            if (!builder.crossFade) noFade()
            into(target.imageView, LoadCallback(builder))
        }
    }

    class LoadCallback(private val builder: ImageRequestBuilder) : Callback {

        override fun onError(e: Exception?) {
            builder.onError.invoke()
        }

        override fun onSuccess() {
            builder.onSuccess.invoke()
        }

    }
}
