/*
 * Builds a page's view through the subclass: initLayout returns the root view, and ButterKnife
 * binds against that root. Visibility is tracked through setUserVisibleHint. A change is reported
 * only while a root view exists and the hint actually changes. A page that is already visible when
 * its view is made gets its report from onCreateView instead.
 */
package com.lannovia.milai.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannovia.milai.widget.dialog.LoadingDialog;

import butterknife.ButterKnife;

/**
 * A page: initLayout, initView and initPresenter run in that order when its view is made.
 * onFragmentVisibleChange tells when the page is shown to the user or hidden, including the page
 * that is visible when its view is made.
 */
public abstract class BaseFragment extends Fragment {

    protected LayoutInflater inflater;
    protected ViewGroup viewGroup;

    private View rootView;
    private LoadingDialog loadingDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Stored in fields because initLayout takes no arguments; the subclass can build its root
        // view from these.
        this.inflater = inflater;
        this.viewGroup = container;
        rootView = initLayout();
        ButterKnife.bind(this, rootView);
        initView();
        initPresenter();
        // A hint that was set before the view existed was not reported by setUserVisibleHint, so
        // the visible case is reported here once the view is ready.
        if (getUserVisibleHint()) {
            onFragmentVisibleChange(true);
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Compared before the super call, because afterwards getUserVisibleHint already returns
        // the new value.
        boolean changed = isVisibleToUser != getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        if (rootView != null && changed) {
            onFragmentVisibleChange(isVisibleToUser);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root stops setUserVisibleHint from reporting changes while there is no
        // view.
        rootView = null;
        dismissDialog();
    }

    public abstract View initLayout();

    public abstract void initView();

    public abstract void initPresenter();

    protected void onFragmentVisibleChange(boolean isVisible) {
    }

    /**
     * Takes a Context because a fragment is not one. The dialog is built with the first context
     * passed and is reused on later calls.
     */
    public void showLoadingDialog(Context context) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.show();
    }

    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
