package com.jalderix.nitro.com.zalladex

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip
import kotlin.Unit

/**
 * Represents the Java/Kotlin callback `(state: PlaybackState) => void`.
 * It wraps a Kotlin function.
 */
@Keep
@DoNotStrip
@Suppress("RedundantUnitReturnType", "unused")
class Func_void_PlaybackState_java(private val function: (state: PlaybackState) -> Unit): Func_void_PlaybackState {

  /**
   * Kept under this name so native code can still call invoke after shrinking. Every call goes
   * straight to the wrapped lambda.
   */
  @Keep
  @DoNotStrip
  override fun invoke(state: PlaybackState) {
    function(state)
  }
}
