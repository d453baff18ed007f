/*
 * RecyclerView holder for a grid cell with a thumbnail, a title and a duration label; the
 * constructor leaves all three null, so they must be assigned before binding.
 */
package picture2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class GridViewHolder extends RecyclerView.ViewHolder {
    public TextView durationText;
    public ImageView thumbnail;
    public TextView titleText;
    public GridViewHolder(View view) {
        super(view);
    }
}
