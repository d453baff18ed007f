/*
 * Handles a tap on a picture-grid item's select area by first checking that the media file still
 * exists. On Android 10 and later the stored path is a content URI string, which is resolved to a
 * file path before the check. A missing file shows a toast; an available one presses the item's
 * own check button, which toggles selection inside the adapter.
 */
package picture2;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.byazt.files.PathChecks;
import com.luck.picture.lib.R;
import com.luck.picture.lib.adapter.PictureImageGridAdapter;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.luck.picture.lib.tools.ToastUtils;

public final class SelectClickListener implements View.OnClickListener {
    public final PictureImageGridAdapter adapter;
    public final String path;
    public final String cutPath;
    public final PictureImageGridAdapter.ViewHolder holder;
    public final LocalMedia media;

    public SelectClickListener(PictureImageGridAdapter adapter, String path, String cutPath, PictureImageGridAdapter.ViewHolder holder, LocalMedia media) {
        this.adapter = adapter;
        this.path = path;
        this.cutPath = cutPath;
        this.holder = holder;
        this.media = media;
    }

    @Override
    public final void onClick(View view) {
        boolean useUri = SdkVersionUtils.isQ();
        String filePath = this.path;
        Context context = view.getContext();
        // Without this step, the path check would receive a URI string rather than a file path on
        // those versions.
        if (useUri) {
            filePath = PictureFileUtils.getPath(context, Uri.parse(filePath));
        }
        if (!PathChecks.isAvailable(filePath)) {
            // A missing file stops here, so the selection state is left unchanged.
            ToastUtils.s(context, PictureMimeType.s(context, this.cutPath));
        } else {
            // The served adapter keeps its toggle private; its own check button runs it.
            this.holder.itemView.findViewById(R.id.btnCheck).performClick();
        }
    }
}
