package app.share

import android.os.Parcel
import android.os.Parcelable

/** Options of a share. Nothing in the app sets one yet, so it carries no values. */
class ShareOptions private constructor() : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = Unit

    class Builder {
        /** Reads the options back as ParcelableShareItem wrote them, with writeParcelable. */
        fun readFrom(parcel: Parcel) = apply {
            parcel.readParcelable<ShareOptions>(ShareOptions::class.java.classLoader)
        }

        fun build() = ShareOptions()
    }

    companion object CREATOR : Parcelable.Creator<ShareOptions> {
        override fun createFromParcel(parcel: Parcel) = ShareOptions()

        override fun newArray(size: Int): Array<ShareOptions?> = arrayOfNulls(size)
    }
}
