/*
 * Collects standalone helpers: fading a view in or out, building an encrypted payload string,
 * Base64 and hex encoding, converting bitmaps to and from Base64 text, and small collection,
 * number and string utilities. encrypt relies on base64Encode and toHexString from this file, and
 * the Runnable overload of animateVisibility delegates to the lambda version.
 */
package com.fenbetor.fenbetor.extensions

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Base64
import android.util.SparseArray
import android.view.View
import com.google.gson.JsonObject
import java.io.ByteArrayOutputStream
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

fun View.animateVisibility(
        visibility: Int,
        duration: Long,
        startBlock: (() -> Unit)? = null,
        endBlock: (() -> Unit)? = null) {
    when (visibility) {
        // Visibility is changed only in the end action, so the view stays visible while its alpha
        // fades to 0.
        View.GONE, View.INVISIBLE -> {
            animate().alpha(0f).setDuration(duration)
                        .withEndAction {
                            this.visibility = visibility
                            endBlock?.invoke()
                        }
                        .withStartAction { startBlock?.invoke() }
                        .start()
        }
        View.VISIBLE -> {
            animate().alpha(1f).setDuration(duration)
                        .withStartAction {
                            // Alpha is reset to 0 before the view is made visible, so a hidden
                            // view fades in from transparent instead of popping in.
                            alpha = 0f
                            this.visibility = View.VISIBLE
                            startBlock?.invoke()
                        }
                        .withEndAction {
                            endBlock?.invoke()
                        }
                        .start()
        }
        else -> throw IllegalArgumentException("Visibility must be View.GONE, View.INVISIBLE, or View.VISIBLE")
    }
}

fun View.animateVisibility(
        visibility: Int,
        duration: Long,
        startRunnable: Runnable? = null,
        endRunnable: Runnable? = null) {
    this.animateVisibility(
            visibility = visibility,
            duration = duration,
            startBlock = startRunnable?.let { it::run },
            endBlock = endRunnable?.let { it::run }
    )
}

/**
 * Encrypts with AES-CBC under a fresh random 16-byte IV, so the same text gives different output
 * on each call. It then signs base64(iv)+base64(ciphertext) with HMAC-SHA256 under the same key.
 * The result is Base64 of a JSON object with the fields iv, value and mac.
 */
fun String.encrypt(): String {
    // generate AES secret key from the fixed key string
    val iv = ByteArray(16)
    SecureRandom().nextBytes(iv)

    val raw = "PLACEHOLDER_AES_KEY_32_BYTES_XXX".toByteArray()
    val skeySpec = SecretKeySpec(raw, "AES")

    // Instantiate the cipher
    val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
    cipher.init(Cipher.ENCRYPT_MODE, skeySpec, IvParameterSpec(iv))


    val clear = this.toByteArray()
    val encrypted = cipher.doFinal(clear)

    val mac = Mac.getInstance("HmacSHA256");
    mac.init(skeySpec);
    val hash = mac.doFinal((iv.base64Encode() + encrypted.base64Encode()).toByteArray());
    val json = JsonObject()
    json.addProperty("iv", iv.base64Encode())
    json.addProperty("value", encrypted.base64Encode())
    json.addProperty("mac", hash.toHexString())
    return json.toString().toByteArray().base64Encode()
}

fun ByteArray.base64Encode(): String = Base64.encodeToString(this, Base64.NO_CLOSE or Base64.NO_WRAP)

/**
 * Masks each byte to 0..255 and pads it to two lowercase hex digits: byte -1 becomes "ff" and byte
 * 10 becomes "0a".
 */
fun ByteArray.toHexString(): String {
    var hex = ""
    for (byte in this) {
        val part = Integer.toHexString(byte.toInt() and 0xFF).toLowerCase()
        hex += if (part.length == 1) "0$part" else part
    }
    return hex
}

/**
 * Values are returned in index order, which for a SparseArray is ascending key order.
 */
fun <T> SparseArray<T>.values(): ArrayList<T> {
    val values = ArrayList<T>(this.size())
    (0 until size()).forEach {
        values.add(this.valueAt(it))
    }
    return values
}

fun Float.clamp(min: Float, max: Float): Float {
    return Math.max(Math.min(this, max), min)
}

/**
 * Takes the upper-cased first character of each space-separated word. Empty pieces from repeated
 * spaces add nothing, so "ann  lee" gives "AL".
 */
fun String.initials(): String = if (this.isEmpty()) "" else this.split(" ")
        .map { if (it.isEmpty()) "" else it.first().toUpperCase().toString() }
        .joinToString("")

/**
 * Vibrates for 1 ms at the lowest amplitude, and only on API 26 or later; older devices get no
 * feedback.
 */
fun Context.buttonFeedback() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        (getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(VibrationEffect.createOneShot(1, 1))
    }
}

/**
 * PNG is lossless, so the quality value of 100 is ignored. Base64.DEFAULT inserts line breaks,
 * which the DEFAULT decoding in toBitmap accepts.
 */
fun Bitmap.toByteString(): String {
    val byteArrayOutputStream = ByteArrayOutputStream()
    this.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
    val byteArray = byteArrayOutputStream.toByteArray()
    return Base64.encodeToString(byteArray, Base64.DEFAULT)
}

fun String.toBitmap(): Bitmap {
    val encodeByte = Base64.decode(this, Base64.DEFAULT)
    return BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.size)
}
