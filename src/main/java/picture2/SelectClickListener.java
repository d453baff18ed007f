package picture2;

import app.callback.LogUtils;

import android.net.Uri;
import android.view.View;

import com.byazt.files.PathChecks;
import com.luck.picture.lib.adapter.PictureImageGridAdapter;
import com.luck.picture.lib.entity.LocalMedia;

import q8.MediaTypes;
import w8.VersionChecks;

/**
 * Toggles the item's selection, but only when its file is available. Otherwise it shows an error.
 */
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
        // When this is true, path is a URI string and must be resolved to a file path before the
        // check.
        boolean useUri = VersionChecks.usesContentUris();
        String filePath = this.path;
        if (useUri) {
            filePath = MediaTypes.uriToPath(this.adapter.d, Uri.parse(filePath));
        }
        if (!PathChecks.isAvailable(filePath)) {
            // The error text is built from cutPath, and selection stays unchanged.
            LogUtils.showMessage(this.adapter.d, MediaTypes.getErrorMessage(this.adapter.d, this.cutPath));
        } else {
            this.adapter.c(this.holder, this.media);
        }
    }
}
