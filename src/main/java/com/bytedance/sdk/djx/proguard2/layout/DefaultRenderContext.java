/*
 * Mutable LineDrawArgs implementation that gathers what drawing code needs: the book, a chapter
 * id, a text paint, a canvas and a container layout. The book is fixed at construction. The other
 * four can be replaced through setters that return this, so one context can be retargeted in a
 * chain such as ctx.setCanvas(c).setPaint(p) instead of being rebuilt. The getters are declared
 * non-null but return whatever was last set, so setters must not be given null.
 */
package com.bytedance.sdk.djx.proguard2.layout;

import android.graphics.Canvas;
import android.text.TextPaint;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.bytedance.sdk.djx.proguard2.reader.Book;
import com.bytedance.sdk.djx.proguard2.draw.LineDrawArgs;

public class DefaultRenderContext implements LineDrawArgs {

    private final Book book;

    private String chapterId;

    private TextPaint paint;

    private Canvas canvas;

    private FrameLayout container;

    public DefaultRenderContext setContainer(FrameLayout container) {
        this.container = container;
        return this;
    }

    public DefaultRenderContext setChapterId(String chapterId) {
        this.chapterId = chapterId;
        return this;
    }

    @NonNull
    @Override
    public FrameLayout getContainer() {
        return container;
    }

    public DefaultRenderContext setCanvas(Canvas canvas) {
        this.canvas = canvas;
        return this;
    }

    public DefaultRenderContext setPaint(TextPaint paint) {
        this.paint = paint;
        return this;
    }

    public DefaultRenderContext(@NonNull Book book, @NonNull String chapterId
            , @NonNull FrameLayout container, @NonNull Canvas canvas, @NonNull TextPaint paint) {
        this.book = book;
        this.chapterId = chapterId;
        this.container = container;
        this.canvas = canvas;
        this.paint = paint;
    }

    @NonNull
    @Override
    public Canvas getCanvas() {
        return canvas;
    }

    @NonNull
    @Override
    public TextPaint getPaint() {
        return paint;
    }

    @NonNull
    @Override
    public Book getBook() {
        return book;
    }
}
