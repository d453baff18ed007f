package picture2;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.byazt.files.PathChecks;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.R;
import com.luck.picture.lib.adapter.PictureImageGridAdapter;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.luck.picture.lib.tools.ToastUtils;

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
        boolean useUri = SdkVersionUtils.isQ();
        String filePath = this.path;
        Context context = view.getContext();
        if (useUri) {
            filePath = PictureFileUtils.getPath(context, Uri.parse(filePath));
        }
        if (!PathChecks.isAvailable(filePath)) {
            ToastUtils.s(context, PictureMimeType.s(context, this.mimeType));
            return;
        }
        int index = this.position;
        // When the adapter shows the camera item, grid positions run one ahead of list indices, so
        // position 5 reads item 4.
        if (this.adapter.isShowCamera()) {
            index--;
        }
        // Index -1 (position 0 with the shift) has no media entry, so the tap does nothing.
        if (index != -1) {
            String type = this.mimeType;
            LocalMedia localMedia = this.media;
            PictureSelectionConfig config = PictureSelectionConfig.getInstance();
            // Preview needs the per-type flag, or for video and audio single mode (selectionMode
            // 1). Otherwise the tap toggles selection at the end.
            if (PictureMimeType.isHasImage(type) && config.enablePreview
                    || PictureMimeType.isHasVideo(type) && (config.enPreviewVideo || config.selectionMode == 1)
                    || PictureMimeType.isHasAudio(type) && (config.enablePreviewAudio || config.selectionMode == 1)) {
                // The served selector screen returns the item in single direct-return mode, and
                // otherwise opens the video screen, the audio dialog or the image preview.
                PictureSelectorActivity activity = (PictureSelectorActivity) context;
                activity.onPictureClick(localMedia, index);
            } else {
                // The served adapter keeps its toggle private; its own check button runs it.
                this.holder.itemView.findViewById(R.id.btnCheck).performClick();
            }
        }
    }
}
