/*
 * Pairs a duration with a NaturalSize; the private, kept factory just forwards both values to the
 * constructor.
 */
package com.jalderix.nitro.com.zalladex

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip
import kotlin.jvm.JvmStatic

@Keep
@DoNotStrip
data class ReadyEvent(
  val duration: Double,
  val naturalSize: NaturalSize
) {
  companion object {
    @DoNotStrip
    @Keep
    @JvmStatic
    private fun fromCpp(duration: Double, naturalSize: NaturalSize): ReadyEvent {
      return ReadyEvent(duration, naturalSize)
    }
  }
}
