/*
 * Decides on each page change whether a page view shows its content, a loading spinner or an error
 * message. renderPage reads the PageData from each PageChangeEvent: a Throwable stored under the
 * error argument wins, an empty line list means loading, and anything else counts as content.
 * Overlay views are created once per page view, kept as view tags under two resource ids, and
 * afterwards only switched between VISIBLE and GONE. Subclasses can restyle the overlays by
 * overriding the create methods, or react to them through the attach hooks.
 */
package com.bytedance.sdk.djx.proguard2.reader;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.kq.bjmfdj.R;
import com.bytedance.sdk.djx.proguard2.api.PageStateHandler;
import com.bytedance.sdk.djx.proguard2.reader.Book;
import com.bytedance.sdk.djx.proguard2.layout.PageChangeEvent;
import com.bytedance.sdk.djx.proguard2.layout.PageData;
import com.dragon.reader.lib.util.ReaderUtils;
import com.dragon.reader.lib.widget.PageViewLayout;

/**
 * Renders loading/error overlays based on page state.
 */
public class PageStateRenderer implements PageStateHandler {
    /**
     * Tag keys under which each page view keeps its own loading and error overlay, so later
     * renders reuse them instead of creating new ones.
     */
    private static final int loadingTag = R.id.reader_state_loading_layout;
    private static final int errorTag = R.id.reader_state_error_layout;

    protected Book host;

    @Override
    public void attach(Book host) {
        this.host = host;
        onPageAttached();
    }

    /**
     * Called when renderer attached.
     */
    public void onPageAttached() {

    }

    /**
     * Called before the loading view is shown.
     */
    public void onLoadingViewAttached(View view) {

    }

    /**
     * Called before the error view is shown.
     */
    public void onErrorViewAttached(View view, Throwable error) {

    }

    @Override
    public void onPageChanged(PageChangeEvent event) {
        renderPage(event.getPageView(), event.getPageData());
    }

    private void renderPage(PageViewLayout pageView, PageData data) {
        // With no data the page is cleared and the overlays keep whatever visibility they had.
        if (data == null) {
            pageView.setPageData(null);
        } else {
            Object error = data.getArgument("key_reader_error_throwable");
            if (error instanceof Throwable) {
                showError(pageView, (Throwable) error);
                // Page data is cleared whenever an overlay is shown, so the view holds no page
                // data while the error or loading view is up.
                pageView.setPageData(null);
            } else if (data.getLineList().isEmpty()) {
                showLoading(pageView);
                pageView.setPageData(null);
            } else {
                pageView.setPageData(data);
                hideStateViews(pageView);
            }
        }
    }

    private void showLoading(PageViewLayout pageView) {
        // The error overlay is hidden first, so after any render at most one of the two overlays
        // is visible.
        Object errorObj = pageView.getTag(errorTag);
        if (errorObj instanceof View) {
            ((View) errorObj).setVisibility(View.GONE);
        }
        Object obj = pageView.getTag(loadingTag);
        if (obj instanceof View) {
            View v = (View) obj;
            onLoadingViewAttached(v);
            v.setVisibility(View.VISIBLE);
        } else {
            View v = createLoadingView(pageView);
            onLoadingViewAttached(v);
            // createLoadingView already adds the view, so this check stops a default view from
            // being added twice while still adding one that an override returns unattached.
            int index = pageView.indexOfChild(v);
            if (index == -1) {
                pageView.addView(v);
            }
            pageView.setTag(loadingTag, v);
        }
    }

    private void showError(PageViewLayout pageView, @NonNull Throwable throwable) {
        Object obj = pageView.getTag(loadingTag);
        if (obj instanceof View) {
            ((View) obj).setVisibility(View.GONE);
        }
        Object errorObj = pageView.getTag(errorTag);
        if (errorObj instanceof View) {
            View v = (View) errorObj;
            // A reused error view keeps the text it was created with; only this hook sees the new
            // throwable.
            onErrorViewAttached(v, throwable);
            v.setVisibility(View.VISIBLE);
        } else {
            View v = createErrorView(pageView, throwable);
            onErrorViewAttached(v, throwable);
            int index = pageView.indexOfChild(v);
            if (index == -1) {
                pageView.addView(v);
            }
            pageView.setTag(errorTag, v);
        }
    }

    @NonNull
    public View createErrorView(PageViewLayout pageView, @NonNull Throwable throwable) {
        TextView textView = new TextView(pageView.getContext());
        float textSize = ReaderUtils.scaleTextSize(pageView.getContext(), 15f);
        textView.setTextSize(textSize);
        // Shows the throwable's message at 15 scaled through ReaderUtils.scaleTextSize; a null
        // message leaves the view blank.
        textView.setText(throwable.getMessage());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        pageView.addView(textView, layoutParams);
        return textView;
    }

    @NonNull
    public View createLoadingView(PageViewLayout pageView) {
        ProgressBar progressBar = new ProgressBar(pageView.getContext());
        // The spinner is a 100 dp square, converted to pixels and centred in the page view.
        int size = ReaderUtils.dpToPx(pageView.getContext(), 100.0F);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size);
        layoutParams.gravity = Gravity.CENTER;
        pageView.addView(progressBar, layoutParams);
        return progressBar;
    }

    /**
     * Runs once real content is set so that neither overlay covers it; overlays that were never
     * created are skipped.
     */
    private void hideStateViews(PageViewLayout pageView) {
        Object loadingObj = pageView.getTag(loadingTag);
        if (loadingObj instanceof View) {
            ((View) loadingObj).setVisibility(View.GONE);
        }
        Object errorObj = pageView.getTag(errorTag);
        if (errorObj instanceof View) {
            ((View) errorObj).setVisibility(View.GONE);
        }
    }
}
