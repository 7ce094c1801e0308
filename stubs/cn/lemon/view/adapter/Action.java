package cn.lemon.view.adapter;

/**
 * Stand-in for the RefreshRecyclerView library's callback: the work run on a pull to refresh or
 * on reaching the end of the list.
 */
public interface Action {
    void onAction();
}
