/*
 * Finds ten views of ShopInfoActiveFragment by id in the source view and assigns them to its
 * fields: five QyRecyclerView lists and five LinearLayout parents. It also routes clicks on five
 * more views to the fragment's single OnClick method. The constructor does all the lookups and
 * listener wiring. Each click view is kept in a field so that unbind can later detach its listener
 * and release it. unbind works only once: it clears the stored target first, and a second call
 * finds it null and throws.
 */
package com.zennedor.liaisononline.fragment.shop;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.QyRecyclerView;

public class ShopInfoActiveFragment_ViewBinding implements Unbinder {
    /**
     * Stays set from the constructor until unbind, and null means the bindings were already
     * cleared.
     */
    private ShopInfoActiveFragment target;

    /**
     * This field and the four like it hold the click views found in the constructor, so unbind can
     * remove exactly the listeners it added. Each is assigned once and nulled in unbind.
     */
    private View view2131296737;

    private View view2131297217;

    private View view2131296369;

    private View view2131297240;

    private View view2131297205;

    public ShopInfoActiveFragment_ViewBinding(final ShopInfoActiveFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the source view or the view has
        // another type, and the quoted text names the field in that error.
        target.skill_recycler = Utils.findRequiredViewAsType(source, R.id.skill_recycler, "field 'skill_recycler'", QyRecyclerView.class);
        target.discounts_recycler = Utils.findRequiredViewAsType(source, R.id.discounts_recycler, "field 'discounts_recycler'", QyRecyclerView.class);
        target.group_recycler = Utils.findRequiredViewAsType(source, R.id.group_recycler, "field 'group_recycler'", QyRecyclerView.class);
        target.present_recycler = Utils.findRequiredViewAsType(source, R.id.present_recycler, "field 'present_recycler'", QyRecyclerView.class);
        target.promition_recycler = Utils.findRequiredViewAsType(source, R.id.promition_recycler, "field 'promition_recycler'", QyRecyclerView.class);
        target.ll_skill_parent = Utils.findRequiredViewAsType(source, R.id.ll_skill_parent, "field 'll_skill_parent'", LinearLayout.class);
        target.ll_coupn_parent = Utils.findRequiredViewAsType(source, R.id.ll_coupn_parent, "field 'll_coupn_parent'", LinearLayout.class);
        target.ll_group_parent = Utils.findRequiredViewAsType(source, R.id.ll_group_parent, "field 'll_group_parent'", LinearLayout.class);
        target.ll_song_parent = Utils.findRequiredViewAsType(source, R.id.ll_song_parent, "field 'll_song_parent'", LinearLayout.class);
        target.ll_promotion_parent = Utils.findRequiredViewAsType(source, R.id.ll_promotion_parent, "field 'll_promotion_parent'", LinearLayout.class);
        // The one local variable is reused for every click view. Each view is copied into its own
        // field before the listener is attached, because the local is overwritten by the next
        // lookup.
        view = Utils.findRequiredView(source, R.id.btn_getCoupon, "method 'OnClick'");
        view2131296737 = view;
        // The debouncing listener drops a repeat click that arrives before the previous click has
        // been handled, so a fast double tap calls OnClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five click views call the same method with the clicked view, so OnClick must
                // tell them apart by that view's id.
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.re_skill, "method 'OnClick'");
        view2131297217 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_group, "method 'OnClick'");
        view2131296369 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.re_song, "method 'OnClick'");
        view2131297240 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.re_promotion, "method 'OnClick'");
        view2131297205 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ShopInfoActiveFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before any other work, so a repeated unbind hits the guard above
        // instead of clearing twice.
        this.target = null;

        target.skill_recycler = null;
        target.discounts_recycler = null;
        target.group_recycler = null;
        target.present_recycler = null;
        target.promition_recycler = null;
        target.ll_skill_parent = null;
        target.ll_coupn_parent = null;
        target.ll_group_parent = null;
        target.ll_song_parent = null;
        target.ll_promotion_parent = null;

        // Removing each listener drops the click views' references to the fragment through the
        // anonymous listeners, and then the views themselves are released.
        view2131296737.setOnClickListener(null);
        view2131296737 = null;
        view2131297217.setOnClickListener(null);
        view2131297217 = null;
        view2131296369.setOnClickListener(null);
        view2131296369 = null;
        view2131297240.setOnClickListener(null);
        view2131297240 = null;
        view2131297205.setOnClickListener(null);
        view2131297205 = null;
    }
}
