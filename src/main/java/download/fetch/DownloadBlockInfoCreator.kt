/*
 * Rebuilds a DownloadBlockInfo from a Parcel by reading the id, block position, start, end and
 * downloaded bytes in that fixed order, so the writer must match it.
 */
package download.fetch

import android.os.Parcel
import android.os.Parcelable

import com.tonyodev.fetch2core.DownloadBlockInfo

class DownloadBlockInfoCreator : Parcelable.Creator<DownloadBlockInfo> {
    override fun createFromParcel(source: Parcel): DownloadBlockInfo {
        val info = DownloadBlockInfo(); info.downloadId = source.readInt(); info.blockPosition = source.readInt(); info.startByte = source.readLong(); info.endByte = source.readLong(); info.downloadedBytes = source.readLong(); return info
    }
    override fun newArray(size: Int): Array<DownloadBlockInfo?> = arrayOfNulls(size)
}
