package com.lannovia.milai.view;

import java.util.List;

/**
 * A paged list: the first page replaces the list, later pages append to it.
 */
public interface IListView<T> {

    void refreshData(List<T> list);

    void upLoadData(List<T> list);

    void noMoreData();

    void emptyData();

    void loadingError();
}
