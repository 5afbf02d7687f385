/*
 * Registers the library with React Native: it offers no native modules, only the VideoPlayerView
 * manager. The companion's init runs initializeNative once, when the class is first loaded, before
 * any manager can be created.
 */
package com.zalladex

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.jalderix.nitro.com.zalladex.StreamingVideoComponentNgocdaOnLoad
import com.jalderix.nitro.com.zalladex.views.HybridVideoPlayerViewManager

/**
 * The package that React Native's autolinking creates: it loads the C++ half once and hands over the
 * VideoPlayerView manager.
 */
class StreamingVideoComponentNgocdaPackage : ReactPackage {
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = emptyList()

  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> =
    listOf(HybridVideoPlayerViewManager())

  companion object {
    init {
      StreamingVideoComponentNgocdaOnLoad.initializeNative()
    }
  }
}
