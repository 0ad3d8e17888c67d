package com.baijiahulian.android.base.presenter;

import com.baijiayun.network.HttpException;

import java.util.List;

/**
 * Base for presenters of a refreshable, pageable list: subclasses implement refreshList and
 * loadMoreList. The single listener set by setListener pairs each operation with a models callback
 * and an HttpException callback.
 */
public abstract class SimpleListPresenter<Model> implements BasePresenter{
    protected ListPresenterListener<Model> mListener;

    public void setListener(ListPresenterListener<Model> listener) {
        mListener = listener;
    }

    public abstract void refreshList();

    public abstract void loadMoreList();

    public interface ListPresenterListener<Model> {
        void onRefreshList(List<Model> models);

        void onRefreshError(HttpException error);

        void onLoadMoreList(List<Model> models);

        void onLoadMoreError(HttpException error);
    }
}
