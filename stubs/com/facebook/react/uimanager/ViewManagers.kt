// Stand-ins for React Native's view managers and what they are handed (its Android package is not
// served here). They let the project's managers run and do none of the host's work.
package com.facebook.react.uimanager

import android.content.Context
import android.content.ContextWrapper
import android.view.View

/**
 * Takes only a base Context; React Native's ThemedReactContext is a ReactContext built from a
 * ReactApplicationContext and a base context.
 */
class ThemedReactContext(base: Context) : ContextWrapper(base)

class ReactStylesDiffMap

interface StateWrapper

abstract class ViewManager<T : View, C> {
  abstract fun getName(): String

  abstract fun createViewInstance(reactContext: ThemedReactContext): T

  open fun updateState(view: T, props: ReactStylesDiffMap, stateWrapper: StateWrapper): Any? = null

  open fun prepareToRecycleView(reactContext: ThemedReactContext, view: T): T? = view

  /**
   * Empty here; in React Native it turns on view recycling, keeping dropped views for reuse
   * through prepareToRecycleView.
   */
  protected fun setupViewRecycling() {}
}

abstract class SimpleViewManager<T : View> : ViewManager<T, Nothing>()
