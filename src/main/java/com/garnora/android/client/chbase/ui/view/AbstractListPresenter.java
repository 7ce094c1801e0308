package com.garnora.android.client.chbase.ui.view;

/**
 * Loads the pages of a list for BasePtrRecyclerFragment: the first page on start, refresh and
 * retry, the next page when the list nears its end.
 */
public abstract class AbstractListPresenter {

    public abstract void getFirstData();

    public abstract void getNextData();

    /**
     * Drops the view, so results that arrive later are not delivered.
     */
    public abstract void detachView();
}
