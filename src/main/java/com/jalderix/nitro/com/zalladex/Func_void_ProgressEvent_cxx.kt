package com.jalderix.nitro.com.zalladex

import com.facebook.jni.HybridData
import dalvik.annotation.optimization.FastNative

/**
 * Represents the JavaScript callback `(event: ProgressEvent) => void`.
 * This is implemented in C++.
 * To invoke it, use `invoke(...)`, which will call the C++ function.
 */
@Suppress(
  "KotlinJniMissingFunction", "unused",
  "RedundantSuppression", "RedundantUnitReturnType", "RemoveRedundantQualifierName",
  "FunctionName", "ClassName", "UNCHECKED_CAST"
)
/**
 * Only native code constructs this. mHybridData ties this object to the C++ function that invoke
 * forwards to.
 */
class Func_void_ProgressEvent_cxx private constructor(private val mHybridData: HybridData): Func_void_ProgressEvent {

  @FastNative
  private external fun invoke_cxx(event: ProgressEvent)

  override fun invoke(event: ProgressEvent) {
    invoke_cxx(event)
  }
}
