/*
 * Declares updateViewProps as an external static function whose body comes from native code
 * through JNI; it takes a view spec and a StateWrapper and returns nothing.
 */
package com.jalderix.nitro.com.zalladex.views

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip
import com.facebook.react.uimanager.StateWrapper
import com.jalderix.nitro.com.zalladex.HybridVideoPlayerViewSpec

import kotlin.jvm.JvmStatic

@Suppress(
  "KotlinJniMissingFunction", "unused",
  "RedundantSuppression", "RedundantUnitReturnType",
  "SimplifyRedundantBackticks", "LocalVariableName"
)
class HybridVideoPlayerViewStateUpdater {
  companion object {
    @DoNotStrip
    @Keep
    @JvmStatic
    external fun updateViewProps(view: HybridVideoPlayerViewSpec, state: StateWrapper)
  }
}
