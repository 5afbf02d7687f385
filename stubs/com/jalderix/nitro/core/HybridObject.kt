// Stand-in for the nitro core's HybridObject, which no registry serves under this package; the real
// one ties each object to its C++ half.
package com.jalderix.nitro.core

import com.facebook.jni.HybridData

abstract class HybridObject {
  protected abstract fun createCxxPart(): CxxPart

  abstract class CxxPart(javaPart: HybridObject) {
    // Only native code calls this.
    abstract fun initHybrid(): HybridData
  }
}
