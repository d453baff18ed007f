/*
 * RecyclerView holder with a thumbnail and a check view, both null until assigned after
 * construction.
 */
package picture2;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class MediaViewHolder extends RecyclerView.ViewHolder {
    public View checkView;
    public ImageView thumbnail;

    public MediaViewHolder(View view) {
        super(view);
    }
}
