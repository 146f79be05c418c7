package pagination;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Endless-scrolling listener: once the list has grown past its last known size, checkState() is called on each
 * scroll whose last visible item lies within visibleThreshold of the end. The subclass's checkState() guards
 * against loading the same page twice.
 */
public abstract class PaginationScrollListener extends RecyclerView.OnScrollListener {

    public int currentPage;
    public int previousTotalItemCount;
    public boolean loading;
    public RecyclerView.LayoutManager layoutManager;
    public int visibleThreshold;

    public abstract void checkState();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int total = layoutManager.getItemCount();
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        // The list was emptied or replaced by a shorter one (a new category): start over.
        if (total < previousTotalItemCount) {
            currentPage = 0;
            previousTotalItemCount = total;
            loading = total == 0;
        }
        if (loading && total > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = total;
            currentPage++;
        }
        if (!loading && lastVisible != RecyclerView.NO_POSITION && lastVisible + visibleThreshold >= total) {
            checkState();
        }
    }
}
