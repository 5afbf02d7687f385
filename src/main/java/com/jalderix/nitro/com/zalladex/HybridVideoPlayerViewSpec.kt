/*
 * Declares the abstract video player view that a concrete subclass must implement, and links its
 * callback properties to native code. Each callback property has a private get/set pair with a
 * _cxx suffix that no Kotlin code here calls. Those getters wrap the stored lambda in a matching
 * _java wrapper, and the setters store the incoming callback interface directly. createCxxPart
 * ties this Kotlin object to its native half through CxxPart, whose initHybrid is implemented
 * natively.
 */
package com.jalderix.nitro.com.zalladex

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.facebook.proguard.annotations.DoNotStrip
import com.jalderix.nitro.core.HybridObject
import com.jalderix.nitro.core.Promise
import com.jalderix.nitro.views.HybridView
import kotlin.Unit

/**
 * A Kotlin class representing the VideoPlayerView HybridView that needs to be implemented.
 */
@Suppress("KotlinJniMissingFunction", "PropertyName", "RedundantUnitReturnType", "unused")
@DoNotStrip
abstract class HybridVideoPlayerViewSpec: HybridView() {

  // Default implementation of `HybridObject.toString()`
  override fun toString(): String {
    return "[HybridObject VideoPlayerView]"
  }

  // Properties
  @get:Keep
  @get:DoNotStrip
  @set:Keep
  @set:DoNotStrip
  abstract var url: String

  @get:Keep
  @get:DoNotStrip
  @set:Keep
  @set:DoNotStrip
  abstract var headers: Map<String, String>

  @get:Keep
  @get:DoNotStrip
  @set:Keep
  @set:DoNotStrip
  abstract var shouldRepeat: Boolean

  @get:Keep
  @get:DoNotStrip
  @set:Keep
  @set:DoNotStrip
  abstract var paused: Boolean

  @get:Keep
  @get:DoNotStrip
  @set:Keep
  @set:DoNotStrip
  abstract var muted: Boolean

  @get:Keep
  @get:DoNotStrip
  @set:Keep
  @set:DoNotStrip
  abstract var volume: Double

  @get:Keep
  @get:DoNotStrip
  @set:Keep
  @set:DoNotStrip
  abstract var streamProtocol: StreamProtocol

  @get:Keep
  @get:DoNotStrip
  @set:Keep
  @set:DoNotStrip
  abstract var resizeMode: ResizeMode

  @get:Keep
  @get:DoNotStrip
  @set:Keep
  @set:DoNotStrip
  abstract var zoomEnabled: Boolean

  @get:Keep
  @get:DoNotStrip
  @set:Keep
  @set:DoNotStrip
  abstract var progressInterval: Double

  /**
   * Callback properties are nullable, and null means no listener; the _cxx accessors below pass
   * null through unchanged.
   */
  @get:Keep
  @get:DoNotStrip
  @set:Keep
  @set:DoNotStrip
  abstract var onReady: Function1<in ReadyEvent, Unit>?

  @get:Keep
  @get:DoNotStrip
  @set:Keep
  @set:DoNotStrip
  abstract var onProgress: Function1<in ProgressEvent, Unit>?

  @get:Keep
  @get:DoNotStrip
  @set:Keep
  @set:DoNotStrip
  abstract var onBuffering: Function1<in Boolean, Unit>?

  @get:Keep
  @get:DoNotStrip
  @set:Keep
  @set:DoNotStrip
  abstract var onStateChange: Function1<in PlaybackState, Unit>?

  @get:Keep
  @get:DoNotStrip
  @set:Keep
  @set:DoNotStrip
  abstract var onError: Function1<in ErrorEvent, Unit>?

  @get:Keep
  @get:DoNotStrip
  @set:Keep
  @set:DoNotStrip
  abstract var onEnd: Function0<Unit>?

  @get:Keep
  @get:DoNotStrip
  @set:Keep
  @set:DoNotStrip
  abstract var isLive: Boolean

