// Stand-in for the drama SDK's drama player page (the drama SDK is served by no registry): a plain
// view that shows the drama, the episode and the speed, and tells the app's listeners what a player
// would. An episode past the free and unlocked ones waits for the app's unlock listener. A tap on the
// player pauses the playing episode (its clock holds) and the next tap continues it.
package com.bytedance.sdk.djx;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class DramaDetailFragment extends Fragment {
    /** How long an episode plays at speed 1, on the wall clock (a test's looper clock jumps). */
    static final long EPISODE_MS = 60_000L;
    private static final ScheduledExecutorService CLOCK = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "djx-player");
        thread.setDaemon(true);
        return thread;
    });

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ScheduledFuture<?> mCompletion;
    DJXDrama mDrama;
    IDJXDramaListener mListener;
    IDJXDramaUnlockListener mUnlockListener;
    int mIndex;
    float mSpeed = 1f;
    private boolean mPaused;
    private long mLeft;
    private TextView mEpisodeView;
    private TextView mStateView;
    private Button mUnlockButton;

    static DramaDetailFragment of(DJXWidgetDramaDetailParams params) {
        DramaDetailFragment fragment = new DramaDetailFragment();
        if (params != null) {
            fragment.mDrama = DramaStore.INSTANCE.find(params.id);
            fragment.mListener = params.listener;
            fragment.mUnlockListener = params.unlockListener;
            fragment.mIndex = Math.max(params.index, 1);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.BLACK);
        root.setOnClickListener(v -> tap());
        TextView title = text(root, 20, Color.WHITE);
        title.setText(mDrama == null ? "短剧不存在" : mDrama.title);
        mEpisodeView = text(root, 16, Color.WHITE);
        mStateView = text(root, 14, Color.LTGRAY);
        mUnlockButton = new Button(inflater.getContext());
        mUnlockButton.setText("看广告解锁");
        mUnlockButton.setOnClickListener(v -> startUnlock());
        root.addView(mUnlockButton);
        return root;
    }

    private static TextView text(LinearLayout root, int sp, int color) {
        TextView view = new TextView(root.getContext());
        view.setTextSize(sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        root.addView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        show(mIndex);
    }

    @Override
    public void onDestroyView() {
        stop();
        super.onDestroyView();
    }

    private void stop() {
        if (mCompletion != null) {
            mCompletion.cancel(false);
        }
    }

    /** Moves to episode index (from 1): plays it, or asks for its unlock. */
    void show(int index) {
        stop();
        mIndex = index;
        if (mEpisodeView == null || mDrama == null) {
            return;
        }
        mIndex = Math.min(Math.max(index, 1), mDrama.total);
        mEpisodeView.setText("第" + mIndex + "集 / 全" + mDrama.total + "集");
        Map<String, Object> data = data();
        if (mIndex > DramaStore.INSTANCE.lastOpen(mDrama)) {
            mStateView.setText("第" + mIndex + "集未解锁");
            mUnlockButton.setVisibility(View.VISIBLE);
            if (mListener != null) {
                mListener.onRewardDialogShow(data);
            }
            return;
        }
        mUnlockButton.setVisibility(View.GONE);
        mPaused = false;
        showSpeed();
        DramaStore.INSTANCE.watched(mDrama, mIndex);
        if (mListener != null) {
            mListener.onDJXPageChange(mIndex - 1, data);
            mListener.onDJXVideoPlay(data);
        }
        play((long) (EPISODE_MS / mSpeed));
    }

    private void play(long ms) {
        final int playing = mIndex;
        mCompletion = CLOCK.schedule(() -> mHandler.post(() -> complete(playing)), ms, TimeUnit.MILLISECONDS);
    }

    /** Pauses the playing episode, holding the time it has left, or continues the paused one. */
    private void tap() {
        if (mUnlockButton.getVisibility() == View.VISIBLE) {
            return;
        }
        mPaused = !mPaused;
        if (mPaused) {
            mLeft = mCompletion.getDelay(TimeUnit.MILLISECONDS);
            stop();
        } else {
            play(mLeft);
        }
        showSpeed();
        if (mListener != null) {
            if (mPaused) {
                mListener.onDJXVideoPause(data());
            } else {
                mListener.onDJXVideoContinue(data());
            }
        }
    }

    void setSpeed(float speed) {
        mSpeed = speed;
        if (mUnlockButton != null && mUnlockButton.getVisibility() != View.VISIBLE) {
            showSpeed();
        }
    }

    private void showSpeed() {
        mStateView.setText((mPaused ? "已暂停 " : "播放中 ") + mSpeed + "x");
    }

    /** The episode has played: the next one follows. */
    private void complete(int playing) {
        if (playing != mIndex || mEpisodeView == null) {
            return;
        }
        if (mListener != null) {
            mListener.onDJXVideoCompletion(data());
        }
        if (mIndex < mDrama.total) {
            show(mIndex + 1);
        }
    }

    /** The app decides how to unlock; an ad unlock that rewards opens the episodes it names. */
    private void startUnlock() {
        if (mUnlockListener == null) {
            return;
        }
        final DJXDrama drama = mDrama;
        final int index = mIndex;
        mUnlockListener.unlockFlowStart(drama, info -> {
            if (info.cancelUnlock) {
                end(drama, IDJXDramaUnlockListener.UnlockErrorStatus.NO_REWARD);
                return;
            }
            mUnlockListener.showCustomAd(drama, new IDJXDramaUnlockListener.CustomAdCallback() {
                @Override
                public void onShow(String ecpm) {
                }

                @Override
                public void onRewardVerify(DJXRewardAdResult result) {
                    mHandler.post(() -> {
                        if (result.rewardVerify) {
                            DramaStore.INSTANCE.unlock(drama, index, info.lockSet);
                            end(drama, null);
                            show(index);
                        } else {
                            end(drama, IDJXDramaUnlockListener.UnlockErrorStatus.NO_REWARD);
                        }
                    });
                }
            });
        }, data());
    }

    private void end(DJXDrama drama, IDJXDramaUnlockListener.UnlockErrorStatus status) {
        if (mUnlockListener != null) {
            mUnlockListener.unlockFlowEnd(drama, status, data());
        }
    }

    private Map<String, Object> data() {
        Map<String, Object> data = new HashMap<>();
        data.put("drama_id", mDrama.getId());
        data.put("title", mDrama.title);
        data.put("type", mDrama.type);
        data.put("cover_image", mDrama.coverImage);
        data.put("index", mIndex);
        data.put("total", mDrama.total);
        data.put("unlock_index", DramaStore.INSTANCE.lastOpen(mDrama));
        return data;
    }
}
