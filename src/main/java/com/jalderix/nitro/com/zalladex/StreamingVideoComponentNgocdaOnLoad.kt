/*
 * Loads the StreamingVideoComponentNgocda shared library and remembers success, so later calls
 * return at once.
 */
package com.jalderix.nitro.com.zalladex

import android.util.Log

import kotlin.jvm.JvmStatic

class StreamingVideoComponentNgocdaOnLoad {
  companion object {
    private const val TAG = "StreamingVideoComponentNgocdaOnLoad"
    private var didLoad = false
    @JvmStatic
    fun initializeNative() {
        if (didLoad) return
        try {
          Log.i(TAG, "Loading StreamingVideoComponentNgocda C++ library...")
          System.loadLibrary("StreamingVideoComponentNgocda")
          Log.i(TAG, "Successfully loaded StreamingVideoComponentNgocda C++ library!")
          // Set only after loadLibrary returns, so a failed load leaves it false and the next call
          // tries again.
          didLoad = true
        } catch (e: Error) {
          Log.e(TAG, "Failed to load StreamingVideoComponentNgocda C++ library! Is it properly installed and linked? " +
                    "Is the name correct? (see `CMakeLists.txt`, at `add_library(...)`)", e)
          // Rethrows after logging, so the caller gets the loader's Error.
          throw e
        }
    }
  }
}
