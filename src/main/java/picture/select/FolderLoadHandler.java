package picture.select;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.R;
import com.luck.picture.lib.SelectorScreen;
import com.luck.picture.lib.adapter.PictureImageGridAdapter;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import qa.Callback2;
import device.CpuInfo;

public final class FolderLoadHandler implements Handler.Callback {
    public boolean isBusy;
    public Handler handler;
    public PictureSelectionConfig config;
    public Callback2 activityRef;
    public Context appContext;
    public static final Uri filesUri = MediaStore.Files.getContentUri("external");
    public static final String[] projection = {"_id", "_data", "mime_type", "width", "height", "duration", "_size", "bucket_display_name", "_display_name"};
    public static final String[] mediaTypes = {String.valueOf(1), String.valueOf(3)};

    /**
     * Builds a SQL duration condition. A videoMaxSecond of 0 means no upper limit. The lower bound uses
     * "<=" when it is nonzero and "<" when it is zero. Example: minimum 1000, videoMinSecond 0, videoMaxSecond 60000 gives
     * "1000 <= duration and duration <= 60000".
     */
    public final String formatDurationFilter(long minimum) {
        long upperBound;
        PictureSelectionConfig pictureSelectionConfig = this.config;
        int maxDuration = pictureSelectionConfig.videoMaxSecond;
        if (maxDuration == 0) {
            upperBound = Long.MAX_VALUE;
        } else {
            upperBound = maxDuration;
        }
        // A fixed locale keeps the SQL text the same whatever the device locale is.
        Locale locale = Locale.CHINA;
        long lowerBound = Math.max(minimum, pictureSelectionConfig.videoMinSecond);
        long lowerBoundCheck = Math.max(minimum, this.config.videoMinSecond);
        return String.format(locale, "%d <%s duration and duration <= %d", Long.valueOf(lowerBound), lowerBoundCheck == 0L ? "" : "=", Long.valueOf(upperBound));
    }

    /**
     * When isFallbackVersion is off, all items share one folder keyed by imageFolders. When it is
     * on, they are grouped by the name of their parent directory, so path must have a parent.
     * Folders with an empty name never match. A new folder is appended with path as its cover.
     */
    public final LocalMediaFolder findOrCreateFolder(String path, ArrayList folders, String imageFolders) {
        if (!this.config.isFallbackVersion) {
            Iterator it = folders.iterator();
            while (it.hasNext()) {
                LocalMediaFolder folder = (LocalMediaFolder) it.next();
                String name = folder.getName();
                if (!TextUtils.isEmpty(name) && name.equals(imageFolders)) {
                    return folder;
                }
            }
            LocalMediaFolder newFolder = new LocalMediaFolder();
            newFolder.setName(imageFolders);
            newFolder.setFirstImagePath(path);
            folders.add(newFolder);
            return newFolder;
        }
        File parentFile = new File(path).getParentFile();
        Iterator parentIt = folders.iterator();
        while (parentIt.hasNext()) {
            LocalMediaFolder parentFolder = (LocalMediaFolder) parentIt.next();
            String parentName = parentFolder.getName();
            if (!TextUtils.isEmpty(parentName) && parentName.equals(parentFile.getName())) {
                return parentFolder;
            }
        }
        LocalMediaFolder newParentFolder = new LocalMediaFolder();
        newParentFolder.setName(parentFile.getName());
        newParentFolder.setFirstImagePath(path);
        folders.add(newParentFolder);
        return newParentFolder;
    }

    @Override
    public final boolean handleMessage(Message message) {
        Callback2 callback = this.activityRef;
        if (callback == null) {
            return false;
        }
        int i = message.what;
        PictureSelectorActivity activity = (PictureSelectorActivity) callback.getTarget();
        TextView emptyView = (TextView) activity.findViewById(R.id.tv_empty);
        PictureImageGridAdapter adapter = SelectorScreen.adapter(activity);
        // The served screen keeps its media list in the grid adapter.
        List images = adapter == null ? null : adapter.getData();
        if (i == -1) {
            SelectorScreen.handler(activity).sendEmptyMessage(1);
            emptyView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 2131166148, 0, 0);
            emptyView.setText(activity.getString(2131886629));
            // The placeholder is shown only while the media list is empty.
            emptyView.setVisibility(images == null || images.size() <= 0 ? 0 : 4);
        } else if (i == 0) {
            // For what 0, obj must be a List of LocalMediaFolder.
            List folders = (List) message.obj;
            if (folders.size() > 0) {
                LocalMediaFolder firstFolder = (LocalMediaFolder) folders.get(0);
                firstFolder.setChecked(true);
                List folderMedia = firstFolder.getData();
                if (images == null) {
                    images = new ArrayList();
                }
                int size = images.size();
                int folderSize = folderMedia.size();
                int oldListSize = SelectorScreen.addOldListSize(activity, size);
                // If the first folder holds fewer items than the list, the list and the folder
                // list stay unchanged.
                if (folderSize >= size) {
                    // The list is replaced when it is empty, when it is not smaller than the
                    // folder, or when oldCurrentListSize equals the folder size. Otherwise the
                    // folder's items are appended and the list's first item is put at the front
                    // of this folder.
                    if (size <= 0 || size >= folderSize || oldListSize == folderSize) {
                        images = folderMedia;
                    } else {
                        images.addAll(folderMedia);
                        LocalMedia firstMedia = (LocalMedia) images.get(0);
                        firstFolder.setFirstImagePath(firstMedia.getPath());
                        firstFolder.getData().add(0, firstMedia);
                        firstFolder.setCheckedNum(1);
                        firstFolder.setImageNum(firstFolder.getImageNum() + 1);
                        File parentFile = new File(firstMedia.getPath().startsWith("content://") ? CpuInfo.resolveUriPath(activity, Uri.parse(firstMedia.getPath())) : firstMedia.getPath()).getParentFile();
                        Iterator it = folders.iterator();
                        while (it.hasNext()) {
                            LocalMediaFolder folder = (LocalMediaFolder) it.next();
                            String name = folder.getName();
                            // Only the first folder whose name matches the parent directory name
                            // gets the item.
                            if (!TextUtils.isEmpty(name) && name.equals(parentFile.getName())) {
                                folder.setFirstImagePath(PictureSelectionConfig.getInstance().cameraPath);
                                folder.setImageNum(folder.getImageNum() + 1);
                                folder.setCheckedNum(1);
                                folder.getData().add(0, firstMedia);
                                break;
                            }
                        }
                    }
                    SelectorScreen.folderWindow(activity).bindFolder(folders);
                }
            }
            if (adapter != null) {
                // The adapter never receives null; it gets an empty list instead.
                adapter.bindData(images);
                boolean hasData = adapter.getSize() > 0;
                if (!hasData) {
                    emptyView.setText(activity.getString(2131886632));
                    emptyView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 2131166155, 0, 0);
                }
                emptyView.setVisibility(hasData ? 4 : 0);
            }
            // Sent for every what 0 message, even when the folder list is empty.
            SelectorScreen.handler(activity).sendEmptyMessage(1);
        }
        return false;
    }
}
