package com.jalderix.nitro.com.zalladex

import kotlin.Unit

/**
 * Represents the JavaScript callback `(isBuffering: boolean) => void`.
 */
fun interface Func_void_bool: (Boolean) -> Unit {

  /**
   * Also a function type, so instances fit directly where `(Boolean) -> Unit` is expected.
   */
  override fun invoke(isBuffering: Boolean)
}
