/*
 * Concrete share item that adds the Parcelable creator and content flags to the base class.
 */
package app.share

import android.os.Parcel
import android.os.Parcelable

class ShareItem : ParcelableShareItem {

  constructor(parcel: Parcel) : super(parcel)

  override fun describeContents(): Int = 0

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<ShareItem> = object : Parcelable.Creator<ShareItem> {
      override fun createFromParcel(parcel: Parcel): ShareItem {
        return ShareItem(parcel)
      }

      override fun newArray(size: Int): Array<ShareItem?> {
        return arrayOfNulls(size)
      }
    }
  }
}
