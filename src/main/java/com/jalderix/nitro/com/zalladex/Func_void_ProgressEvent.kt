package com.jalderix.nitro.com.zalladex

import kotlin.Unit

/**
 * Represents the JavaScript callback `(event: ProgressEvent) => void`.
 */
fun interface Func_void_ProgressEvent: (ProgressEvent) -> Unit {

  /**
   * Also a function type, so instances fit directly where `(ProgressEvent) -> Unit` is expected.
   */
  override fun invoke(event: ProgressEvent)
}
