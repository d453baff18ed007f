// Stand-in for the Android-PickerView wheel widget (com.contrarywind.view.WheelView), which no registry
// serves: only what the project's message handler reads. p is how far the wheel has scrolled, r the
// offset still to scroll, d the executor its smooth scroll runs on, e that scroll's future.
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

public class WheelView extends View {
    public final ScheduledExecutorService d = Executors.newSingleThreadScheduledExecutor();
    public ScheduledFuture<?> e;
    public float p;
    public int r;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Stops the running smooth scroll, if any. */
    public void a() {
        if (e != null && !e.isCancelled()) {
            e.cancel(true);
            e = null;
        }
    }
}
