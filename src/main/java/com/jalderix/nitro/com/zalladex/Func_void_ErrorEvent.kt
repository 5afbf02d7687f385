package com.jalderix.nitro.com.zalladex

import kotlin.Unit

/**
 * Represents the JavaScript callback `(event: ErrorEvent) => void`.
 */
fun interface Func_void_ErrorEvent: (ErrorEvent) -> Unit {

  /**
   * Also a function type, so instances fit directly where `(ErrorEvent) -> Unit` is expected.
   */
  override fun invoke(event: ErrorEvent)
}