  /**
   * This property is read-only and typed as a Promise, so the value arrives asynchronously rather
   * than as a plain Double.
   */
  @get:Keep
  @get:DoNotStrip
  abstract val currentTime: Promise<Double>

  @get:Keep
  @get:DoNotStrip
  abstract val duration: Promise<Double>

  // Methods
  @Keep
  @DoNotStrip
  abstract fun play()

  @Keep
  @DoNotStrip
  abstract fun pause()

  @Keep
  @DoNotStrip
  abstract fun stop()

  /**
   * Unlike play and pause, this returns a Promise<Unit> that a caller can wait on.
   */
  @Keep
  @DoNotStrip
  abstract fun seekTo(positionSeconds: Double): Promise<Unit>

  @Keep
  @DoNotStrip
  abstract fun takeScreenshot(): Promise<String>

  @Keep
  @DoNotStrip
  abstract fun presentAirPlayPicker()

  // Private C++ Bridge
  private fun getOnReady_cxx(): Func_void_ReadyEvent? {
    // The property is read once into a local, so the null check and the wrap use the same value
    // even if onReady is reassigned between them. Each non-null read allocates a new wrapper
    // around the same lambda.
    val __result = onReady
    if (__result == null) {
      return null
    } else {
      return Func_void_ReadyEvent_java(__result)
    }
  }

  private fun setOnReady_cxx(onReady: Func_void_ReadyEvent?) {
    // No unwrapping is needed, because Func_void_ReadyEvent is already a (ReadyEvent) -> Unit. A
    // Func_void_ReadyEvent_cxx passed in is stored as is, so invoking onReady later forwards
    // through invoke_cxx.
    this.onReady = onReady
  }

  private fun getOnProgress_cxx(): Func_void_ProgressEvent? {
    val __result = onProgress
    if (__result == null) {
      return null
    } else {
      return Func_void_ProgressEvent_java(__result)
    }
  }

  private fun setOnProgress_cxx(onProgress: Func_void_ProgressEvent?) {
    this.onProgress = onProgress
  }

  private fun getOnBuffering_cxx(): Func_void_bool? {
    val __result = onBuffering
    if (__result == null) {
      return null
    } else {
      return Func_void_bool_java(__result)
    }
  }

  private fun setOnBuffering_cxx(onBuffering: Func_void_bool?) {
    this.onBuffering = onBuffering
  }

  private fun getOnStateChange_cxx(): Func_void_PlaybackState? {
    val __result = onStateChange
    if (__result == null) {
      return null
    } else {
      return Func_void_PlaybackState_java(__result)
    }
  }

  private fun setOnStateChange_cxx(onStateChange: Func_void_PlaybackState?) {
    this.onStateChange = onStateChange
  }

  private fun getOnError_cxx(): Func_void_ErrorEvent? {
    val __result = onError
    if (__result == null) {
      return null
    } else {
      return Func_void_ErrorEvent_java(__result)
    }
  }

  private fun setOnError_cxx(onError: Func_void_ErrorEvent?) {
    this.onError = onError
  }

  private fun getOnEnd_cxx(): Func_void? {
    val __result = onEnd
    if (__result == null) {
      return null
    } else {
      // onEnd takes no argument, but it is wrapped and stored the same way, as a plain Function0.
      return Func_void_java(__result)
    }
  }

  private fun setOnEnd_cxx(onEnd: Func_void?) {
    this.onEnd = onEnd
  }

  // Hybrid Setup
  override fun createCxxPart(): CxxPart {
    // Each call builds a new CxxPart bound to this view. Its natively implemented initHybrid
    // supplies the HybridData that links the two halves.
    return CxxPart(this)
  }

  companion object {
    protected const val TAG = "HybridVideoPlayerViewSpec"
  }

  @DoNotStrip
  @Keep
  protected open class CxxPart(
    javaPart: HybridVideoPlayerViewSpec
  ): HybridObject.CxxPart(javaPart) {
    external override fun initHybrid(): HybridData
  }
}
