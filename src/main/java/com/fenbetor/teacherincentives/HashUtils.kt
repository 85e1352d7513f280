/*
 * Computes SHA-1 digests of strings and returns them as lowercase hexadecimal text, two characters
 * per digest byte, so 40 characters in all.
 */
package com.fenbetor.teacherincentives

import java.security.MessageDigest

internal object HashUtils {
    fun sha1(input: String) = hashString("SHA-1", input)

    // Digest of the UTF-8 bytes of input as lowercase hex
    private fun hashString(type: String, input: String): String {
        val HEX_CHARS = "0123456789abcdef"
        val bytes = MessageDigest
                .getInstance(type)
                .digest(input.toByteArray())
        val result = StringBuilder(bytes.size * 2)

        bytes.forEach {
            val i = it.toInt()
            // Masking with 0x0f drops sign extension: byte 0xAB is read as -85 and yields nibbles
            // 10 and 11, which gives "ab".
            result.append(HEX_CHARS[i shr 4 and 0x0f])
            result.append(HEX_CHARS[i and 0x0f])
        }

        return result.toString()
    }
}
