package imageloading

import android.widget.ImageView
import app.picasso.PicassoImageLoader
import model.ImageModel
import network2.image.loader.ImageRequestBuilder
import network2.image.loader.ImageTarget

/**
 * Loads the image at url into this view through the app's view image loader, showing placeholder
 * while it loads and when it fails.
 */
fun ImageView.loadImage(url: String?, placeholder: ImageModel.Local = ImageModel.Local.None) =
    PicassoImageLoader.load(context, ImageRequestBuilder(ImageTarget.View(this), ImageModel.URL(url), placeholder, placeholder))
