/*
 * Four stream protocols, each tied to a fixed integer read via a kept getter.
 */
package com.jalderix.nitro.com.zalladex

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@DoNotStrip
@Keep
enum class StreamProtocol(@get:DoNotStrip @get:Keep val value: Int) {
  HLS(0),
  RTSP(1),
  RTMP(2),
  MP4(3);

  companion object
}
