// Stand-in for uCrop (com.yalantis.ucrop, PictureSelector's crop module), which no registry serves: the crop
// views keep their scale, rotation and offset; nothing is cropped, so the input stays the output.

package com.yalantis.ucrop.model;

/** One picture to crop. */
public class CutInfo {
    public String path;
    /** The crop result's path: the input's own, as nothing is cropped. */
    public String cutPath;
    /** Whether it is the selected one. */
    public boolean i;
    /** Its MIME type. */
    public String j;
}
