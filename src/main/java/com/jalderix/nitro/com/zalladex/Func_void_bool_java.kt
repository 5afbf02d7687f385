package com.jalderix.nitro.com.zalladex

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip
import kotlin.Unit

/**
 * Represents the Java/Kotlin callback `(isBuffering: boolean) => void`.
 * It wraps a Kotlin function.
 */
@Keep
@DoNotStrip
@Suppress("RedundantUnitReturnType", "unused")
class Func_void_bool_java(private val function: (isBuffering: Boolean) -> Unit): Func_void_bool {

  /**
   * Kept under this name so native code can still call invoke after shrinking.
   */
  @Keep
  @DoNotStrip
  override fun invoke(isBuffering: Boolean) {
    function(isBuffering)
  }
}
