// Stand-in for uCrop (com.yalantis.ucrop, PictureSelector's crop module), which no registry serves: the crop
// views keep their scale, rotation and offset; nothing is cropped, so the input stays the output.

package com.yalantis.ucrop;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** The strip of pictures under the crop view. */
public class PicturePhotoGalleryAdapter extends RecyclerView.Adapter<PicturePhotoGalleryAdapter.ViewHolder> {
    /** Where item clicks go. */
    public OnItemClick h;
    private final PictureMultiCuttingActivity owner;

    public PicturePhotoGalleryAdapter(PictureMultiCuttingActivity owner) {
        this.owner = owner;
        this.h = new OnItemClick(owner);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(new ImageView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return owner.v.size();
    }

    /** Holds the activity the clicks go to. */
    public static class OnItemClick {
        public final Activity b;

        public OnItemClick(Activity activity) {
            this.b = activity;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
