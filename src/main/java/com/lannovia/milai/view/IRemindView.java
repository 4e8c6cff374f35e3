/*
 * Callbacks reporting a remind request's result or its failure.
 */
package com.lannovia.milai.view;

public interface IRemindView<T> {

    void onRemindSuccess(T detail);

    void onRemindError();
}
