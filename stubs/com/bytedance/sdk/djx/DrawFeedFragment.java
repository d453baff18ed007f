// Stand-in for the drama SDK's draw feed (the drama SDK is served by no registry): a plain view with
// one drama of the catalogue at a time, its first episode "playing"; the next button turns the page,
// a tap on the drama opens it through the app's detail delegate. The app's listener hears what a
// player would.
package com.bytedance.sdk.djx;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DrawFeedFragment extends Fragment {
    DJXWidgetDrawParams mParams;
    int mPosition;
    private boolean mPlayed;
    private TextView mTitleView;
    private TextView mEpisodeView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.BLACK);
        mTitleView = new TextView(inflater.getContext());
        mTitleView.setTextSize(20);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setOnClickListener(v -> enter());
        root.addView(mTitleView);
        mEpisodeView = new TextView(inflater.getContext());
        mEpisodeView.setTextColor(Color.LTGRAY);
        root.addView(mEpisodeView);
        Button next = new Button(inflater.getContext());
        next.setText("下一部");
        next.setOnClickListener(v -> turn(mPosition + 1));
        root.addView(next);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        turn(mPosition);
    }

    /** Plays while shown: the feed's host hides it with the tab it sits on. */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (mParams == null || mParams.listener == null || mTitleView == null) {
            return;
        }
        if (hidden) {
            mParams.listener.onDJXVideoPause(data());
        } else if (mPlayed) {
            mParams.listener.onDJXVideoContinue(data());
        } else {
            play();
        }
    }

    private DJXDrama drama() {
        List<DJXDrama> dramas = DramaStore.INSTANCE.dramas();
        return dramas.get(mPosition % dramas.size());
    }

    void turn(int position) {
        mPosition = position;
        if (mTitleView == null) {
            return;
        }
        DJXDrama drama = drama();
        mTitleView.setText(drama.title);
        mEpisodeView.setText(drama.type + " · 第1集 / 全" + drama.total + "集");
        mPlayed = false;
        if (mParams != null && mParams.listener != null) {
            mParams.listener.onDJXPageChange(mPosition, data());
            if (!isHidden()) {
                play();
            }
        }
    }

    private void play() {
        mPlayed = true;
        mParams.listener.onDJXVideoPlay(data());
    }

    private void enter() {
        if (mParams != null && mParams.detailDelegate != null) {
            mParams.detailDelegate.onEnter(getContext(), drama(), 1);
        }
    }

    private Map<String, Object> data() {
        DJXDrama drama = drama();
        Map<String, Object> data = new HashMap<>();
        data.put("drama_id", drama.getId());
        data.put("title", drama.title);
        data.put("index", 1);
        data.put("total", drama.total);
        return data;
    }
}
