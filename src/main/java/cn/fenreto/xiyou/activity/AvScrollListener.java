/*
 * Watches the message list's scroll state and, when scrolling stops with the first row visible,
 * asks for older history by updating the activity's paging fields.
 */
package cn.fenreto.xiyou.activity;

import android.widget.AbsListView;

class AvScrollListener implements AbsListView.OnScrollListener {
    final AvActivity activity;

    AvScrollListener(AvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE: {
                // Skipped while isLoadingHistory is already set or hasMoreMessages is false, so
                // one stop at the top starts at most one load.
                if (view.getFirstVisiblePosition() == 0
                        && !activity.isLoadingHistory
                        && activity.hasMoreMessages) {
                    activity.firstPage = false;
                    activity.isLoadingHistory = true;
                    // pageSize grows by 10 on each qualifying stop, e.g. 20 becomes 30 and then
                    // 40.
                    activity.pageSize = activity.pageSize + 10;
                }
            }
            default:
                break;
        }
    }
}
