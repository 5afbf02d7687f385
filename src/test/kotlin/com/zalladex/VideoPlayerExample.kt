/*
 * Runs one whole playback as a program rather than a check: it asserts nothing and prints every
 * callback. The view comes through the package and its manager, as in an app. ShadowMediaPlayer
 * supplies a video of durationMs at url, with a 200 ms prepare delay and one stall. Idling the
 * main looper then plays it through on the virtual clock.
 */
package com.zalladex

import android.os.Looper
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactStylesDiffMap
import com.facebook.react.uimanager.StateWrapper
import com.facebook.react.uimanager.ThemedReactContext
import com.jalderix.nitro.R
import com.jalderix.nitro.com.zalladex.views.HybridVideoPlayerViewManager
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/**
 * Plays a video through the library as a React Native app would, printing each event:
 * mvn -q test -Dtest=VideoPlayerExample -Durl=https://example.com/stream.m3u8 -DdurationMs=3000
 * Robolectric's MediaPlayer stands in for the device: it plays a video of durationMs at url and
 * stalls it once for a moment.
 */
@RunWith(RobolectricTestRunner::class)
class VideoPlayerExample {
  @Test
  fun play() {
    val url = System.getProperty("url") ?: "https://example.com/stream.m3u8"
    // -DdurationMs must be an integer, since toInt throws on anything else.
    val durationMs = System.getProperty("durationMs")?.toInt() ?: 3000
    val app = RuntimeEnvironment.getApplication()

    // React Native: the package gives the view manager, which creates the view.
    val manager = StreamingVideoComponentNgocdaPackage().createViewManagers(ReactApplicationContext(app)).single()
      as HybridVideoPlayerViewManager
    val view = manager.createViewInstance(ThemedReactContext(app))

    // The device: a video at url that stalls for 400 ms at a third of its length.
    ShadowMediaPlayer.addMediaInfo(
      DataSource.toDataSource(url),
      ShadowMediaPlayer.MediaInfo(durationMs, 200).apply { scheduleBufferUnderrunAtOffset(durationMs / 3, 400) }
    )

    // JavaScript: props and callbacks on the hybrid view, then the manager's updateState.
    val video = view.getTag(R.id.associated_hybrid_view_tag) as HybridVideoPlayerView
    video.url = url
    // Progress prints about once per 500 ms of virtual time rather than the default 250.
    video.progressInterval = 500.0
    video.onReady = { println("ready: $it") }
    video.onProgress = { println("progress: $it") }
    video.onBuffering = { println("buffering: $it") }
    video.onStateChange = { println("state: $it") }
    video.onError = { println("error: $it") }
    video.onEnd = { println("end") }
    manager.updateState(view, ReactStylesDiffMap(), object : StateWrapper {})

    // The extra second covers the 200 ms prepare delay and the 400 ms stall, so the end is
    // reached.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(durationMs + 1000L))
  }
}
