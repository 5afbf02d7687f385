package com.jalderix.nitro.com.zalladex

import kotlin.Unit

/**
 * Represents the JavaScript callback `() => void`.
 */
fun interface Func_void: () -> Unit {
  /**
   * Extends the Kotlin function type, so a plain `() -> Unit` lambda converts to it.
   */
  override fun invoke()
}
