/*
 * Plays the stream at url with a MediaPlayer drawn onto a TextureView, and reports state,
 * progress, buffering, errors and the end through the callback props. Props arrive in batches, and
 * afterUpdate reloads only when url or headers differ from what the current player was built from.
 * load creates a fresh player and prepares it asynchronously. onPrepared then marks it loaded, and
 * applyPaused starts it along with the repeating progressTick on the main-looper handler. fail and
 * stop tear the player down through release, which also cancels every tick and reconnect posted to
 * that handler, and every state change passes through setState, which drops repeats.
 */
package com.zalladex

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.ScaleGestureDetector
import android.view.Surface
import android.view.TextureView
import android.widget.FrameLayout
import com.facebook.react.uimanager.ThemedReactContext
import com.jalderix.nitro.com.zalladex.ErrorEvent
import com.jalderix.nitro.com.zalladex.HybridVideoPlayerViewSpec
import com.jalderix.nitro.com.zalladex.NaturalSize
import com.jalderix.nitro.com.zalladex.PlaybackState
import com.jalderix.nitro.com.zalladex.ProgressEvent
import com.jalderix.nitro.com.zalladex.ReadyEvent
import com.jalderix.nitro.com.zalladex.ResizeMode
import com.jalderix.nitro.com.zalladex.StreamProtocol
import com.jalderix.nitro.core.Promise
import com.jalderix.nitro.views.RecyclableView
import java.io.File
import java.io.IOException

/**
 * The Android side of VideoPlayerView: plays the stream at url through MediaPlayer onto a
 * TextureView. Times given to JavaScript are seconds.
 */
class HybridVideoPlayerView(private val context: ThemedReactContext) : HybridVideoPlayerViewSpec(), RecyclableView {
  private val textureView = TextureView(context)
  /**
   * The view React Native places; the TextureView fills it, and it receives the touches used for
   * pinch zoom.
   */
  override val view = FrameLayout(context)
  /**
   * Everything posted here, progress ticks and reconnects alike, runs on the main thread and is
   * dropped by release.
   */
  private val handler = Handler(Looper.getMainLooper())
  private var player: MediaPlayer? = null
  /**
   * Set by onPrepared and cleared by release; MediaPlayer's duration and position are read only
   * while it is true, through loadedPlayer.
   */
  private var prepared = false
  private var surface: Surface? = null
  /**
   * The url and headers the current player was built from; afterUpdate compares against them, and
   * null after recycling forces the next update to load.
   */
  private var loadedUrl: String? = null
  private var loadedHeaders: Map<String, String>? = null
  /**
   * The last state reported; setState skips any state equal to it.
   */
  private var state = PlaybackState.IDLE
  /**
   * Buffered share of the stream, 0 to 100, from the buffering listener; each load resets it.
   */
  private var bufferedPercent = 0
  /**
   * The video's pixel size from the size-changed listener; while either is 0, applyTransform keeps
   * the identity matrix.
   */
  private var videoWidth = 0
  private var videoHeight = 0
  /**
   * Seeks waiting for MediaPlayer's seek-complete callback; one callback resolves every promise in
   * the list.
   */
  private val pendingSeeks = mutableListOf<Promise<Unit>>()

  // The player once it is prepared, when its position and duration can be read.
  private val loadedPlayer: MediaPlayer?
    get() = player?.takeIf { prepared }

  /**
   * Emits progress and reposts itself each progressInterval ms; it stops on its own once no
   * prepared player remains, and pausing, completion and release remove it.
   */
  private val progressTick = object : Runnable {
    override fun run() {
      val player = loadedPlayer ?: return
      val duration = seconds(player.duration)
      // playableDuration is the buffered share of the duration: a 1000 ms stream at 60 percent
      // gives 1.0 * 60 / 100 = 0.6 s.
      onProgress?.invoke(ProgressEvent(seconds(player.currentPosition), duration, duration * bufferedPercent / 100))
      // The interval is read each time the next tick is scheduled, and toLong drops fractions, so
      // 250.9 waits 250 ms.
      handler.postDelayed(this, progressInterval.toLong())
    }
  }

