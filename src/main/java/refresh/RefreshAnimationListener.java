package refresh;

import android.view.View;
import android.view.animation.Animation;

import com.kq.bjmfdj.utils.view.refresh_view.PullToRefreshView;

/** At the end of the spring back: stops and hides the spinner and restores the content padding. */
public class RefreshAnimationListener implements Animation.AnimationListener {
  private final PullToRefreshView view;

  public RefreshAnimationListener(PullToRefreshView view) {
    this.view = view;
  }

  @Override
  public void onAnimationStart(Animation animation) {
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    // Ends the spinner's turning, which otherwise keeps invalidating itself every frame.
    PullToRefreshView.getSpinnerDrawable(view).stop();
    view.spinnerView.setVisibility(View.GONE);
    // Puts the view's stored padding back on the content.
    view.target.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom);
    view.status = 1;
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }
}
