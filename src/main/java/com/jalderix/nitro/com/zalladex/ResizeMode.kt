/*
 * Three resize modes, each tied to a fixed integer via a kept getter.
 */
package com.jalderix.nitro.com.zalladex

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@DoNotStrip
@Keep
enum class ResizeMode(@get:DoNotStrip @get:Keep val value: Int) {
  CONTAIN(0),
  COVER(1),
  FILL(2);

  companion object
}
