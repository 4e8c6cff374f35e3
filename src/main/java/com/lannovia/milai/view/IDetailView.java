/*
 * Callbacks reporting a detail request's result or its failure.
 */
package com.lannovia.milai.view;

public interface IDetailView<T> {

    void getDetailSuccess(T detail);

    void getDetailError();
}
