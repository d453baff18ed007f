/*
 * Draws the pull-to-refresh spinner in two modes chosen by running. Before a refresh, setProgress
 * clamps the pull to 0..1 and the arc sweeps that share of a circle from the top. Between start
 * and stop, each draw asks for another, so the arc keeps turning. Nothing is drawn until the
 * caller sets offset above 0.
 */
package refresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;

/**
 * The spinner above the content of a PullToRefreshView: an arc that grows with the pull progress
 * and turns while refreshing, with the status text under it. offset is the content's top, so the
 * spinner sits in the gap the pull opens.
 */
public class SpinnerDrawable extends Drawable implements Animatable {
  public final View parent;
  public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public int offset;

  private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final float density;
  private final RectF arcBounds = new RectF();
  private float progress;
  private boolean running;
  private long startTime;

  public SpinnerDrawable(Context context, View parent) {
    this.parent = parent;
    density = context.getResources().getDisplayMetrics().density;
    arcPaint.setStyle(Paint.Style.STROKE);
    arcPaint.setStrokeWidth(2f * density);
    arcPaint.setColor(0xFF999999);
    textPaint.setTextSize(12f * density);
    textPaint.setTextAlign(Paint.Align.CENTER);
  }

  /**
   * Values outside 0..1 are clamped, e.g. 1.4 becomes 1 and -0.2 becomes 0, so the sweep never
   * passes a full circle.
   */
  public void setProgress(float progress) {
    this.progress = Math.max(0f, Math.min(1f, progress));
    invalidateSelf();
  }

  @Override
  public void draw(Canvas canvas) {
    if (offset <= 0) return;
    float radius = 10f * density;
    float cx = getBounds().exactCenterX();
    // The spinner sits 8 dp above the middle of the gap, e.g. offset 200 px at density 2 gives cy
    // = 100 - 16 = 84.
    float cy = offset / 2f - 8f * density;
    arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
    // Running, the start angle turns 0.36 degrees per ms, one full turn each 1000 ms, so 250 ms
    // after start() gives 90. Otherwise the arc starts at -90, the top.
    float start = running ? ((SystemClock.uptimeMillis() - startTime) % 1000L) * 0.36f : -90f;
    // Running, the arc is a fixed 270 degrees. Otherwise it is 360 times progress, e.g. 0.5 draws
    // a half circle.
    canvas.drawArc(arcBounds, start, running ? 270f : 360f * progress, false, arcPaint);
    // The release text appears only once progress reaches 1. Below that the pull text shows.
    String text = running ? "正在刷新" : (progress >= 1f ? "释放刷新" : "下拉刷新");
    canvas.drawText(text, cx, cy + radius + 16f * density, textPaint);
    // Asking for the next frame from inside draw is what keeps the spin going. stop() clears
    // running, which ends the loop.
    if (running) invalidateSelf();
  }

  @Override
  public void start() {
    running = true;
    // startTime anchors the spin angle, so every start begins the arc at angle 0.
    startTime = SystemClock.uptimeMillis();
    invalidateSelf();
  }

  @Override
  public void stop() {
    running = false;
    invalidateSelf();
  }

  @Override
  public boolean isRunning() {
    return running;
  }

  @Override
  public void setAlpha(int alpha) {
    arcPaint.setAlpha(alpha);
    textPaint.setAlpha(alpha);
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    arcPaint.setColorFilter(colorFilter);
  }

  @Override
  public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }
}
