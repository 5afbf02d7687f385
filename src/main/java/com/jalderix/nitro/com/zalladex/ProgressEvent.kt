/*
 * Carries current time, duration and playable duration as three doubles.
 */
package com.jalderix.nitro.com.zalladex

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip
import kotlin.jvm.JvmStatic

@Keep
@DoNotStrip
data class ProgressEvent(
  val currentTime: Double,
  val duration: Double,
  val playableDuration: Double
) {
  companion object {
    /**
     * Private, so Kotlin callers cannot use it; the keep annotations stop shrinkers from removing
     * or renaming it.
     */
    @DoNotStrip
    @Keep
    @JvmStatic
    private fun fromCpp(currentTime: Double, duration: Double, playableDuration: Double): ProgressEvent {
      return ProgressEvent(currentTime, duration, playableDuration)
    }
  }
}
