/*
 * Callbacks receiving a request's raw JSON text, or a failure.
 */
package com.lannovia.milai.view;

public interface ISimpleView {

    void reqSuccess(String json);

    void reqError();
}
