package bits

/**
 * A growable set of bits in 64-bit words; wordsInUse counts the words up to the highest non-zero
 * one.
 */
class BitArray(nbits: Int) {
    @JvmField
    var words = LongArray(if (nbits <= 0) 0 else ((nbits - 1) shr 6) + 1)

    @JvmField
    var wordsInUse = 0

    fun ensureCapacity(wordsRequired: Int) {
        if (words.size < wordsRequired) {
            // At least doubles: asking a 2-word array for 3 words gives 4.
            words = words.copyOf(maxOf(2 * words.size, wordsRequired))
        }
    }

    fun recalculateWordsInUse() {
        // Scans down from the top counted word. All-zero words leave wordsInUse at 0.
        var i = wordsInUse - 1
        while (i >= 0 && words[i] == 0L) {
            i--
        }
        wordsInUse = i + 1
    }

    fun xor(other: BitArray) {
        val common = minOf(wordsInUse, other.wordsInUse)
        if (wordsInUse < other.wordsInUse) {
            ensureCapacity(other.wordsInUse)
            wordsInUse = other.wordsInUse
        }
        for (i in 0 until common) {
            words[i] = words[i] xor other.words[i]
        }
        if (common < other.wordsInUse) {
            // Words past the shorter array are copied from other, since x xor 0 is x.
            System.arraycopy(other.words, common, words, common, other.wordsInUse - common)
        }
        // The xor may have cleared the top words, so the count is trimmed.
        recalculateWordsInUse()
    }

    /** The set bits as bytes, least significant first (bit 8 is bit 0 of the second byte), up to the highest set one. */
    fun toBytes(): ByteArray {
        // One past the highest set bit. A single word holding 0x100 gives 9 bits, which makes 2
        // bytes.
        val bitLength = if (wordsInUse == 0) 0 else (wordsInUse - 1) * 64 + 64 - java.lang.Long.numberOfLeadingZeros(words[wordsInUse - 1])
        val bytes = ByteArray((bitLength + 7) / 8)
        for (i in bytes.indices) bytes[i] = (words[i shr 3] ushr ((i and 7) * 8)).toByte()
        return bytes
    }

    companion object {
        @JvmStatic
        fun checkRange(fromIndex: Int, toIndex: Int) {
            if (fromIndex < 0) throw IndexOutOfBoundsException("fromIndex < 0: $fromIndex")
            if (toIndex < 0) throw IndexOutOfBoundsException("toIndex < 0: $toIndex")
            if (fromIndex > toIndex) throw IndexOutOfBoundsException("fromIndex: $fromIndex > toIndex: $toIndex")
        }
    }
}
