/*
 * Rebuilds a FileRequest from a Parcel by reading fields in a fixed order. The order is an int, a
 * string, two longs, two strings, a serialized string map wrapped as Extras, two ints, and a final
 * int where only 1 means true. Null strings become empty strings, and newArray makes a null-filled
 * array.
 */
package fetch.transport

import android.os.Parcel
import android.os.Parcelable
import com.tonyodev.fetch2core.Extras
import com.tonyodev.fetch2core.server.FileRequest
import java.util.HashMap

class FileRequestCreator : Parcelable.Creator<FileRequest> {

    override fun createFromParcel(source: Parcel): FileRequest {
        return FileRequest(
            source.readInt(),
            source.readString() ?: "",
            source.readLong(),
            source.readLong(),
            source.readString() ?: "",
            source.readString() ?: "",
            Extras(source.readSerializable() as HashMap<String, String>),
            source.readInt(),
            source.readInt(),
            source.readInt() == 1
        )
    }

    override fun newArray(size: Int): Array<FileRequest?> {
        return arrayOfNulls(size)
    }
}
