/*
 * Callbacks reporting a pay request's result or its failure.
 */
package com.lannovia.milai.view;

public interface IPayView<T> {

    void getPaySuccess(T detail);

    void getPayError();
}
