package refresh;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.kq.bjmfdj.utils.view.refresh_view.PullToRefreshView;

/**
 * Moves the content of a PullToRefreshView from where the pull left it: mode 0 to the refreshing
 * position (the drag distance), mode 1 back to the top.
 */
public class RefreshAnimation extends Animation {
  private final PullToRefreshView view;
  private final int mode;

  public RefreshAnimation(PullToRefreshView view, int mode) {
    this.view = view;
    this.mode = mode;
  }

  @Override
  protected void applyTransformation(float interpolatedTime, Transformation t) {
    int endTop = mode == 0 ? view.getTotalDragDistance() : 0;
    float endRatio = mode == 0 ? 1f : 0f;
    // Linear from the start top. For example, start 40, end 120 and time 0.5 give 80.
    int top = view.animStartTop + (int) ((endTop - view.animStartTop) * interpolatedTime);
    view.pullRatio = view.animStartRatio + (endRatio - view.animStartRatio) * interpolatedTime;
    // offsetTargetBy moves relative to the current top, so only the difference is passed.
    view.offsetTargetBy(top - view.targetTop);
    // Only the spring back drives the arc from pullRatio. While refreshing, the spinner turns on
    // its own.
    if (mode == 1) {
      PullToRefreshView.getSpinnerDrawable(view).setProgress(view.pullRatio);
    }
  }
}
