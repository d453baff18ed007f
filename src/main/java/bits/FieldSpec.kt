package bits

/**
 * One step of Callback2's kind 9 mixing: the bits [offset, offset + length) of the state are
 * combined with bits read from the data by operation (0 AND, 1 XOR, 2 AND-NOT, 3 OR).
 */
class FieldSpec(@JvmField val offset: Int, @JvmField val length: Int, @JvmField val operation: Int) {
    /** The first length bits of the bytes from position on, least significant bit of each byte first. */
    fun extract(position: Int, bytes: ByteArray): BitArray {
        val bits = BitArray(length)
        for (i in 0 until length) {
            val index = position + (i shr 3)
            // Data shorter than length leaves the remaining bits clear.
            if (index >= bytes.size) break
            if (bytes[index].toInt() and (1 shl (i and 7)) != 0) {
                // i shr 6 picks the word. 1L shl i uses only the low 6 bits of i.
                bits.words[i shr 6] = bits.words[i shr 6] or (1L shl i)
            }
        }
        bits.wordsInUse = bits.words.size
        // All words are counted first, then trimmed to the highest non-zero word.
        bits.recalculateWordsInUse()
        return bits
    }
}