  private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
    // Each scale step multiplies the current zoom, so a pinch from a 200 px to a 400 px span
    // roughly doubles it; setZoom keeps it at 1 or more.
    override fun onScale(detector: ScaleGestureDetector): Boolean {
      setZoom(textureView.scaleX * detector.scaleFactor)
      return true
    }
  })

  init {
    view.addView(textureView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
    // The Surface exists only while the TextureView has a texture; it is handed to the current
    // player here and to later players by load.
    textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
      override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
        surface = Surface(texture).also { player?.setSurface(it) }
      }

      // The player is detached before the Surface is released so it stops drawing to it; returning
      // true lets the TextureView release the SurfaceTexture.
      override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
        player?.setSurface(null)
        surface?.release()
        surface = null
        return true
      }

      override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {}

      override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {}
    }
    // The fit depends on the TextureView's size, so it is recomputed on every layout change.
    textureView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> applyTransform() }
    // Touches are consumed only while zoom is enabled and the detector takes them; otherwise the
    // view leaves them unconsumed.
    view.setOnTouchListener { _, event -> zoomEnabled && scaleDetector.onTouchEvent(event) }
  }

  // Props
  override var url = ""
  /**
   * Sent with the data source request; a change reloads the stream at the next afterUpdate, just
   * as a url change does.
   */
  override var headers: Map<String, String> = emptyMap()
  /**
   * Applied at once to a live player and again by each load.
   */
  override var shouldRepeat = false
    set(value) {
      field = value
      player?.isLooping = value
    }
  /**
   * Before the player is prepared this is only stored; onPrepared applies it.
   */
  override var paused = false
    set(value) {
      field = value
      applyPaused()
    }
  override var muted = false
    set(value) {
      field = value
      applyVolume()
    }
  /**
   * MediaPlayer takes 0 to 1 per channel; both channels get the same level unless muted.
   */
  override var volume = 1.0
    set(value) {
      field = value
      applyVolume()
    }
  /**
   * Used in this class only to fill in ErrorEvent.
   */
  override var streamProtocol = StreamProtocol.HLS
  override var resizeMode = ResizeMode.CONTAIN
    set(value) {
      field = value
      applyTransform()
    }
  override var zoomEnabled = false
    set(value) {
      field = value
      if (!value) setZoom(1f)
    }
  /**
   * Milliseconds between progress events.
   */
  override var progressInterval = 250.0
  /**
   * Chooses between retrying and ERROR in fail, and is sent as the error's recoverable flag.
   */
  override var isLive = false
  override var onReady: ((ReadyEvent) -> Unit)? = null
  override var onProgress: ((ProgressEvent) -> Unit)? = null
  override var onBuffering: ((Boolean) -> Unit)? = null
  override var onStateChange: ((PlaybackState) -> Unit)? = null
  override var onError: ((ErrorEvent) -> Unit)? = null
  override var onEnd: (() -> Unit)? = null

  /**
   * Both getters resolve at once, with 0 while no player is prepared.
   */
  override val currentTime: Promise<Double>
    get() = Promise.resolved(loadedPlayer?.let { seconds(it.currentPosition) } ?: 0.0)

  override val duration: Promise<Double>
    get() = Promise.resolved(loadedPlayer?.let { seconds(it.duration) } ?: 0.0)

  /**
   * Because it compares against what was loaded, a prop batch that repeats the same url and
   * headers does not restart the stream.
   */
  override fun afterUpdate() {
    if (url != loadedUrl || headers != loadedHeaders) load()
  }

  /**
   * Clearing loadedUrl and loadedHeaders makes the next afterUpdate load even an unchanged url;
   * state is reset silently, without onStateChange.
   */
  override fun prepareForRecycle() {
    release()
    loadedUrl = null
    loadedHeaders = null
    state = PlaybackState.IDLE
  }

  // Methods
  override fun play() {
    // paused is cleared before any reload so the new player starts as soon as it is prepared; with
    // no player, as after stop or a failure, the current url is loaded again.
    paused = false
    if (player == null) load()
  }

  override fun pause() {
    paused = true
  }

  override fun stop() {
    // loadedUrl is kept, so an update with the same url will not reload; only play or a changed
    // url starts a new player.
    release()
    setState(PlaybackState.IDLE)
  }

  /**
   * Rejects while nothing is prepared. Seconds become whole milliseconds, so 2.5 gives 2500, and
   * the promise resolves on the next seek-complete callback.
   */
  override fun seekTo(positionSeconds: Double): Promise<Unit> {
    val player = loadedPlayer ?: return Promise.rejected(IllegalStateException("No video is loaded"))
    val promise = Promise<Unit>()
    pendingSeeks.add(promise)
    player.seekTo((positionSeconds * 1000).toInt())
    return promise
  }

  override fun takeScreenshot(): Promise<String> {
    // bitmap is null until the TextureView has a texture and a size; the frame is saved as a PNG
    // to a new file in the cache directory, and the promise carries its file URI.
    val bitmap = textureView.bitmap ?: return Promise.rejected(IllegalStateException("No frame to capture"))
    return try {
      val file = File.createTempFile("screenshot", ".png", context.cacheDir)
      file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
      Promise.resolved(Uri.fromFile(file).toString())
    } catch (e: IOException) {
      Promise.rejected(e)
    }
  }

  override fun presentAirPlayPicker() {
    Log.w(TAG, "AirPlay exists only on Apple devices; presentAirPlayPicker does nothing on Android")
  }

  /**
   * Always starts over: release drops the old player, its pending ticks and any reconnect. url and
   * headers are recorded before the blank check, so a blank url counts as loaded and is not
   * retried on later updates.
   */
  private fun load() {
    release()
    loadedUrl = url
    loadedHeaders = headers
    bufferedPercent = 0
    if (url.isBlank()) {
      setState(PlaybackState.IDLE)
      return
    }
    val player = MediaPlayer()
    this.player = player
    // LOADING is reported before setDataSource, so a source that fails at once shows LOADING and
    // then ERROR or RECONNECTING.
    setState(PlaybackState.LOADING)
    player.setOnPreparedListener { onPrepared(it) }
    player.setOnInfoListener { _, what, _ -> onInfo(what) }
    player.setOnBufferingUpdateListener { _, percent -> bufferedPercent = percent }
    player.setOnVideoSizeChangedListener { _, width, height ->
      videoWidth = width
      videoHeight = height
      applyTransform()
    }
    player.setOnSeekCompleteListener {
      pendingSeeks.forEach { it.resolve(Unit) }
      pendingSeeks.clear()
    }
    // With isLooping set, MediaPlayer restarts instead of completing, so ENDED and onEnd do not
    // occur.
    player.setOnCompletionListener {
      handler.removeCallbacks(progressTick)
      setState(PlaybackState.ENDED)
      onEnd?.invoke()
    }
    // Returning true marks the error handled, so MediaPlayer does not also call the completion
    // listener and onEnd stays silent.
    player.setOnErrorListener { _, what, extra ->
      fail(what, "Playback failed", "what=$what extra=$extra")
      true
    }
    try {
      player.setDataSource(context, Uri.parse(url), headers)
      player.isLooping = shouldRepeat
      applyVolume()
      // Without a surface yet, onSurfaceTextureAvailable attaches it once the texture appears.
      surface?.let { player.setSurface(it) }
      player.prepareAsync()
    } catch (e: Exception) {
      // -1 marks a failure thrown during setup, apart from the player's own error codes.
      fail(-1, "Could not load the stream", e.toString())
    }
  }

  private fun onPrepared(player: MediaPlayer) {
    prepared = true
    // onReady goes out before READY; applyPaused then reports PLAYING or PAUSED.
    onReady?.invoke(ReadyEvent(seconds(player.duration), NaturalSize(player.videoWidth.toDouble(), player.videoHeight.toDouble())))
    setState(PlaybackState.READY)
    applyPaused()
  }

  /**
   * A stall reports BUFFERING, and its end returns to PAUSED or PLAYING according to the paused
   * prop. Returning false leaves every info code unhandled.
   */
  private fun onInfo(what: Int): Boolean {
    when (what) {
      MediaPlayer.MEDIA_INFO_BUFFERING_START -> {
        onBuffering?.invoke(true)
        setState(PlaybackState.BUFFERING)
      }
      MediaPlayer.MEDIA_INFO_BUFFERING_END -> {
        onBuffering?.invoke(false)
        setState(if (paused) PlaybackState.PAUSED else PlaybackState.PLAYING)
      }
    }
    return false
  }

  /**
   * release comes first, cancelling progress and any earlier reconnect, so at most one retry is
   * pending. A live stream retries every 3 s until a load succeeds; anything else stops in ERROR.
   */
  private fun fail(code: Int, message: String, nativeError: String) {
    release()
    onError?.invoke(ErrorEvent(code.toDouble(), message, streamProtocol, nativeError, isLive))
    if (isLive) {
      setState(PlaybackState.RECONNECTING)
      handler.postDelayed({ load() }, RECONNECT_DELAY_MS)
    } else {
      setState(PlaybackState.ERROR)
    }
  }

  // Stops progress, any pending reconnect and the player.
  private fun release() {
    // A null token removes every callback and message posted through handler, progressTick and
    // reconnects alike.
    handler.removeCallbacksAndMessages(null)
    player?.release()
    player = null
    prepared = false
  }

  /**
   * Does nothing until prepared. The isPlaying checks keep repeated calls from starting a second
   * tick chain, and the first progress event comes one interval after start, not at 0.
   */
  private fun applyPaused() {
    val player = loadedPlayer ?: return
    if (paused) {
      if (player.isPlaying) player.pause()
      handler.removeCallbacks(progressTick)
      setState(PlaybackState.PAUSED)
    } else if (!player.isPlaying) {
      player.start()
      setState(PlaybackState.PLAYING)
      handler.postDelayed(progressTick, progressInterval.toLong())
    }
  }

  private fun applyVolume() {
    // muted overrides volume without changing it, so unmuting restores the earlier level.
    val level = if (muted) 0f else volume.toFloat()
    player?.setVolume(level, level)
  }

  // The TextureView stretches the video over the view; this scales it back to the video's shape.
  private fun applyTransform() {
    val viewWidth = textureView.width.toFloat()
    val viewHeight = textureView.height.toFloat()
    val matrix = Matrix()
    // Example: a 1600×900 video in a 400×400 view gives fitX 0.25 and fitY about 0.444. CONTAIN
    // takes 0.25, scaling by 1600*0.25/400 = 1 and 900*0.25/400 = 0.5625 about the centre. COVER
    // takes 0.444, giving about 1.78 and 1. FILL or an unknown size keeps the identity matrix,
    // leaving the stretch.
    if (resizeMode != ResizeMode.FILL && videoWidth > 0 && videoHeight > 0 && viewWidth > 0 && viewHeight > 0) {
      val fitX = viewWidth / videoWidth
      val fitY = viewHeight / videoHeight
      val scale = if (resizeMode == ResizeMode.COVER) maxOf(fitX, fitY) else minOf(fitX, fitY)
      matrix.setScale(videoWidth * scale / viewWidth, videoHeight * scale / viewHeight, viewWidth / 2, viewHeight / 2)
    }
    textureView.setTransform(matrix)
  }

  private fun setZoom(zoom: Float) {
    // Zoom under 1 is raised to 1 so the video never shrinks; it scales the TextureView itself, on
    // top of the fit transform.
    textureView.scaleX = maxOf(1f, zoom)
    textureView.scaleY = maxOf(1f, zoom)
  }

  private fun setState(newState: PlaybackState) {
    // Repeats are dropped, so onStateChange sees only changes.
    if (newState == state) return
    state = newState
    onStateChange?.invoke(newState)
  }

  /**
   * 1500 ms becomes 1.5 s.
   */
  private fun seconds(milliseconds: Int) = milliseconds / 1000.0

  companion object {
    private const val TAG = "HybridVideoPlayerView"
    private const val RECONNECT_DELAY_MS = 3000L
  }
}
