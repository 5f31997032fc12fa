package model

import androidx.annotation.DrawableRes

/**
 * Where an image comes from: a remote url, or a local resource or nothing.
 */
sealed class ImageModel {
    data class URL(val url: String?) : ImageModel()

    sealed class Local : ImageModel() {
        data class Resource(@DrawableRes val resId: Int) : Local()

        object None : Local()
    }
}
