/*
 * Wraps one content child plus a spinner ImageView it adds itself, and moves the child down as the
 * user pulls to refresh. onInterceptTouchEvent starts a drag once the finger moves down past the
 * touch slop while the content is at its top and no refresh runs. onTouchEvent then shifts the
 * child along a damped curve and feeds the pull ratio to the spinner. On release past
 * totalDragDistance the view enters status 3 and notifies the listener; otherwise it resets.
 * setStatus is the one state machine: 0 animates back, 3 runs the refreshing animation, and 4 or 5
 * schedule a reset after 300 ms. targetTop holds the child's current top and is shared by layout,
 * dragging and the animations.
 */
package com.kq.bjmfdj.utils.view.refresh_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewCompat;

import com.kq.bjmfdj.R;

import refresh.OnRefreshListener;
import refresh.RefreshAnimation;
import refresh.RefreshAnimationListener;
import refresh.SpinnerDrawable;

public class PullToRefreshView extends ViewGroup {

  /**
   * Started from setStatus(3); resetAnimation is started from animateBackToStart.
   */
  public final RefreshAnimation refreshingAnimation = new RefreshAnimation(this,0);


  public final RefreshAnimation resetAnimation = new RefreshAnimation(this,1);

  public static final int STATE_RESET = 0; // reset到顶部


  /**
   * pullRatio captured when an animation starts, alongside animStartTop.
   */
  public float animStartRatio;




  public View target;// 刷新view
  public final ImageView spinnerView;
  public final SpinnerDrawable spinnerDrawable;

  /**
   * Example: a 248 px finger drag is halved to 124 px, giving ratio 1.0 when totalDragDistance is
   * 124.
   */
  public float pullRatio; // pull ratio of pullup height to totalDragDistance

  public final int touchSlop;
  /**
   * 62dp rounded to pixels: at density 2, 124 + 0.5 truncates to 124.
   */
  public final int totalDragDistance; // refresh when pull height up this height

  /**
   * setTextColor stores the last color resource id applied here and skips repeats; it starts at
   * -1.
   */
  public int activePointerId = MotionEvent.INVALID_POINTER_ID;

  // 动画开始的绘制位置。
  public int animStartTop;
  /**
   * The child's current top, refreshed by every offsetTargetBy; onLayout adds it so a pulled child
   * keeps its offset across layout passes.
   */
  public int targetTop;

  public float initialTouchY;
  public boolean isDragging;

  // 1 小于totalDragDistance, 2 大于totalDragDistance, 3 刷新中, 4 刷新完成, 5 出现错误
  public int status = 1;
  /**
   * Called once per release beyond totalDragDistance, just after status 3 is set.
   */
  public OnRefreshListener refreshListener;


  public static SpinnerDrawable getSpinnerDrawable(PullToRefreshView          view){


    return  view.spinnerDrawable;
  }

  /**
   * The content child's own paddings, captured once in ensureTarget and reapplied in status 3 with
   * the bottom padding replaced.
   */
  public int paddingBottom;
  public int paddingLeft;
  public int paddingRight;
  public int paddingTop;

  public final RefreshAnimationListener animationListener
           =new RefreshAnimationListener(this);



  public PullToRefreshView(Context context, AttributeSet attrs) {
    super(context, attrs);


    final ViewConfiguration configuration = ViewConfiguration.get(context);
    touchSlop = configuration.getScaledTouchSlop();
    final float dragOffset = 62f * getResources().getDisplayMetrics().density;
    totalDragDistance = (int) (dragOffset + 0.5f);

    spinnerView = new ImageView(context);
    spinnerDrawable = new SpinnerDrawable(getContext(), this);
    spinnerView.setImageDrawable(spinnerDrawable);
    // Takes a color resource id, which setTextColor resolves through the resources.
    setTextColor(R.color.rp__default_text_color);
    // Stays hidden until the first status change in setStatus.
    spinnerView.setVisibility(View.GONE);
    addView(spinnerView);

    setWillNotDraw(false);
    ViewCompat.setChildrenDrawingOrderEnabled(this, true);
  }

