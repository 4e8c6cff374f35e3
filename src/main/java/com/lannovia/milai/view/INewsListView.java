/*
 * A paged list view that also receives a count as text.
 */
package com.lannovia.milai.view;

public interface INewsListView<T> extends IListView<T> {

    void onCount(String count);
}
