package encoder

import java.io.File

/** Writes data to a file; false when it fails. */
interface DataEncoder {
    /**
     * options may be null; o is whatever data the encoder handles.
     */
    fun writeStreamToFile(o: Any?, file: File, options: EncodeOptions?): Boolean
}
