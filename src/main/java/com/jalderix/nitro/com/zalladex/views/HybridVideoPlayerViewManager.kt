/*
 * Registers HybridVideoPlayerView with React Native under the name "VideoPlayerView".
 * createViewInstance stores the hybrid wrapper in a tag on the Android view it returns, and state
 * updates and recycling read the wrapper back from that tag, so they depend on views made here.
 * Each state update runs beforeUpdate, then passes the StateWrapper to the external updater, then
 * runs afterUpdate.
 */
package com.jalderix.nitro.com.zalladex.views

import android.view.View

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip
import com.facebook.react.uimanager.ReactStylesDiffMap
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.StateWrapper
import com.facebook.react.uimanager.ThemedReactContext
import com.jalderix.nitro.R
import com.jalderix.nitro.views.RecyclableView
import com.zalladex.HybridVideoPlayerView

@DoNotStrip
@Keep
@Suppress(
  "KotlinJniMissingFunction", "unused",
  "RedundantSuppression", "RedundantUnitReturnType",
  "SimplifyRedundantBackticks"
)
class HybridVideoPlayerViewManager : SimpleViewManager<View>() {
  init {
    // Recycling is turned on only when HybridVideoPlayerView implements RecyclableView; the check
    // compares classes, so it is settled once per manager.
    if (RecyclableView::class.java.isAssignableFrom(HybridVideoPlayerView::class.java)) {
      super.setupViewRecycling()
    }
  }

  @Keep
  @DoNotStrip
  override fun getName(): String = "VideoPlayerView"

  @Keep
  @DoNotStrip
  override fun createViewInstance(reactContext: ThemedReactContext): View {
    val hybridView = HybridVideoPlayerView(reactContext)
    val view = hybridView.view
    view.setTag(R.id.associated_hybrid_view_tag, hybridView)
    return view
  }

  @Keep
  @DoNotStrip
  override fun updateState(view: View, props: ReactStylesDiffMap, stateWrapper: StateWrapper): Any? {
    // A view with no tag, or a tag of another type, throws an Error rather than being skipped.
    val hybridView = view.getTag(R.id.associated_hybrid_view_tag) as? HybridVideoPlayerView ?: throw Error("Couldn't find view ${view} in local views table!")
    hybridView.beforeUpdate()
    HybridVideoPlayerViewStateUpdater.updateViewProps(hybridView, stateWrapper)
    hybridView.afterUpdate()
    return super.updateState(view, props, stateWrapper)
  }

  @DoNotStrip
  @Keep
  override fun prepareToRecycleView(reactContext: ThemedReactContext, view: View): View? {
    super.prepareToRecycleView(reactContext, view)
    val hybridView = view.getTag(R.id.associated_hybrid_view_tag) as? HybridVideoPlayerView
      ?: return null
    return if (hybridView is RecyclableView) {
      // recycle the underlying view, return the wrapper back to RN to be reused.
      hybridView.prepareForRecycle()
      hybridView.view
    } else {
      // recycling of this view is not supported, do not reuse it.
      null
    }
  }
}
