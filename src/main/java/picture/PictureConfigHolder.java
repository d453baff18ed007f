/*
 * One selection config, created when the class loads and shared by every user of this field.
 */
package picture;

import androidx.annotation.NonNull;

import com.luck.picture.lib.config.PictureSelectionConfig;

public abstract class PictureConfigHolder {
   @NonNull
   public static final PictureSelectionConfig config = new PictureSelectionConfig();
}
