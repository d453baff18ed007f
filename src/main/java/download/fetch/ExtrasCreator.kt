/*
 * Rebuilds Extras from a Parcel by reading one serialized map, cast unchecked to a HashMap with
 * string keys and values.
 */
package download.fetch

import android.os.Parcel
import android.os.Parcelable

import com.tonyodev.fetch2core.Extras

import java.util.HashMap

class ExtrasCreator : Parcelable.Creator<Extras> {
    override fun createFromParcel(source: Parcel): Extras {
        return Extras(source.readSerializable() as HashMap<String, String>)
    }
    override fun newArray(size: Int): Array<Extras?> = arrayOfNulls(size)
}
