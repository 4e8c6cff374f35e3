/*
 * Callbacks receiving a whole list at once, or a failure.
 */
package com.lannovia.milai.view;

import java.util.List;

public interface ISimpleListView<T> {

    void getDataSuccess(List<T> list);

    void getDataError();
}
