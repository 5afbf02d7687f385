/*
 * An immutable width and height pair, compared by value because it is a data class.
 */
package com.jalderix.nitro.com.zalladex

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip
import kotlin.jvm.JvmStatic

/**
 * A width and height pair.
 */
@DoNotStrip
data class NaturalSize
@DoNotStrip
@Keep
constructor(
    val width: Double,
    val height: Double
) {
    @Keep
    companion object {
        /**
         * Private, yet static and kept, so only native code or reflection can build an instance
         * through it.
         */
        @JvmStatic
        @DoNotStrip
        @Keep
        private fun fromCpp(width: Double, height: Double): NaturalSize {
            return NaturalSize(width, height)
        }
    }
}
