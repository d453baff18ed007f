package picture2;

import app.callback.LogUtils;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.byazt.files.PathChecks;
import com.bytedance.sdk.nov.core.reader.impl.widget.e;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.adapter.PictureImageGridAdapter;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;

import java.util.ArrayList;
import java.util.List;

import e8.PreviewCache;

import app.crash.util.LaunchUtils;

import q8.MediaTypes;

import app.task.MinuteCallback;
import app.task.PlayerRunnable;
import app.task.RequestContext;

import w8.VersionChecks;

import z7.SimpleDialog;

/**
 * A tap on a grid item previews, plays, returns or selects it, depending on config and media type.
 */
public final class PreviewClickListener implements View.OnClickListener {
    public final PictureImageGridAdapter adapter;
    public final String path;
    public final String mimeType;
    public final int position;
    public final LocalMedia media;
    public final PictureImageGridAdapter.ViewHolder holder;

    public PreviewClickListener(PictureImageGridAdapter adapter, String path, String mimeType, int position, LocalMedia media, PictureImageGridAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.path = path;
        this.mimeType = mimeType;
        this.position = position;
        this.media = media;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // When this is true, path is a URI string, and it is resolved before checking that the
        // file exists.
        boolean useUri = VersionChecks.usesContentUris();
        String filePath = this.path;
        Context context = this.adapter.d;
        if (useUri) {
            filePath = MediaTypes.uriToPath(context, Uri.parse(filePath));
        }
        if (!PathChecks.isAvailable(filePath)) {
            LogUtils.showMessage(this.adapter.d, MediaTypes.getErrorMessage(this.adapter.d, this.mimeType));
            return;
        }
        int index = this.position;
        // When adapter.e is set, grid positions run one ahead of list indices, so position 5 reads
        // item 4.
        if (this.adapter.e) {
            index--;
        }
        // Index -1 (position 0 with the shift) has no media entry, so the tap does nothing.
        if (index != -1) {
            String type = this.mimeType;
            LocalMedia localMedia = this.media;
            PictureSelectionConfig config = this.adapter.j;
            // Preview needs the per-type flag, or for video and audio single mode (q == 1).
            // Otherwise the tap toggles selection at the end.
            if (MediaTypes.isImage(type) && config.Q
                    || MediaTypes.isVideo(type) && (config.R || config.q == 1)
                    || MediaTypes.isAudio(type) && (config.S || config.q == 1)) {
                PictureSelectorActivity activity = this.adapter.f;
                PictureSelectionConfig pictureSelectionConfig = activity.s;
                // In single mode with c set, the tapped item is returned at once. With V set, an
                // image and o0 unset, it first goes through U.b and x.
                if (pictureSelectionConfig.q == 1 && pictureSelectionConfig.c) {
                    ArrayList arrayList = new ArrayList();
                    arrayList.add(localMedia);
                    if (!activity.s.V || !MediaTypes.isImage(localMedia.c()) || activity.s.o0) {
                        activity.r(arrayList);
                    } else {
                        activity.U.b(arrayList);
                        activity.x(localMedia.b);
                    }
                } else {
                    List<LocalMedia> list = activity.U.g;
                    // A null list becomes empty, so index must still be inside the adapter's data
                    // or get throws.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    LocalMedia localMedia2 = list.get(index);
                    String itemType = localMedia2.c();
                    Bundle bundle = new Bundle();
                    ArrayList arrayList2 = new ArrayList();
                    if (MediaTypes.isVideo(itemType)) {
                        PictureSelectionConfig pictureSelectionConfig2 = activity.s;
                        // Video opens the media screen under "mediaKey", unless single mode lacks
                        // R. Then it is returned directly.
                        if (pictureSelectionConfig2.q != 1 || pictureSelectionConfig2.R) {
                            bundle.putParcelable("mediaKey", localMedia2);
                            LaunchUtils.startMediaActivity(activity.getContext(), bundle);
                        } else {
                            arrayList2.add(localMedia2);
                            activity.v(arrayList2);
                        }
                    } else if (MediaTypes.isAudio(itemType)) {
                        // Audio in single mode is returned directly. Otherwise it plays in a
                        // dialog.
                        if (activity.s.q == 1) {
                            arrayList2.add(localMedia2);
                            activity.v(arrayList2);
                            return;
                        }
                        String audioPath = localMedia2.b;
                        // No dialog is built for a finishing activity.
                        if (!activity.isFinishing()) {
                            int mode = 0;
                            SimpleDialog dialog = new SimpleDialog(activity.getContext(), 2131427819, 0);
                            activity.e0 = dialog;
                            dialog.getWindow().setWindowAnimations(2131951962);
                            activity.P = (TextView) activity.e0.findViewById(2131233102);
                            activity.R = (TextView) activity.e0.findViewById(2131233103);
                            activity.c0 = (SeekBar) activity.e0.findViewById(2131232397);
                            activity.Q = (TextView) activity.e0.findViewById(2131233104);
                            activity.M = (TextView) activity.e0.findViewById(2131233054);
                            activity.N = (TextView) activity.e0.findViewById(2131233056);
                            activity.O = (TextView) activity.e0.findViewById(2131233055);
                            Handler handler = activity.i0;
                            // Without a handler, neither the delayed playback start (30 ms) nor j0
                            // is posted, but the dialog still shows.
                            if (handler != null) {
                                handler.postDelayed(new PlayerRunnable(activity, audioPath, mode), 30);
                            }
                            activity.M.setOnClickListener(new RequestContext(audioPath, 0, activity));
                            activity.N.setOnClickListener(new RequestContext(audioPath, 0, activity));
                            activity.O.setOnClickListener(new RequestContext(audioPath, 0, activity));
                            activity.c0.setOnSeekBarChangeListener(new MinuteCallback(activity, 1));
                            activity.e0.setOnDismissListener(new e(activity, audioPath, 1));
                            if (handler != null) {
                                handler.post(activity.j0);
                            }
                            activity.e0.show();
                            return;
                        }
                        return;
                    } else {
                        List<LocalMedia> selected = activity.U.d();
                        // The preview screen gets a copy, so later changes to U.g don't reach it.
                        // selected is passed as is.
                        PreviewCache.getInstance().mediaList = new ArrayList<>(list);
                        bundle.putParcelableArrayList("selectList", (ArrayList) selected);
                        bundle.putInt("position", index);
                        bundle.putBoolean("isOriginal", activity.s.o0);
                        // The request code is 69 for q == 1 and 609 otherwise, and result handling
                        // must use the same values.
                        LaunchUtils.startPreviewActivity(activity.getContext(), activity.s.K, bundle, activity.s.q == 1 ? 69 : 609);
                        PictureWindowAnimationStyle pictureWindowAnimationStyle = activity.s.f;
                        int enterAnim;
                        // Uses a fixed enter animation when no style is set or its c is 0.
                        if (pictureWindowAnimationStyle == null || (enterAnim = pictureWindowAnimationStyle.c) == 0) {
                            enterAnim = 2130772068;
                        }
                        activity.overridePendingTransition(enterAnim, 2130772070);
                    }
                }
            } else {
                this.adapter.c(this.holder, localMedia);
            }
        }
    }
}
