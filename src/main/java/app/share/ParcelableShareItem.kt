/*
 * Base class for share items restored from a Parcel: the constructor reads fields in the order
 * writeToParcel writes them, and subclasses add describeContents and CREATOR.
 */
package app.share

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList
import java.util.Collections

abstract class ParcelableShareItem : Parcelable {

  val uri: Uri?

  private val tags: List<String>?

  private val title: String?

  private val subtitle: String?

  private val category: String?

  val options: ShareOptions

  protected constructor(parcel: Parcel) {
    uri = parcel.readParcelable(Uri::class.java.classLoader)
    tags = readTags(parcel)
    title = parcel.readString()
    subtitle = parcel.readString()
    category = parcel.readString()
    options = ShareOptions.Builder().readFrom(parcel).build()
  }

  // An empty list is read back as null.
  private fun readTags(parcel: Parcel): List<String>? {
    // A null list written by writeStringList also reads back as an empty list here, so it too
    // becomes null.
    val stringArrayList = ArrayList<String>()
    parcel.readStringList(stringArrayList)
    return if (stringArrayList.isEmpty()) null else Collections.unmodifiableList(stringArrayList)
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    // A null uri is written as a null marker and read back as null.
    out.writeParcelable(uri, 0)
    out.writeStringList(tags)
    out.writeString(title)
    out.writeString(subtitle)
    out.writeString(category)
    out.writeParcelable(options, 0)
  }
}
