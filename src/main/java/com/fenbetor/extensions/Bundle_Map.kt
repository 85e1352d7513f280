package com.fenbetor.extensions

import android.os.Bundle

fun Bundle.toMap(): Map<String, Any> = hashMapOf<String, Any>().apply {
    this@toMap.keySet().forEach {
        // Throws on any key whose value is null, since the map holds only non-null values.
        this[it] = this@toMap.get(it)!!
    }
}
