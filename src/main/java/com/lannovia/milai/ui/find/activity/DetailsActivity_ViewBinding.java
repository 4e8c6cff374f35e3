/*
 * Fills DetailsActivity's view fields from a source view and sends clicks on the like, collection
 * and pay containers to the activity's onViewClicked. unbind later reverses both steps. The
 * constructor looks up each view through Butter Knife's Utils, which throws if a required view is
 * missing or has the wrong type. The three clickable views are also kept in this object so unbind
 * can detach their listeners. unbind may run only once per binding, because a second call finds
 * target already cleared and throws.
 */
package com.lannovia.milai.ui.find.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannovia.milai.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class DetailsActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields this binding fills. unbind sets it to null, and that null also marks
     * the binding as spent.
     */
    private DetailsActivity target;

    /**
     * The like container, kept so unbind can remove its click listener. The next two fields do the
     * same for the collection and pay containers.
     */
    private View view2131296425;
    private View view2131296438;
    private View view2131296516;

    @UiThread
    public DetailsActivity_ViewBinding(DetailsActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DetailsActivity_ViewBinding(final DetailsActivity target, View source) {
        this.target = target;

        target.recyclerViewDetails = Utils.findRequiredViewAsType(source, R.id.recyclerView_details, "field 'recyclerViewDetails'", XRecyclerView.class);
        target.cbLike = Utils.findRequiredViewAsType(source, R.id.cb_like, "field 'cbLike'", ImageView.class);
        target.likeTotal = Utils.findRequiredViewAsType(source, R.id.like_total, "field 'likeTotal'", TextView.class);
        // This view is both stored in a field and given a listener, so it is fetched untyped first
        // and cast afterwards. The description string names both uses for the error message.
        View view = Utils.findRequiredView(source, R.id.details_like, "field 'detailsLike' and method 'onViewClicked'");
        target.detailsLike = Utils.castView(view, R.id.details_like, "field 'detailsLike'", LinearLayout.class);
        view2131296425 = view;
        // Butter Knife's debouncing listener ignores clicks that arrive in quick succession, so a
        // double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three containers call the same onViewClicked, which has to tell them apart
                // by the view it receives.
                target.onViewClicked(p0);
            }
        });
        target.cbHeart = Utils.findRequiredViewAsType(source, R.id.cb_heart, "field 'cbHeart'", ImageView.class);
        target.collectionTotal = Utils.findRequiredViewAsType(source, R.id.collection_total, "field 'collectionTotal'", TextView.class);
        view = Utils.findRequiredView(source, R.id.details_collection, "field 'detailsCollection' and method 'onViewClicked'");
        target.detailsCollection = Utils.castView(view, R.id.details_collection, "field 'detailsCollection'", LinearLayout.class);
        view2131296438 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlvDetails = Utils.findRequiredViewAsType(source, R.id.rlv_details, "field 'rlvDetails'", LinearLayout.class);
        target.rlvBlurry = Utils.findRequiredViewAsType(source, R.id.rlv_blurry, "field 'rlvBlurry'", RelativeLayout.class);
        target.tv_details_price = Utils.findRequiredViewAsType(source, R.id.tv_details_price, "field 'tv_details_price'", TextView.class);
        view = Utils.findRequiredView(source, R.id.linear_pay, "field 'linear_pay' and method 'onViewClicked'");
        target.linear_pay = Utils.castView(view, R.id.linear_pay, "field 'linear_pay'", LinearLayout.class);
        view2131296516 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DetailsActivity target = this.target;
        // Guards against a second unbind. The target is copied to a local first because the field
        // is cleared on the next line.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields keeps it from holding views after unbinding.
        target.recyclerViewDetails = null;
        target.cbLike = null;
        target.likeTotal = null;
        target.detailsLike = null;
        target.cbHeart = null;
        target.collectionTotal = null;
        target.detailsCollection = null;
        target.rlvDetails = null;
        target.rlvBlurry = null;
        target.tv_details_price = null;
        target.linear_pay = null;

        // Each listener captures the activity, so it is removed before the stored view reference
        // is dropped.
        view2131296425.setOnClickListener(null);
        view2131296425 = null;
        view2131296438.setOnClickListener(null);
        view2131296438 = null;
        view2131296516.setOnClickListener(null);
        view2131296516 = null;
    }
}
