/*
 * Checks the package as React Native would use it. Creating the managers must run the native
 * initialiser, seen as a log line starting with Successfully, and must yield one manager named
 * VideoPlayerView. A view from it, given a registered url and updateState, must report LOADING.
 * Recycling must hand back the same view with its player released to END, and null for a plain
 * FrameLayout.
 */
package com.zalladex

import android.widget.FrameLayout
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactStylesDiffMap
import com.facebook.react.uimanager.StateWrapper
import com.facebook.react.uimanager.ThemedReactContext
import com.jalderix.nitro.R
import com.jalderix.nitro.com.zalladex.PlaybackState
import com.jalderix.nitro.com.zalladex.views.HybridVideoPlayerViewManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class StreamingVideoComponentNgocdaPackageTest {
  @Test
  fun startsTheVideoPlayerViewAsReactNativeDoes() {
    val app = RuntimeEnvironment.getApplication()
    val managers = StreamingVideoComponentNgocdaPackage().createViewManagers(ReactApplicationContext(app))
    assertTrue(ShadowLog.getLogsForTag("StreamingVideoComponentNgocdaOnLoad").any { it.msg.startsWith("Successfully") })
    assertEquals(listOf("VideoPlayerView"), managers.map { it.getName() })

    val manager = managers.single() as HybridVideoPlayerViewManager
    val context = ThemedReactContext(app)
    val view = manager.createViewInstance(context)
    val video = view.getTag(R.id.associated_hybrid_view_tag) as HybridVideoPlayerView
    val states = mutableListOf<PlaybackState>()
    var player: ShadowMediaPlayer? = null
    // Set before updateState so it captures the player that load creates.
    ShadowMediaPlayer.setCreateListener { _, shadow -> player = shadow }
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), ShadowMediaPlayer.MediaInfo(1000, 0))
    video.url = URL
    video.onStateChange = { states.add(it) }
    manager.updateState(view, ReactStylesDiffMap(), object : StateWrapper {})
    assertEquals(listOf(PlaybackState.LOADING), states)

    // prepareToRecycleView reaches prepareForRecycle, whose release ends the player.
    assertSame(view, manager.prepareToRecycleView(context, view))
    assertEquals(ShadowMediaPlayer.State.END, player!!.state)
    assertNull(manager.prepareToRecycleView(context, FrameLayout(app)))
  }

  companion object {
    private const val URL = "https://example.com/stream.m3u8"
  }
}
