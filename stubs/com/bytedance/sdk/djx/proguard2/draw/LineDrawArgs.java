// Stand-in for the novel SDK's line-drawing arguments (the novel SDK is served by no registry).
package com.bytedance.sdk.djx.proguard2.draw;

import android.graphics.Canvas;
import android.text.TextPaint;
import android.widget.FrameLayout;

import com.bytedance.sdk.djx.proguard2.reader.Book;

/** What a line is drawn with: the page's view container, canvas and paint, and the book. */
public interface LineDrawArgs {
    FrameLayout getContainer();

    Canvas getCanvas();

    TextPaint getPaint();

    Book getBook();
}
