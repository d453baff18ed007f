/*
 * Supplies the drawable page rectangle to the reader and blocks the caller until one is known.
 * setRect records each reported rect in pageRect and also publishes it to a validated cache that
 * addCallback subscribers listen on. getRect sleeps in fixed steps until pageRect is non-empty,
 * the attached Book is destroyed, or the shared wait budget runs out. It then tries to force a
 * measure of the content view. attach must run before the host checks in getRect and measureLayout
 * can take effect.
 */
package com.bytedance.sdk.djx.proguard2.reader;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import com.bytedance.sdk.djx.proguard2.api.HostAware;
import com.bytedance.sdk.djx.proguard2.api.RectSource;
import com.bytedance.sdk.djx.proguard2.reader.Book;
import com.bytedance.sdk.djx.proguard2.observable.CacheValidator;
import com.bytedance.sdk.djx.proguard2.observable.ResultCallback;
import com.bytedance.sdk.djx.proguard2.observable.ValidatedCache;
import com.dragon.reader.lib.util.ReaderLog;
import com.dragon.reader.lib.widget.PageViewLayout;

import java.util.concurrent.atomic.AtomicLong;

public class PageRectMeasurer implements RectSource, HostAware {
    protected Book host;
    private final long pollIntervalMs;
    private final int maxWaitMs;
    private final Rect pageRect = new Rect();
    /**
     * Total time slept across all getRect calls; it is never reset, so once the budget is spent,
     * later calls skip the loop.
     */
    private final AtomicLong waitedMs = new AtomicLong();
    private final ValidatedCache<Rect> rectCache;

    public PageRectMeasurer() {
        // Polls every 5 ms for at most 500 ms, which is at most 100 sleeps.
        this(5L, 500);
    }

    public PageRectMeasurer(long pollIntervalMs, int maxWaitMs) {
        this.pollIntervalMs = pollIntervalMs;
        this.maxWaitMs = maxWaitMs;
        this.rectCache = new ValidatedCache<>(new CacheValidator<Rect>() {
            @Override
            public boolean isValid(Rect value) {
                // Reads pageRect when it runs, so a rect whose height equals the current page
                // height is rejected.
                return value != null && value.height() != pageRect.height();
            }
        });
    }

    @Override
    public void attach(Book host) {
        this.host = host;
        onHostReady();
    }

    @Override
    public synchronized Rect getRect() {
        // Poll until a rect is reported, the host is destroyed or the wait budget is spent
        while (pageRect.isEmpty() && waitedMs.get() < maxWaitMs) {
            try {
                // If host is not attached yet, the loop keeps polling until the budget runs out.
                if (host != null && host.isDestroyed()) break;
                // The budget is charged before sleeping, so with 5 ms steps and a 500 ms budget
                // the loop stops as soon as waitedMs reaches 500.
                waitedMs.addAndGet(pollIntervalMs);
                Thread.sleep(pollIntervalMs);
                ReaderLog.debug("rect 等待时间：%s ms", waitedMs.get());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        measureLayout();
        if (pageRect.isEmpty()) {
            ReaderLog.error("无法绘制界面，可绘制区域为零");
        }
        return pageRect;
    }

    @Override
    public void addCallback(ResultCallback<Rect> callback) {
        rectCache.subscribe(callback);
    }

    public void onHostReady() {

    }

    @Override
    public void setRect(Rect rect) {
        // Published before pageRect is overwritten, so a validity check made during publish still
        // sees the previous height.
        rectCache.publish(rect);
        pageRect.set(rect);
    }

    /**
     * Acts only while pageRect is empty and a host is attached: it forces a measure at full screen
     * size with EXACTLY specs and lays out the content, while pageRect itself changes only through
     * setRect.
     */
    public void measureLayout() {
        try {
            if (pageRect.isEmpty() && host != null) {
                View view = host.getFrameController().getContentView();
                if (view instanceof PageViewLayout) {
                    DisplayMetrics metrics = view.getResources().getDisplayMetrics();
                    int width = metrics.widthPixels;
                    int height = metrics.heightPixels;
                    int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
                    int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
                    view.measure(widthSpec, heightSpec);
                    ((PageViewLayout) view).layoutContent();
                    ReaderLog.debug("手动测量绘制区域的结果: %s", pageRect.toShortString());
                }
            }
        } catch (Exception e) {
            ReaderLog.error("手动测量绘制区域失败: %s", e.toString());
        }
    }
}
