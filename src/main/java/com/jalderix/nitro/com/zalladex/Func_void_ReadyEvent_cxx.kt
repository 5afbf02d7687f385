package com.jalderix.nitro.com.zalladex

import com.facebook.jni.HybridData
import dalvik.annotation.optimization.FastNative

/**
 * Represents the JavaScript callback `(event: ReadyEvent) => void`.
 * This is implemented in C++.
 * To invoke it, use `invoke(...)`, which will call the C++ function.
 */
@Suppress(
  "KotlinJniMissingFunction", "unused",
  "RedundantSuppression", "RedundantUnitReturnType", "RemoveRedundantQualifierName",
  "FunctionName", "ClassName", "UNCHECKED_CAST"
)
/**
 * Only native code constructs this. mHybridData ties this object to the C++ function it forwards
 * to.
 */
class Func_void_ReadyEvent_cxx private constructor(private val mHybridData: HybridData): Func_void_ReadyEvent {

  @FastNative
  private external fun invoke_cxx(event: ReadyEvent)

  override fun invoke(event: ReadyEvent) {
    invoke_cxx(event)
  }
}
