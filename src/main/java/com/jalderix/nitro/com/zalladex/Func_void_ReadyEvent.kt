package com.jalderix.nitro.com.zalladex

import kotlin.Unit

/**
 * Represents the JavaScript callback `(event: ReadyEvent) => void`.
 */
fun interface Func_void_ReadyEvent: (ReadyEvent) -> Unit {

  /**
   * Also a function type, so instances fit directly where `(ReadyEvent) -> Unit` is expected.
   */
  override fun invoke(event: ReadyEvent)
}
