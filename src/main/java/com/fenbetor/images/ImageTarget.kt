/*
 * Picasso Target base type whose companion build runs a setup block on a fresh TargetBuilder and
 * returns the target it builds.
 */
package com.fenbetor.images

import com.squareup.picasso.Target

abstract class ImageTarget : Target {
    companion object {
        inline fun build(block: (TargetBuilder.() -> Unit)): ImageTarget {
            val builder = TargetBuilder()
            block(builder)
            return builder.build()
        }
    }
}
