/*
 * Rebuilds a FileResponse from a Parcel by reading three ints, two longs and two strings in that
 * fixed order. Null strings are replaced by empty ones, and newArray returns a null-filled array.
 */
package fetch.transport

import android.os.Parcel
import android.os.Parcelable
import com.tonyodev.fetch2core.server.FileResponse

class FileResponseCreator : Parcelable.Creator<FileResponse> {

    override fun createFromParcel(source: Parcel): FileResponse {
        return FileResponse(source.readInt(), source.readInt(), source.readInt(), source.readLong(), source.readLong(), source.readString() ?: "", source.readString() ?: "")
    }

    override fun newArray(size: Int): Array<FileResponse?> {
        return arrayOfNulls(size)
    }
}
