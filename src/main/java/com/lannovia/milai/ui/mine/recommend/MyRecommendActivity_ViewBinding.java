/*
 * Connects MyRecommendActivity's annotated fields to its views. The constructor finds each id
 * under a source view, which is the window's decor view by default, casts it to the field's type
 * and stores it on the target. It also routes btn_contact clicks to onViewClicked. unbind reverses
 * this by clearing every field and the click listener, and a second call throws. Binding needs the
 * layout to be in place already, because each lookup is required and fails when its id is absent.
 */
package com.lannovia.milai.ui.mine.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannovia.milai.R;
import com.lannovia.milai.widget.CircleImageView;

public class MyRecommendActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    private MyRecommendActivity target;

    /**
     * Kept only so unbind can detach the click listener it set.
     */
    private View btnContactView;

    @UiThread
    public MyRecommendActivity_ViewBinding(MyRecommendActivity target) {
        // Searching from the decor view finds views anywhere in the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyRecommendActivity_ViewBinding(final MyRecommendActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not the given class,
        // and the quoted text names the field in that error.
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.imageReferrerAvatar = Utils.findRequiredViewAsType(source, R.id.image_referrer_avatar, "field 'imageReferrerAvatar'", CircleImageView.class);
        target.tvReferrerNickname = Utils.findRequiredViewAsType(source, R.id.tv_referrer_nickname, "field 'tvReferrerNickname'", TextView.class);
        target.tvReferrerMemberName = Utils.findRequiredViewAsType(source, R.id.tv_referrer_member_name, "field 'tvReferrerMemberName'", TextView.class);
        target.tvReferrerDiff = Utils.findRequiredViewAsType(source, R.id.tv_referrer_diff, "field 'tvReferrerDiff'", TextView.class);
        // Looked up once because it serves both the field and the click handler, which is why the
        // description names both.
        View view = Utils.findRequiredView(source, R.id.btn_contact, "field 'btnContact' and method 'onViewClicked'");
        target.btnContact = Utils.castView(view, R.id.btn_contact, "field 'btnContact'", TextView.class);
        btnContactView = view;
        // The debouncing listener drops a click that comes in while another is still being
        // handled, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linear_referee, "field 'linearLayout'", LinearLayout.class);
        target.nolinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_noreferee, "field 'nolinearLayout'", LinearLayout.class);
        target.imageGrade = Utils.findRequiredViewAsType(source, R.id.image_grade, "field 'imageGrade'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyRecommendActivity target = this.target;
        // Unbinding twice is refused rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPhone = null;
        target.imageReferrerAvatar = null;
        target.tvReferrerNickname = null;
        target.tvReferrerMemberName = null;
        target.tvReferrerDiff = null;
        target.btnContact = null;
        target.linearLayout = null;
        target.nolinearLayout = null;
        target.imageGrade = null;

        // Removing the listener stops the button from holding the target through the anonymous
        // class.
        btnContactView.setOnClickListener(null);
        btnContactView = null;
    }
}
