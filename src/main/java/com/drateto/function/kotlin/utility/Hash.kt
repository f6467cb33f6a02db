/*
 * Computes SHA-1 digests of strings as lowercase hexadecimal text.
 */
package com.drateto.function.kotlin.utility

import java.security.MessageDigest

object Hash {

    /**
     * Hashes the string's UTF-8 bytes and appends two hex digits per byte, so SHA-1 yields 40
     * characters.
     */
    private fun digest(algorithm: String, input: String): String {
        val bytes = MessageDigest.getInstance(algorithm).digest(input.toByteArray())
        return bytes.fold("") { str, it -> str + "%02x".format(it)}
    }

    fun hashSha1(input: String): String {
        return digest(AlgorithmType.SHA1.getType(), input)
    }

    enum class AlgorithmType(private val type: String) {
        SHA1("SHA-1");

        fun getType(): String {
            return type
        }
    }

}
