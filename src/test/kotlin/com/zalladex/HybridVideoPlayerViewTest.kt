/*
 * Drives HybridVideoPlayerView under Robolectric the way React Native would: the manager creates
 * the view, props are set in one batch, and updateState follows. ShadowMediaPlayer plays
 * registered URLs on the main looper's virtual clock, so idle advances playback, progress ticks
 * and reconnect delays together. Each test records the callbacks into lists and asserts the exact
 * sequence of states and events. A URL that was never registered makes loading throw, which is how
 * the tests produce failures with code -1.
 */
package com.zalladex

import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import com.facebook.react.uimanager.ReactStylesDiffMap
import com.facebook.react.uimanager.StateWrapper
import com.facebook.react.uimanager.ThemedReactContext
import com.jalderix.nitro.R
import com.jalderix.nitro.com.zalladex.ErrorEvent
import com.jalderix.nitro.com.zalladex.PlaybackState
import com.jalderix.nitro.com.zalladex.PlaybackState.BUFFERING
import com.jalderix.nitro.com.zalladex.PlaybackState.ENDED
import com.jalderix.nitro.com.zalladex.PlaybackState.ERROR
import com.jalderix.nitro.com.zalladex.PlaybackState.IDLE
import com.jalderix.nitro.com.zalladex.PlaybackState.LOADING
import com.jalderix.nitro.com.zalladex.PlaybackState.PAUSED
import com.jalderix.nitro.com.zalladex.PlaybackState.PLAYING
import com.jalderix.nitro.com.zalladex.PlaybackState.READY
import com.jalderix.nitro.com.zalladex.PlaybackState.RECONNECTING
import com.jalderix.nitro.com.zalladex.ProgressEvent
import com.jalderix.nitro.com.zalladex.ResizeMode
import com.jalderix.nitro.com.zalladex.views.HybridVideoPlayerViewManager
import com.jalderix.nitro.core.Promise
import java.io.File
import java.net.URI
import java.nio.ByteBuffer
import java.time.Duration
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class HybridVideoPlayerViewTest {
  /**
   * view is the FrameLayout the manager returns; the hybrid object is read from its tag, and the
   * TextureView is its first child, where HybridVideoPlayerView's init puts it.
   */
  private val manager = HybridVideoPlayerViewManager()
  private val view = manager.createViewInstance(ThemedReactContext(RuntimeEnvironment.getApplication()))
  private val video = view.getTag(R.id.associated_hybrid_view_tag) as HybridVideoPlayerView
  private val textureView = (view as ViewGroup).getChildAt(0) as TextureView
  private val states = mutableListOf<PlaybackState>()
  private val progress = mutableListOf<ProgressEvent>()
  private val buffering = mutableListOf<Boolean>()
  private val errors = mutableListOf<ErrorEvent>()
  private var ends = 0
  /**
   * The newest MediaPlayer, captured by the create listener so tests can reach its listeners and
   * its shadow.
   */
  private var mediaPlayer: MediaPlayer? = null

  @Before
  fun listen() {
    ShadowMediaPlayer.setCreateListener { player, _ -> mediaPlayer = player }
    video.onStateChange = { states.add(it) }
    video.onProgress = { progress.add(it) }
    video.onBuffering = { buffering.add(it) }
    video.onError = { errors.add(it) }
    video.onEnd = { ends++ }
  }

  /**
   * The second MediaInfo argument is a prepare delay of 0 ms; schedule adds stalls or errors at
   * given offsets.
   */
  private fun register(url: String, durationMs: Int, schedule: MediaInfo.() -> Unit = {}) =
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), MediaInfo(durationMs, 0).apply(schedule))

  // As the JavaScript side does: props in one batch, then the manager's updateState.
  private fun update(props: HybridVideoPlayerView.() -> Unit) {
    video.props()
    manager.updateState(view, ReactStylesDiffMap(), object : StateWrapper {})
  }

  /**
   * Advances the main looper's clock by ms, running every player event, progress tick and
   * reconnect that falls due.
   */
  private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

  /**
   * Reads a promise's result on the spot, or null if it has not settled; this works because the
   * stub Promise calls listeners at once when it is already settled.
   */
  private fun <T> Promise<T>.outcome(): Result<T>? {
    var outcome: Result<T>? = null
    then { outcome = Result.success(it) }.catch { outcome = Result.failure(it) }
    return outcome
  }

  @Test
  fun playsAStreamToItsEnd() {
    var ready = 0.0
    video.onReady = { ready = it.duration }
    register(URL, 1000)
    update { url = URL }
    // Feeds a 60 percent buffering update straight to the listener that load registered.
    ReflectionHelpers.getField<MediaPlayer.OnBufferingUpdateListener>(mediaPlayer, "mOnBufferingUpdateListener")
      .onBufferingUpdate(mediaPlayer, 60)
    idle(1500)

    assertEquals(1.0, ready, 0.0)
    assertEquals(listOf(LOADING, READY, PLAYING, ENDED), states)
    // At the default 250 ms interval, three ticks fall before the 1 s stream ends; 60 percent of
    // 1.0 s then gives a playableDuration of 0.6.
    assertEquals(listOf(0.25, 0.5, 0.75), progress.map { it.currentTime })
    assertEquals(0.6, progress.last().playableDuration, 1e-9)
    assertEquals(1, ends)
  }

  @Test
  fun reportsBuffering() {
    // Stalls at 0.5 s for 0.3 s, which onInfo turns into BUFFERING and back to PLAYING.
    register(URL, 2000) { scheduleBufferUnderrunAtOffset(500, 300) }
    update { url = URL }
    idle(1000)

    assertEquals(listOf(true, false), buffering)
    assertEquals(listOf(LOADING, READY, PLAYING, BUFFERING, PLAYING), states)
  }

  @Test
  fun reportsErrorsOfUnreachableAndFailingStreams() {
    // The URL is not registered yet, so load throws: code -1, and not recoverable because isLive
    // is false.
    update { url = URL }
    assertEquals(listOf(LOADING, ERROR), states)
    assertEquals(-1.0, errors.single().code, 0.0)
    assertEquals(false, errors.single().recoverable)

    // An error at 0.5 s reaches the error listener with what=1 as the code; since it is handled,
    // completion never fires.
    register(OTHER_URL, 2000) { scheduleErrorAtOffset(500, 1, -1004) }
    update { url = OTHER_URL }
    idle(1000)
    assertEquals(1.0, errors.last().code, 0.0)
    assertEquals("what=1 extra=-1004", errors.last().nativeError)
    assertEquals(ERROR, states.last())
    assertEquals(0, ends)
  }

  @Test
  fun reconnectsToALiveStream() {
    // The first load fails and, being live, is recoverable; registering the URL before the 3 s
    // retry, which falls within the 5 s idle, lets the retry succeed.
    update {
      url = URL
      isLive = true
    }
    assertEquals(listOf(LOADING, RECONNECTING), states)
    assertEquals(true, errors.single().recoverable)

    register(URL, 60_000)
    idle(5000)
    assertEquals(listOf(LOADING, RECONNECTING, LOADING, READY, PLAYING), states)
  }

  @Test
  fun pausesPlaysAndStops() {
    register(URL, 5000)
    update {
      url = URL
      paused = true
    }
    // Paused before prepare, so onPrepared reports PAUSED and no ticks run.
    idle(500)
    assertEquals(listOf(LOADING, READY, PAUSED), states)
    assertTrue(progress.isEmpty())

    video.play()
    idle(600)
    assertEquals(PLAYING, states.last())
    // 600 ms of play at 250 ms gives ticks at 250 and 500 ms; pausing removes the tick, so the
    // count stays at 2.
    assertEquals(2, progress.size)

    video.pause()
    idle(600)
    assertEquals(PAUSED, states.last())
    assertEquals(2, progress.size)

    video.stop()
    assertEquals(IDLE, states.last())
    assertEquals(ShadowMediaPlayer.State.END, shadowOf(mediaPlayer).state)

    // stop released the player, so play must build a new one.
    video.play()
    idle(100)
    assertEquals(listOf(IDLE, LOADING, READY, PLAYING), states.takeLast(4))
  }

  @Test
  fun loopsWithShouldRepeat() {
    register(URL, 1000)
    update {
      url = URL
      shouldRepeat = true
    }
    // 2.5 s of a looping 1 s stream never reaches ENDED.
    idle(2500)

    assertEquals(listOf(LOADING, READY, PLAYING), states)
    assertEquals(0, ends)
  }

  @Test
  fun seeksOnlyALoadedStream() {
    // Rejected because nothing is loaded yet.
    assertTrue(video.seekTo(1.0).outcome()!!.isFailure)

    register(URL, 5000)
    update {
      url = URL
      paused = true
    }
    idle(100)
    val seek = video.seekTo(2.0)
    idle(100)
    assertTrue(seek.outcome()!!.isSuccess)
    // The paused player stays at the sought 2000 ms, so currentTime reads 2.0.
    assertEquals(2.0, video.currentTime.outcome()!!.getOrThrow(), 0.0)
  }

  @Test
  fun mutesAndSetsTheVolume() {
    register(URL, 5000)
    update {
      url = URL
      volume = 0.5
    }
    val player = shadowOf(mediaPlayer)
    // The volume set in the batch reaches the player through load's applyVolume.
    assertEquals(0.5f, player.leftVolume, 0f)

    video.muted = true
    assertEquals(0f, player.leftVolume, 0f)
    assertEquals(0f, player.rightVolume, 0f)

    video.muted = false
    assertEquals(0.5f, player.rightVolume, 0f)
  }

  @Test
  fun takesAScreenshotOnceThereIsAFrame() {
    // No layout or texture yet, so there is no bitmap to capture.
    assertTrue(video.takeScreenshot().outcome()!!.isFailure)

    layOut(320, 240)
    textureView.setSurfaceTexture(SurfaceTexture(0))
    val png = File(URI(video.takeScreenshot().outcome()!!.getOrThrow())).readBytes()

    assertArrayEquals(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte()), png.copyOf(4))
    // A PNG's IHDR chunk stores width and height as big-endian ints from byte 16, which ByteBuffer
    // reads by default.
    val size = ByteBuffer.wrap(png, 16, 8)
    assertEquals(320, size.int)
    assertEquals(240, size.int)
  }

  @Test
  fun fitsTheVideoByResizeMode() {
    register(URL, 5000)
    update { url = URL }
    ReflectionHelpers.getField<MediaPlayer.OnVideoSizeChangedListener>(mediaPlayer, "mOnVideoSizeChangedListener")
      .onVideoSizeChanged(mediaPlayer, 1600, 900)
    layOut(400, 400)

    // 1600×900 in 400×400: CONTAIN gives 1 and 0.5625, COVER gives 400/225 and 1, and FILL gives
    // the identity.
    assertEquals(listOf(1f, 0.5625f), scale())
    video.resizeMode = ResizeMode.COVER
    assertEquals(400f / 225, scale()[0], 1e-4f)
    assertEquals(1f, scale()[1], 0f)
    video.resizeMode = ResizeMode.FILL
    assertEquals(listOf(1f, 1f), scale())
  }

  @Test
  fun zoomsByPinchingOnlyWhileEnabled() {
    layOut(800, 800)
    // Ignored while zoom is disabled. Once enabled, 200 to 400 roughly doubles the zoom, and 400
    // to 100 would quarter it below 1, so it is clamped.
    pinch(200f, 400f)
    assertEquals(1f, textureView.scaleX, 0f)

    video.zoomEnabled = true
    pinch(200f, 400f)
    assertTrue(textureView.scaleX > 1.5f)
    pinch(400f, 100f)
    assertEquals(1f, textureView.scaleY, 0f)

    pinch(200f, 400f)
    video.zoomEnabled = false
    assertEquals(1f, textureView.scaleX, 0f)
  }

  // Two fingers on a horizontal line through the view's centre, moving from one span to another.
  private fun pinch(fromSpan: Float, toSpan: Float) {
    // Pointer i sits at x = 400 + (i - 0.5) * span, so two fingers lie span apart, centred on the
    // view.
    fun event(action: Int, span: Float, pointers: Int = 2): MotionEvent {
      val properties = Array(pointers) { MotionEvent.PointerProperties().apply { id = it } }
      val coords = Array(pointers) { MotionEvent.PointerCoords().apply { x = 400 + (it - 0.5f) * span; y = 400f } }
      return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, pointers, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
    }
    view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, fromSpan, 1))
    // The pointer index shifted into the action marks finger 1 going down; the span then moves in
    // four equal steps.
    view.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), fromSpan))
    for (step in 1..4) view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, fromSpan + (toSpan - fromSpan) * step / 4))
    view.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), toSpan))
    view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, toSpan, 1))
  }

  /**
   * Exact measure and layout give the TextureView a size, so its layout listener runs
   * applyTransform.
   */
  private fun layOut(width: Int, height: Int) {
    view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    view.layout(0, 0, width, height)
  }

  private fun scale(): List<Float> {
    val values = FloatArray(9)
    // getTransform(null) returns a new matrix holding the current transform.
    textureView.getTransform(null).getValues(values)
    return listOf(values[Matrix.MSCALE_X], values[Matrix.MSCALE_Y])
  }

  companion object {
    /**
     * Keys for ShadowMediaPlayer's registered media.
     */
    private const val URL = "https://example.com/stream.m3u8"
    private const val OTHER_URL = "https://example.com/movie.mp4"
  }
}
