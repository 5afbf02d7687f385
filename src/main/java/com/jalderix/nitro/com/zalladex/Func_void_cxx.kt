package com.jalderix.nitro.com.zalladex

import com.facebook.jni.HybridData
import dalvik.annotation.optimization.FastNative

/**
 * Represents the JavaScript callback `() => void`.
 * This is implemented in C++.
 * To invoke it, use `invoke(...)`, which will call the C++ function.
 */
@Suppress(
  "KotlinJniMissingFunction", "unused",
  "RedundantSuppression", "RedundantUnitReturnType", "RemoveRedundantQualifierName",
  "FunctionName", "ClassName", "UNCHECKED_CAST"
)
/**
 * Only native code constructs this. mHybridData ties this object to its C++ function.
 */
class Func_void_cxx private constructor(private val mHybridData: HybridData): Func_void {

  @FastNative
  private external fun invoke_cxx()

  override fun invoke() {
    invoke_cxx()
  }
}
