package app.ui.recycler.paging;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Endless paging of a RecyclerView: when the list is scrolled near its end, the listener is asked
 * for the next page once, and the loading view shows until the list has grown past the count at which
 * it asked (the page has arrived) or stopLoading is called.
 */
public class EndlessScrollHelper extends RecyclerView.OnScrollListener {

    public interface OnLoadMoreListener {
        void onLoadMore(int page);
    }

    /**
     * How many items before the end the next page is requested.
     */
    public static final int THRESHOLD = 4;

    public final View loadingView;
    public OnLoadMoreListener onLoadMoreListener;
    public boolean loading;
    public int page = 1;
    /**
     * The item count when the last page was asked for.
     */
    public int requestedAt;

    public EndlessScrollHelper(View loadingView) {
        this.loadingView = loadingView;
    }

    public static EndlessScrollHelper attach(RecyclerView recyclerView, View loadingView) {
        EndlessScrollHelper helper = new EndlessScrollHelper(loadingView);
        recyclerView.addOnScrollListener(helper);
        return helper;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (loading && layoutManager != null && layoutManager.getItemCount() > requestedAt) {
            stopLoading();
        }
        if (loading || onLoadMoreListener == null || layoutManager == null) {
            return;
        }
        int lastVisible = RecyclerView.NO_POSITION;
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            for (int position : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                lastVisible = Math.max(lastVisible, position);
            }
        }
        if (lastVisible != RecyclerView.NO_POSITION && lastVisible >= layoutManager.getItemCount() - THRESHOLD) {
            int itemCount = layoutManager.getItemCount();
            if (itemCount > requestedAt) {
                page++;
            }
            requestedAt = itemCount;
            showLoading();
            onLoadMoreListener.onLoadMore(page);
        }
    }

    public void showLoading() {
        loading = true;
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Ends the current load, so scrolling to the end may ask for the next page again.
     */
    public void stopLoading() {
        loading = false;
        loadingView.setVisibility(View.GONE);
    }
}
