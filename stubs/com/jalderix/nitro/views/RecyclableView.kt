// Stand-in for the nitro core's RecyclableView, which no registry serves under this package.
package com.jalderix.nitro.views

interface RecyclableView {
  fun prepareForRecycle()
}
