// Stand-in for the novel SDK's category tab view (the novel SDK is served by no registry).
package com.bytedance.sdk.nov.core.view;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.bytedance.sdk.nov.api.model.NovCategory;

/** A tab showing a category's name, bold while checked. */
public class NovCategoryView extends TextView {
    private NovCategory mCategory;
    private boolean mChecked;

    public NovCategoryView(Context context) {
        super(context);
    }

    public NovCategory getCategory() {
        return mCategory;
    }

    public void setCategory(NovCategory category) {
        mCategory = category;
        setText(category == null ? "" : category.name);
    }

    public boolean getHasChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        setTypeface(null, checked ? Typeface.BOLD : Typeface.NORMAL);
    }
}
