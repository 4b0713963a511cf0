/*
 * Receives drag reorders as a from/to position pair and swipe dismissals as a single position.
 */
package xxx.android.example.com.mainlibrary.CustomRecyclerView.XRecyclerViews;

/**
 * 拖动和滑动删除的回调接口
 */
public interface ItemTouchHelperAdapter {
    void onItemMove(int fromPosition, int toPosition);
    void onItemDismiss(int position);
}
