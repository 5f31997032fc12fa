/*
 * Carries a gallery and its images through a Parcel, for example in an Intent extra, and converts
 * to and from the domain gallery block. The secondary constructors read fields in exactly the
 * order writeToParcel writes them, with the image count before the images. The named companion
 * objects expose the static CREATOR fields that Android looks up.
 */
package app.bridge.gallery

import android.os.Parcel
import android.os.Parcelable
import com.cysanix.bridge.core.domain.models.ContentBlock

data class BridgeGalleryItem(
    private val id: String,
    private val title: String?,
    private val clientId: String,
    private val images: List<Image>
) : Parcelable {
    /**
     * A null id or clientId in the parcel throws at the !!, while title may be null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readInt().let { count ->
            ArrayList<Image>(count).apply {
                repeat(count) {
                    add(Image.CREATOR.createFromParcel(parcel))
                }
            }
        }
    )

    /**
     * Image ids must be non-null to be read back from a parcel; the other six strings may be null.
     */
    data class Image(
        val id: String,
        val imageUrl: String?,
        val thumbnailUrl: String?,
        val title: String?,
        val caption: String?,
        val link: String?,
        val deepLink: String?
    ) : Parcelable {
        // Reads the seven strings in the order writeToParcel writes them.
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
        )

        override fun describeContents(): Int {
            return 0
        }

        // Changing this order breaks every reader, including the gallery's own constructor, which
        // reads its images inline.
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(id)
            out.writeString(imageUrl)
            out.writeString(thumbnailUrl)
            out.writeString(title)
            out.writeString(caption)
            out.writeString(link)
            out.writeString(deepLink)
        }

        // Naming the companion CREATOR makes Kotlin emit a static CREATOR field, as Parcelable
        // requires.
        companion object CREATOR : Parcelable.Creator<Image> {
            override fun createFromParcel(parcel: Parcel): Image {
                return Image(parcel)
            }

            override fun newArray(size: Int): Array<Image?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Every image takes the gallery's clientId, isFeatured false and no label. The block is
     * always a PREVIEW gallery, and its last argument is null.
     */
    fun toGalleryBlock(): ContentBlock.GalleryBlock {
        return ContentBlock.GalleryBlock(
            id = id,
            clientId = clientId,
            images = images.map {
                ContentBlock.ImageBlock(
                    id = it.id,
                    clientId = clientId,
                    title = it.title,
                    caption = it.caption,
                    imageUrl = it.imageUrl,
                    thumbnailUrl = it.thumbnailUrl,
                    link = it.link,
                    deepLink = it.deepLink,
                    isFeatured = false,
                    label = null
                )
            },
            title = title,
            galleryType = ContentBlock.GalleryBlock.GalleryType.PREVIEW,
            null
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The flags are passed to each image unchanged.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(title)
        out.writeString(clientId)
        // The count must come first so the reading constructor knows how many images follow and
        // can size its list.
        out.writeInt(images.size)
        images.forEach {
            it.writeToParcel(out, flags)
        }
    }

    /**
     * Also hosts fromGalleryBlock, which reverses toGalleryBlock apart from the fields its comment
     * lists.
     */
    companion object CREATOR : Parcelable.Creator<BridgeGalleryItem> {
        override fun createFromParcel(parcel: Parcel): BridgeGalleryItem {
            return BridgeGalleryItem(parcel)
        }

        override fun newArray(size: Int): Array<BridgeGalleryItem?> {
            return arrayOfNulls(size)
        }

        /**
         * Image clientId, isFeatured and label are dropped here, so a round trip resets them
         * to the gallery clientId, false and null.
         */
        fun fromGalleryBlock(block: ContentBlock.GalleryBlock): BridgeGalleryItem {
            return BridgeGalleryItem(
                id = block.id,
                title = block.title,
                clientId = block.clientId,
                images = block.images.map {
                    Image(
                        id = it.id,
                        imageUrl = it.imageUrl,
                        thumbnailUrl = it.thumbnailUrl,
                        title = it.title,
                        caption = it.caption,
                        link = it.link,
                        deepLink = it.deepLink
                    )
                }
            )
        }
    }
}
