/*
 * Adapts a Kotlin lambda to the Func_void interface: each call to invoke runs the wrapped function
 * once, with no arguments and no result.
 */
package com.jalderix.nitro.com.zalladex

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip
import kotlin.Unit

/**
 * Represents the Java/Kotlin callback `() => void`.
 * It wraps a Kotlin function.
 */
@Keep
@DoNotStrip
@Suppress("RedundantUnitReturnType", "unused")
class Func_void_java(private val function: () -> Unit): Func_void {

  /**
   * Kept under this name so native code can still call invoke after shrinking.
   */
  @Keep
  @DoNotStrip
  override fun invoke() {
    function()
  }
}
