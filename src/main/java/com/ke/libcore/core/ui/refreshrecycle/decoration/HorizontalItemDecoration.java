/*
 * Sets left and right spacing for items in a horizontal list. The first and last items get the
 * full space on their outer edge. Every other edge gets a quarter of the space minus 5 dp. All
 * values are converted from dp to pixels using the context's display density.
 */
package com.ke.libcore.core.ui.refreshrecycle.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    private Context mContext;

    public HorizontalItemDecoration(int space, Context ctx){
        // The space is converted to pixels once here. The 5 dp inner adjustment is recomputed on
        // each call.
        this.space=dpToPx(space,ctx);
        this.mContext=ctx;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state ) {

        int  position = parent.getChildAdapterPosition(view);

        if(parent.getAdapter()==null) {
            // Without an adapter, the item count is unknown, so the offsets are left untouched.
            return;
        }
        int itemCount = parent.getAdapter().getItemCount();

        // Position 0 is checked first, so a single-item list takes this branch. At density 2 with
        // space 20 dp, space becomes 40 px and the inner edge is 40/4 - 10 = 0.
        if(position==0){
            outRect.left = space;
            outRect.right = space/4 - dpToPx(5,mContext);
        } else if(position==itemCount-1){
            outRect.right = space;
            outRect.left = space/4 - dpToPx(5,mContext);
        }  else{
            outRect.right = space/4 - dpToPx(5,mContext);
            outRect.left = space/4 - dpToPx(5,mContext);
        }

    }

    public int dpToPx(float density, Context context){
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 5 dp at density
        // 1.5 gives 7.5 + 0.5, which becomes 8.
        return (int)(density * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
