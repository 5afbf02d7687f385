// Stand-in for the nitro core's HybridView, which no registry serves under this package: a
// HybridObject that shows a View and takes its props in batches.
package com.jalderix.nitro.views

import android.view.View
import com.jalderix.nitro.core.HybridObject

abstract class HybridView : HybridObject() {
  abstract val view: View

  open fun beforeUpdate() {}

  open fun afterUpdate() {}
}
