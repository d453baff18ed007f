// Stand-in for RollingTextView (com.yy.mobile.rollingtextview), which no registry serves: a TextView that
// sets its text at once and runs a plain animator of the set duration, so the app's listeners still hear it.

package com.yy.mobile.rollingtextview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

import com.yy.mobile.rollingtextview.strategy.CharOrderStrategy;

import java.util.ArrayList;
import java.util.List;

public class RollingTextView extends AppCompatTextView {
    private long animationDuration = 750L;
    private Interpolator animationInterpolator = new LinearInterpolator();
    private CharOrderStrategy charStrategy;
    private final StringBuilder charOrder = new StringBuilder();
    private List<Animator.AnimatorListener> listeners;
    private ValueAnimator animator;

    public RollingTextView(Context context) {
        super(context);
    }

    public RollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RollingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public long getAnimationDuration() {
        return animationDuration;
    }

    public void setAnimationDuration(long duration) {
        animationDuration = duration;
    }

    public Interpolator getAnimationInterpolator() {
        return animationInterpolator;
    }

    public void setAnimationInterpolator(Interpolator interpolator) {
        animationInterpolator = interpolator;
    }

    public CharOrderStrategy getCharStrategy() {
        return charStrategy;
    }

    /**
     * The strategy is only stored and read back, unlike the library, which uses it to pick the
     * characters each position rolls through; here the text changes at once whatever is set.
     */
    public void setCharStrategy(CharOrderStrategy strategy) {
        charStrategy = strategy;
    }

    /**
     * Orders added here are kept but never read, unlike the library, where they give the character
     * sequences a changing position scrolls through.
     */
    public void addCharOrder(CharSequence order) {
        charOrder.append(order);
    }

    public void addAnimatorListener(Animator.AnimatorListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        boolean changed = !String.valueOf(text).contentEquals(getText() == null ? "" : getText());
        super.setText(text, type);
        // The constructor sets text before this class's fields exist: no animation then.
        if (changed && listeners != null) {
            if (animator != null) {
                animator.cancel();
            }
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(animationDuration);
            animator.setInterpolator(animationInterpolator);
            for (Animator.AnimatorListener l : listeners) {
                animator.addListener(l);
            }
            post(() -> b(animator));
        }
    }

    /** Starts the posted text-change animation. */
    public static void b(ValueAnimator animator) {
        if (animator != null) {
            animator.start();
        }
    }
}
