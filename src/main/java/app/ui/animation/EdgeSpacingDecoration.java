package app.ui.animation;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class EdgeSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public EdgeSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(
            Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // The cast throws ClassCastException unless the RecyclerView uses
        // StaggeredGridLayoutManager.
        StaggeredGridLayoutManager.LayoutParams layoutParams =
                (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();

        // Even span indexes give full left and half right, odd ones the reverse. Spacing 20 gives 20/10
        // or 10/20, so inner gaps total 30.
        if (layoutParams.getSpanIndex() % 2 == 0) {
            outRect.right = outRect.left = spacing;
            outRect.right /= 2;
        } else {
            outRect.left = spacing / 2;
            outRect.right = spacing;
        }

        outRect.bottom = spacing;
    }
}
