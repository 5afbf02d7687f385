package com.jalderix.nitro.com.zalladex

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip
import kotlin.Unit

/**
 * Represents the Java/Kotlin callback `(event: ProgressEvent) => void`.
 * It wraps a Kotlin function.
 */
@Keep
@DoNotStrip
@Suppress("RedundantUnitReturnType", "unused")
class Func_void_ProgressEvent_java(private val function: (event: ProgressEvent) -> Unit): Func_void_ProgressEvent {

  /**
   * Kept under this name so native code can still call invoke after shrinking. Every call goes
   * straight to the wrapped lambda.
   */
  @Keep
  @DoNotStrip
  override fun invoke(event: ProgressEvent) {
    function(event)
  }
}
