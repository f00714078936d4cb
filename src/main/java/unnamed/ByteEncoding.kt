/*
 * Joins bytes into text, each byte rendered by a transform; ByteTransform is the transform that
 * writes a byte as two lowercase hex digits.
 */
package unnamed

object ByteEncoding {
    // mask is the caller's record of the arguments it left at their defaults (prefix, postfix,
    // limit and truncation); separator and transform are always given.
    @JvmStatic
    fun joinToString(bytes: ByteArray, separator: CharSequence, transform: (Byte) -> CharSequence, mask: Int): String =
        bytes.joinToString(separator, transform = transform)
}

// caseIndex selects the compiled transform; 13, the only one used here, is the hex form.
class ByteTransform(caseIndex: Int) : (Byte) -> CharSequence {
    override fun invoke(byte: Byte): CharSequence = "%02x".format(byte)
}
