/*
 * Lists the player's states, each paired with a fixed integer value exposed through a kept getter.
 */
package com.jalderix.nitro.com.zalladex

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@DoNotStrip
@Keep
enum class PlaybackState(@get:DoNotStrip @get:Keep val value: Int) {
  IDLE(0),
  LOADING(1),
  READY(2),
  PLAYING(3),
  PAUSED(4),
  BUFFERING(5),
  RECONNECTING(6),
  ERROR(7),
  ENDED(8);

  companion object
}
