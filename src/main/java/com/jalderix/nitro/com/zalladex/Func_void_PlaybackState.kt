package com.jalderix.nitro.com.zalladex

import kotlin.Unit

/**
 * Represents the JavaScript callback `(state: PlaybackState) => void`.
 */
fun interface Func_void_PlaybackState: (PlaybackState) -> Unit {

  /**
   * Also a function type, so instances fit directly where `(PlaybackState) -> Unit` is expected.
   */
  override fun invoke(state: PlaybackState)
}
