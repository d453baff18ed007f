package picture.select;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.luck.picture.lib.PictureSelectorActivity;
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
     * Builds a SQL duration condition. A config x of 0 means no upper limit. The lower bound uses
     * "<=" when it is nonzero and "<" when it is zero. Example: minimum 1000, y 0, x 60000 gives
     * "1000 <= duration and duration <= 60000".
     */
    public final String formatDurationFilter(long minimum) {
        long upperBound;
        PictureSelectionConfig pictureSelectionConfig = this.config;
        int maxDuration = pictureSelectionConfig.x;
        if (maxDuration == 0) {
            upperBound = Long.MAX_VALUE;
        } else {
            upperBound = maxDuration;
        }
        // A fixed locale keeps the SQL text the same whatever the device locale is.
        Locale locale = Locale.CHINA;
        long lowerBound = Math.max(minimum, pictureSelectionConfig.y);
        long lowerBoundCheck = Math.max(minimum, this.config.y);
        return String.format(locale, "%d <%s duration and duration <= %d", Long.valueOf(lowerBound), lowerBoundCheck == 0L ? "" : "=", Long.valueOf(upperBound));
    }

    /**
     * When F0 is off, all items share one folder keyed by imageFolders. When F0 is on, they are
     * grouped by the name of their parent directory, so path must have a parent. Folders with an
     * empty a never match. A new folder is appended with b set to path.
     */
    public final LocalMediaFolder findOrCreateFolder(String path, ArrayList folders, String imageFolders) {
        if (!this.config.F0) {
            Iterator it = folders.iterator();
            while (it.hasNext()) {
                LocalMediaFolder folder = (LocalMediaFolder) it.next();
                String name = folder.a;
                if (!TextUtils.isEmpty(name) && name.equals(imageFolders)) {
                    return folder;
                }
            }
            LocalMediaFolder newFolder = new LocalMediaFolder();
            newFolder.a = imageFolders;
            newFolder.b = path;
            folders.add(newFolder);
            return newFolder;
        }
        File parentFile = new File(path).getParentFile();
        Iterator parentIt = folders.iterator();
        while (parentIt.hasNext()) {
            LocalMediaFolder parentFolder = (LocalMediaFolder) parentIt.next();
            String parentName = parentFolder.a;
            if (!TextUtils.isEmpty(parentName) && parentName.equals(parentFile.getName())) {
                return parentFolder;
            }
        }
        LocalMediaFolder newParentFolder = new LocalMediaFolder();
        newParentFolder.a = parentFile.getName();
        newParentFolder.b = path;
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
        PictureSelectorActivity activity = (PictureSelectorActivity) callback.target;
        if (i == -1) {
            activity.i0.sendEmptyMessage(1);
            activity.J.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 2131166148, 0, 0);
            activity.J.setText(activity.getString(2131886629));
            // The placeholder is shown only while V is empty.
            activity.J.setVisibility(activity.V.size() <= 0 ? 0 : 4);
        } else if (i == 0) {
            // For what 0, obj must be a List of LocalMediaFolder.
            List folders = (List) message.obj;
            if (folders.size() > 0) {
                activity.W = folders;
                LocalMediaFolder firstFolder = (LocalMediaFolder) folders.get(0);
                firstFolder.e = true;
                List folderMedia = firstFolder.c();
                if (activity.V == null) {
                    activity.V = new ArrayList();
                }
                int size = activity.V.size();
                int folderSize = folderMedia.size();
                activity.g0 += size;
                // If the first folder holds fewer items than V, V and the folder list stay
                // unchanged.
                if (folderSize >= size) {
                    // V is replaced when it is empty, when it is not smaller than the folder, or
                    // when g0 equals the folder size. Otherwise the folder's items are appended
                    // and V's first item is put at the front of this folder.
                    if (size <= 0 || size >= folderSize || activity.g0 == folderSize) {
                        activity.V = folderMedia;
                    } else {
                        activity.V.addAll(folderMedia);
                        LocalMedia firstMedia = (LocalMedia) activity.V.get(0);
                        firstFolder.b = firstMedia.b;
                        firstFolder.c().add(0, firstMedia);
                        firstFolder.d = 1;
                        firstFolder.c++;
                        List allFolders = activity.W;
                        File parentFile = new File(firstMedia.b.startsWith("content://") ? CpuInfo.resolveUriPath(activity.getContext(), Uri.parse(firstMedia.b)) : firstMedia.b).getParentFile();
                        Iterator it = allFolders.iterator();
                        while (it.hasNext()) {
                            LocalMediaFolder folder = (LocalMediaFolder) it.next();
                            String name = folder.a;
                            // Only the first folder whose a matches the parent directory name gets
                            // the item.
                            if (!TextUtils.isEmpty(name) && name.equals(parentFile.getName())) {
                                folder.b = activity.s.E0;
                                folder.c++;
                                folder.d = 1;
                                folder.c().add(0, firstMedia);
                                break;
                            }
                        }
                    }
                    activity.X.a(folders);
                }
            }
            if (activity.U != null) {
                List data = activity.V;
                PictureImageGridAdapter adapter = activity.U;
                // The adapter never receives null; it gets an empty list instead.
                adapter.g = data == null ? new ArrayList() : data;
                adapter.notifyDataSetChanged();
                boolean hasData = activity.V.size() > 0;
                if (!hasData) {
                    activity.J.setText(activity.getString(2131886632));
                    activity.J.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 2131166155, 0, 0);
                }
                activity.J.setVisibility(hasData ? 4 : 0);
            }
            // Sent for every what 0 message, even when the folder list is empty.
            activity.i0.sendEmptyMessage(1);
        }
        return false;
    }
}