  /**
   * true starts the refreshing state; false sets status 4, which resets after 300 ms.
   */
  public void setRefreshing(final boolean refreshing) {
    if (refreshing) {
      setStatus(3);
    } else {
      setStatus(4);
    }
  }

  @Override
  public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    // Without a content child nothing is laid out.
    ensureTarget();
    if (target == null) return;

    final int height = getMeasuredHeight();
    final int width = getMeasuredWidth();
    final int paddingLeft = getPaddingLeft();
    final int paddingTop = getPaddingTop();
    final int paddingRight = getPaddingRight();
    final int paddingBottom = getPaddingBottom();

    final View target = this.target;
    final int childLeft = paddingLeft;
    final int childTop = paddingTop + targetTop;
    final int childWidth = width + paddingLeft - paddingRight;
    final int childHeight = height + paddingTop - paddingBottom;

    // Adding targetTop to both the top and bottom edges shifts the child without resizing it.
    target.layout(childLeft, childTop, childWidth, targetTop + childHeight);

    // The spinner is not offset by targetTop, so it stays fixed while the content moves.
    spinnerView.layout(
        paddingLeft, paddingTop, childWidth, childHeight);
  }

  public final void ensureTarget() {
    if (target != null) return;

    // Picks the first child that is not the spinner. Inflated children are added after the
    // constructor has already added the spinner.
    if (getChildCount() > 0) {
      for (int i = 0; i < getChildCount(); i++) {
        View child = getChildAt(i);
        if (child != spinnerView) {
          target = child;

          paddingBottom = child.getPaddingBottom();
          paddingLeft = child.getPaddingLeft();
          paddingRight = child.getPaddingRight();
          paddingTop = child.getPaddingTop();

          break;
        }
      }
    }
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    ensureTarget();

    if (target == null) return;

    // The child and the spinner are both measured exactly to this view's size minus its padding.
    final int width =
        MeasureSpec.makeMeasureSpec(
            getMeasuredWidth() - getPaddingRight() - getPaddingLeft(), MeasureSpec.EXACTLY);
    final int height =
        MeasureSpec.makeMeasureSpec(
            getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
    target.measure(width, height);

    spinnerView.measure(width, height);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // The view never intercepts when disabled, when the content can still scroll up, or while
    // status 3 runs.
    if (!isEnabled() || ViewCompat.canScrollVertically(target, -1) || status == 3) return false;

    final int action = MotionEventCompat.getActionMasked(ev);
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        // A zero offset resyncs targetTop and the spinner offset without moving anything.
        offsetTargetBy(0);
        isDragging = false;
        final float down = ev.getY();
        if (down == -1) return false;
        initialTouchY = down;
        break;
      case MotionEvent.ACTION_MOVE:
        final float y = ev.getY();
        if (y == -1f) return false;
        // Only a downward move beyond the slop starts a drag; upward moves never do.
        if ((y - initialTouchY) > touchSlop && !isDragging) isDragging = true;

        break;
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        isDragging = false;
        break;
    }
    // Once dragging, ancestors are asked not to steal the gesture.
    if (isDragging) requestDisallowInterceptTouchEvent(true);
    return isDragging;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!isDragging) return super.onTouchEvent(event);

    final int action = MotionEventCompat.getActionMasked(event);
    switch (action) {
      case MotionEvent.ACTION_MOVE:
        {
          final float y = event.getY();
          // The pull moves at half the finger's speed.
          float yDiff = (y - initialTouchY) * 0.5f;
          pullRatio = yDiff / totalDragDistance;
          // Dragging above the start point ends handling of this move.
          if (pullRatio < 0) return false;
          float boundedDragPercent = Math.min(1f, Math.abs(pullRatio));
          float extraOS = Math.abs(yDiff) - totalDragDistance;
          float slingshotDist = totalDragDistance;
          // Example with totalDragDistance 124: a finger 372 px down gives yDiff 186, pullRatio
          // 1.5 and extraOS 62, so this is 0.5; tensionPercent is (0.125 - 0.015625) * 2 =
          // 0.21875, extraMove is 13.56, and targetY is 137. At most extraMove is a quarter of the
          // distance, so targetY is capped at 155.
          float tensionSlingshotPercent = Math.max(0, Math.min(extraOS, slingshotDist * 2) / slingshotDist);
          float tensionPercent = (float) ((tensionSlingshotPercent / 4) - Math.pow((tensionSlingshotPercent / 4), 2)) * 2f;
          float extraMove = slingshotDist * tensionPercent / 2;
          int targetY = (int) ((slingshotDist * boundedDragPercent) + extraMove);

          spinnerDrawable.setProgress(pullRatio);

          // Moving by the difference makes targetTop end up equal to targetY.
          offsetTargetBy(targetY - targetTop);
          if(pullRatio < 1)  setStatus(1);
          else setStatus(2);

          break;
        }
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        {
          float yDiff = (event.getY() - initialTouchY) * 0.5f;
          isDragging = false;
          // The release must be strictly beyond the distance; a ratio of exactly 1 resets.
          if (yDiff > totalDragDistance) {
            setStatus(3);
            if (refreshListener != null) refreshListener.onRefresh();
          } else setStatus(STATE_RESET);
          return false;
        }
    }
    return true;
  }



  public void setStatus(int status) {
    // Setting the current status again is a no-op, so repeated setRefreshing(true) calls start
    // nothing new.
    if (this.status == status) return;

    if (spinnerView.getVisibility() == View.GONE) spinnerView.setVisibility(View.VISIBLE);

    this.status = status;
    switch (status) {
      case STATE_RESET:
        animateBackToStart();
        break;
      case 3:
        spinnerDrawable.setProgress(1f);
        ensureTarget();

        // Captures where the pull stopped so the animation can start from it.
        animStartTop = targetTop;
        animStartRatio = pullRatio;

        Animation refreshingAnim = refreshingAnimation;
        refreshingAnim.reset();
        refreshingAnim.setDuration(400);
        refreshingAnim.setInterpolator(interpolator);
        spinnerView.clearAnimation();
        spinnerView.startAnimation(refreshingAnim);
        spinnerDrawable.start();

        targetTop = target.getTop();
        // While refreshing, the child's bottom padding becomes totalDragDistance; its other
        // paddings are the ones ensureTarget captured.
        target.setPadding(paddingLeft, paddingTop, paddingRight, totalDragDistance);
        break;
      case 4:
      case 5:
        // Statuses 4 and 5 both return to STATE_RESET after 300 ms, which runs animateBackToStart.
        postDelayed(
            new Runnable() {
              @Override
              public void run() {
                setStatus(PullToRefreshView.STATE_RESET);
              }
            },
            300);
        break;
    }
  }

  public final DecelerateInterpolator interpolator  = new DecelerateInterpolator(2f)  ;


  // 回弹到顶部
  public final void animateBackToStart() {
    animStartTop = targetTop;
    animStartRatio = pullRatio;
    // The duration scales with the pull: ratio 1.5 gives 600 ms and ratio 0 gives 0 ms; abs covers
    // negative ratios.
    long duration = Math.abs((long) (animStartRatio * 400f));

    Animation resetAnim = resetAnimation;
    resetAnim.reset();
    resetAnim.setDuration(duration);
    resetAnim.setInterpolator(interpolator);
    // Only the reset animation gets animationListener.
    resetAnim.setAnimationListener(animationListener);
    spinnerView.clearAnimation();
    spinnerView.startAnimation(resetAnim);
  }



  /**
   * Needs a non-null target. The spinner drawable's offset accumulates the same delta, so it
   * tracks the content's movement.
   */
  public final void offsetTargetBy(int offset) {
    target.offsetTopAndBottom(offset);

    spinnerDrawable.offset += offset;

    spinnerDrawable.invalidateSelf();

    targetTop = target.getTop();
  }

  public int getTotalDragDistance() {
    return totalDragDistance;
  }

  public int getStatus() {
    return status;
  }

  public void setOnRefreshListener(final OnRefreshListener listener) {
    this.refreshListener = listener;
  }

  public void setTextColor(final int color) {
    if (activePointerId == color) return;

    activePointerId = color;
    // The resource id is resolved through the drawable's parent view's resources before it is
    // applied to the spinner text paint.
    spinnerDrawable.textPaint.setColor(spinnerDrawable.parent.getResources().getColor(color));
  }

}
