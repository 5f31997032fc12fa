/*
 * Shows the shared gallery preview screen under the Leeds theme and builds the Intent that opens
 * it at a chosen image.
 */
package com.cysanix.leeds.features.bridge

import android.content.Context
import android.content.Intent

import androidx.compose.runtime.Composable

import com.belralin.icutils.utils.indexOfFirstOrNull
import com.cysanix.bridge.core.domain.models.ContentBlock

import bridge.ui.LeedsBridgeTheme

import bridge.ui.compose.BridgeThemeScope

import app.bridge.gallery.BridgeGalleryItem
import app.bridge.gallery.BridgeGalleryPreviewActivity as BaseBridgeGalleryPreviewActivity

class BridgeGalleryPreviewActivity : BaseBridgeGalleryPreviewActivity() {
    @Composable
    override fun SetupBridgeTheme(content: @Composable BridgeThemeScope.() -> Unit) {
        // content() is called inside LeedsBridgeTheme's block, which must supply the
        // BridgeThemeScope receiver the lambda needs.
        LeedsBridgeTheme {
            content()
        }
    }

    companion object {

        fun createIntent(
            context: Context,
            galleryBlock: ContentBlock.GalleryBlock,
            imageBlock: ContentBlock.ImageBlock?
        ): Intent {
            // Images are matched with equals. When the lookup gives null, the preview starts at
            // index 0.
            val initialIndex = galleryBlock.images.indexOfFirstOrNull { it == imageBlock } ?: 0
            val galleryItem = BridgeGalleryItem.fromGalleryBlock(galleryBlock)

            return Intent(context, BridgeGalleryPreviewActivity::class.java).apply {
                // These key strings must match the ones the activity reads back.
                putExtra("GALLERY_ITEM_KEY", galleryItem)
                putExtra("INITIAL_IMAGE_INDEX_KEY", initialIndex)
            }
        }
    }
}
