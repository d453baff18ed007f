package com.kq.bjmfdj

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/**
 * Stand-in for the phone's media store (authority "media") as the album of StartRunner's phone: it lists
 * the pictures in the phone's Pictures folder, each under its row id, and opens them by their content
 * address (…/file/<id>).
 */
class MediaStoreStandIn : ContentProvider() {
    override fun onCreate() = true

    /**
     * Only files that still exist are listed. Row ids are 1-based positions in this list, so query
     * and openFile agree only while it stays unchanged.
     */
    private fun files() = photos.filter { it.isFile }

    override fun query(uri: Uri, projection: Array<String>?, args: Bundle?, signal: CancellationSignal?): Cursor {
        val columns = projection ?: arrayOf("_id", "_data", "mime_type", "_size", "_display_name")
        val cursor = MatrixCursor(columns)
        // the album asks page by page; one page holds every picture
        if ((args?.getInt("android:query-arg-offset") ?: 0) > 0 || uri.lastPathSegment?.toLongOrNull() != null) return cursor
        // Row id is position + 1: the first picture is row 1, opened as …/file/1.
        files().forEachIndexed { i, f ->
            cursor.addRow(columns.map { column ->
                when (column) {
                    "_id" -> i + 1L
                    "_data" -> f.absolutePath
                    "mime_type" -> "image/png"
                    "width", "height" -> SIZE
                    "_size" -> f.length()
                    "_display_name" -> f.name
                    "bucket_id" -> 1L
                    "bucket_display_name" -> f.parentFile?.name
                    "date_added", "date_modified" -> f.lastModified() / 1000
                    else -> 0
                }
            })
        }
        return cursor
    }

    /**
     * The selection, its arguments and the order are ignored, so every query returns the same
     * rows.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
        query(uri, projection, null as Bundle?, null)

    /**
     * An id that is not a number, or that is outside 1..files().size, throws instead of returning
     * null.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(files()[uri.lastPathSegment!!.toInt() - 1], ParcelFileDescriptor.MODE_READ_ONLY)

    override fun getType(uri: Uri) = "image/png"
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

    companion object {
        /**
         * The square drawn and the width and height columns both use this many pixels.
         */
        const val SIZE = 64
        /**
         * Order of addition gives each file its row id.
         */
        val photos = mutableListOf<File>()

        /** Takes a picture (a plain square in one colour, as a PNG file) into the album. */
        fun photo(file: File, color: Color): File {
            file.parentFile?.mkdirs()
            val image = BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB)
            image.createGraphics().apply { this.color = color; fillRect(0, 0, SIZE, SIZE); dispose() }
            ImageIO.write(image, "png", file)
            photos.add(file)
            return file
        }
    }
}
