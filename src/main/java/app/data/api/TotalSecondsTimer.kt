/*
 * Counts elapsed seconds into done.mTotalSec and posts whole minutes to mMinuteCallback, looping
 * until its coroutine is cancelled.
 */
package app.data.api

import com.kq.bjmfdj.api.GnTimeCalcAndDone

import kotlinx.coroutines.delay
import kotlinx.coroutines.yield

/**
     * 计算总秒数
     */
    class TotalSecondsTimer(private val done: GnTimeCalcAndDone) {

        suspend fun start() {
            delay(1000L)
            while (true) {
                done. mTotalSec++
                if (done. mTotalSec % 60 == 0L) {
                    done. mMinuteCallback.postValue(done. mTotalSec / 60)
                }
                // 如果被暂停，轮询等待直到不再暂停
                    while (done. isPaused) {
                        // yield lets the loop be cancelled or share its thread while paused.
                        yield()
                    }

                delay(1000L)
            }

        }

    }
