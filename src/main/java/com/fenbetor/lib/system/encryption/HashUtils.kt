/*
 * Hashes a string with SHA-1 and returns the digest as lowercase hex text; sha1 is the public
 * entry point to a private helper that takes any MessageDigest algorithm name.
 */
package com.fenbetor.lib.system.encryption

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object HashUtils {

    @Throws(NoSuchAlgorithmException::class)
    fun sha1(input: String): String {
        return hashString("SHA-1", input)
    }

    @Throws(NoSuchAlgorithmException::class)
    private fun hashString(type: String, input: String): String {
        val digest = MessageDigest.getInstance(type)
        val hexChars = "0123456789abcdef"
        val bytes = digest.digest(input.toByteArray())
        val sb = StringBuilder(2 * bytes.size)
        for (b in bytes) {
            // Each byte becomes two hex digits, high nibble first; the masks drop sign extension,
            // so byte -1 (0xff) gives "ff" and the result is always twice the digest length.
            sb.append(hexChars[b.toInt() shr 4 and 0x0f])
            sb.append(hexChars[b.toInt() and 0x0f])
        }
        return sb.toString()
    }
}
