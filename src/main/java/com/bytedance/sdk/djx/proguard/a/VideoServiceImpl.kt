/*
 * Implements the video service by forwarding each call to VideoPreloadManager, PreloadStrategy or
 * TTVideoEngine, and builds TTPlayerImpl players. A single Feed or VideoM preload, with or without
 * a callback, goes to VideoPreloadManager. A whole list goes to PreloadStrategy. init sets up the
 * shared VideoPreloadManager instance: first its preloader, then its preload size. The class holds
 * no state of its own, and only the error-code checks are decided here.
 */
package com.bytedance.sdk.djx.proguard.a

import android.content.Context
import com.bytedance.sdk.djx.core.vod.IPreloadCallback
import com.bytedance.sdk.djx.core.vod.IVideoService
import com.bytedance.sdk.djx.core.vod.player.AbstractPlayer
import com.bytedance.sdk.djx.model.Feed
import com.bytedance.sdk.djx.model.VideoM
import com.bytedance.sdk.ttplayer.player.TTPlayerImpl
import com.ss.ttvideoengine.TTVideoEngine

class VideoServiceImpl : IVideoService {

  override fun preload(videoM: VideoM, size: Long, callback: IPreloadCallback<VideoM>) {
    VideoPreloadManager.preload(videoM, size, callback)
  }

  override fun preload(feed: Feed, size: Long, callback: IPreloadCallback<Feed>) {
    VideoPreloadManager.preload(feed, size, callback)
  }

  override fun preload(list: List<VideoM>) {
    PreloadStrategy.preload(list)
  }

  override fun preload(feed: Feed, size: Long) {
    VideoPreloadManager.preload(feed, size)
  }

  override fun getCacheSize(feed: Feed): Long {
    return VideoPreloadManager.getCacheSize(feed)
  }

  override fun createTTPlayer(context: Context): AbstractPlayer {
    return TTPlayerImpl(context)
  }

  override fun init() {
    VideoPreloadManager.instance().initPreloader()
    VideoPreloadManager.instance().setPreloadSize()
  }

  override fun isNewPlayer(): Boolean {
    return VideoPreloadManager.isNewPlayer()
  }


  override fun isNewPreload(): Boolean {
    return PreloadStrategy.isNewPreload()
  }

  override fun getVersion(): String {
    return TTVideoEngine.getEngineVersion()
  }

  /**
   * Returns true only for these five fixed codes. -499981 is also the single code that
   * isErrorCodec accepts, so a codec error always counts as retryable.
   */
  override fun isErrorRetryable(errorCode: Int): Boolean {
    // retry error code
    return (
            errorCode == -9999
            || errorCode == -9997
            || errorCode == -9959
            || errorCode == -499981
            || errorCode == -9990
            )
  }

  override fun isErrorCodec(errorCode: Int): Boolean {
    return errorCode == -499981
  }

}
