package com.fenbetor.extensions

import android.os.Bundle

fun Bundle.toMap(): Map<String, Any> = hashMapOf<String, Any>().apply {
    this@toMap.keySet().forEach {
        // Skips any key whose value is null, since the map holds only non-null values.
        this@toMap.get(it)?.let { value -> this[it] = value }
    }
}
