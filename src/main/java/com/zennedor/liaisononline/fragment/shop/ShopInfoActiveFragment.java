/*
 * Shows a shop's current promotions as five capped lists (flash sale, coupons, group buys,
 * buy-and-get gifts and special offers) inside a ShopInfoActivity. initView reads shopId and
 * market from the arguments and attaches one adapter per list. initData then sends one GET for the
 * shop's activity data, whose JSON onViewResponse parses and passes to setViewData to fill or hide
 * each section. Row binders set in addLisener route taps to goods detail, open a spec dialog that
 * posts to the cart, or claim a coupon. Request codes match each response to its action, and the
 * host activity shows loading around every request.
 */
package com.zennedor.liaisononline.fragment.shop;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.goods.CategoryToSearchActivity;
import com.zennedor.liaisononline.activity.goods.GoodsCouponActivity;
import com.zennedor.liaisononline.activity.goods.GoodsInfoActivity;
import com.zennedor.liaisononline.activity.shop.ShopActiveGoodsActivity;
import com.zennedor.liaisononline.activity.shop.ShopInfoActivity;
import com.zennedor.liaisononline.bean.EventBusMessageBean;
import com.zennedor.liaisononline.dialog.GoodsInfoDialog;
import com.zennedor.liaisononline.entity.CommentSuccessEntity;
import com.zennedor.liaisononline.entity.ShopInfoActiveEntity;
import com.zennedor.liaisononline.fragment.LBaseFragment;
import com.zennedor.liaisononline.util.SpecificationUtil;
import com.zennedor.liaisononline.util.StringUtil;
import com.zennedor.liaisononline.util.UserCacheUtil;
import com.zennedor.liaisononline.view.PileLayout;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
import com.lorleria.qybaseutil.interfaces.ActivityCallBackLisener;
import com.lorleria.qybaseutil.mvp.CreatePresenter;
import com.lorleria.qybaseutil.mvp.IMvpPresenter;
import com.lorleria.qybaseutil.mvp.IMvpView;
import com.lorleria.qybaseutil.mvp.RequestType;
import com.lorleria.qybaseutil.util.DisplayUtil;
import com.lorleria.qybaseutil.util.GsonUtil;
import com.lorleria.qybaseutil.util.ImageLoadUtil;
import com.lorleria.qybaseutil.util.ToastUtils;
import com.lorleria.qybaseutil.view.QyImageView;
import com.lorleria.qybaseutil.view.QyRecyclerView;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The annotation makes the base MVP layer create an IMvpPresenter for this view; initView fetches
 * it through getMvpPresenter, and its responses come back through the IMvpView callbacks below.
 */
@CreatePresenter(IMvpPresenter.class)
public class ShopInfoActiveFragment extends LBaseFragment implements IMvpView {

    /**
     * Each of the five section parents is shown or hidden as a whole by setViewData, depending on
     * whether its list in the response is non-empty.
     */
    @BindView(R.id.ll_skill_parent)
    LinearLayout ll_skill_parent;
    @BindView(R.id.ll_coupn_parent)
    LinearLayout ll_coupn_parent;
    @BindView(R.id.ll_group_parent)
    LinearLayout ll_group_parent;
    @BindView(R.id.ll_song_parent)
    LinearLayout ll_song_parent;
    @BindView(R.id.ll_promotion_parent)
    LinearLayout ll_promotion_parent;
    @BindView(R.id.promition_recycler)
    QyRecyclerView promition_recycler;
    @BindView(R.id.present_recycler)
    QyRecyclerView present_recycler;
    @BindView(R.id.group_recycler)
    QyRecyclerView group_recycler;
    @BindView(R.id.discounts_recycler)
    QyRecyclerView discounts_recycler;
    @BindView(R.id.skill_recycler)
    QyRecyclerView skill_recycler;
    /**
     * The presenter is obtained in initView, so it is null until then; every request method here
     * assumes initView has already run.
     */
    private IMvpPresenter presenter;
    /**
     * These request codes travel with each presenter request and come back in onViewResponse,
     * where they pick the parser and the follow-up for that response.
     */
    private final int GET_GOODS = 1;
    private final int ADD_SHOP_CAR = 3;
    private final int GET_YOUHUI = 4;
    /**
     * Each field starts as an empty string and is replaced from the arguments bundle in initView;
     * a key missing from the bundle yields null instead of the empty default.
     */
    private String type = "";
    private String shopId = "";
    private String market = "";

    private BaseRecyclerViewAdapter<ShopInfoActiveEntity.DataBean.SpuInActivityTimeApiVosBean> skillAdapter;
    private BaseRecyclerViewAdapter<ShopInfoActiveEntity.DataBean.TicketApiVosBean> discountsAdapter;
    private BaseRecyclerViewAdapter<ShopInfoActiveEntity.DataBean.MerchantGroupApiVosBean> groupAdapter;
    private BaseRecyclerViewAdapter<ShopInfoActiveEntity.DataBean.MerchantGiveApiVosBean> presentAdapter;
    private BaseRecyclerViewAdapter<ShopInfoActiveEntity.DataBean.PromotionVosBean> promotionsAdapter;
    /**
     * Row index of the coupon whose claim button was last tapped, saved on tap and read when the
     * GET_YOUHUI response arrives, so it only matches the right row while one claim is in flight.
     */
    private int currentPosition;

    /**
     * Passes the values through setArguments rather than a constructor, so the framework can
     * restore them when it recreates the fragment; note the parameter order (type, market, shopId)
     * differs from the order they are stored.
     */
    public static ShopInfoActiveFragment getInstance(String type, String market, String shopId) {
        ShopInfoActiveFragment fragment = new ShopInfoActiveFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("shopId", shopId);
        bundle.putString("market", market);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_info_acitive;
    }

    @Override
    protected void initView() {
        super.initView();
        // isUnBinder is a base-class field; it is set here before any adapters or views are used.
        isUnBinder = false;
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
            shopId = bundle.getString("shopId");
            market = bundle.getString("market");
        }
        // Each adapter is built with the row layout its binder in addLisener expects; the view ids
        // used there must exist in that layout.
        skillAdapter = new BaseRecyclerViewAdapter<>(getActivity(), R.layout.home_bottom_item_child_layout);
        skill_recycler.setAdapter(skillAdapter);
        discountsAdapter = new BaseRecyclerViewAdapter<>(getActivity(), R.layout.home_discounts_item_layout);
        discounts_recycler.setAdapter(discountsAdapter);
        groupAdapter = new BaseRecyclerViewAdapter<>(getActivity(), R.layout.home_group_item_layout);
        group_recycler.setAdapter(groupAdapter);
        presentAdapter = new BaseRecyclerViewAdapter<>(getActivity(), R.layout.shop_info_goods_give_item_layout);
        present_recycler.setAdapter(presentAdapter);
        promotionsAdapter = new BaseRecyclerViewAdapter<>(getActivity(), R.layout.shop_info_goods_promtion_item_layout);
        promition_recycler.setAdapter(promotionsAdapter);
        // setModel is given the host activity before any request is sent from initData or a tap.
        presenter = (IMvpPresenter) getMvpPresenter();
        presenter.setModel(getActivity());
        // Each list sits inside the fragment's scrolling layout, so nested scrolling is turned off
        // to let the outer container do the scrolling, and fixed size skips relayout of the
        // RecyclerView itself when items change.
        skill_recycler.getRecyclerView().setHasFixedSize(true);
        skill_recycler.getRecyclerView().setNestedScrollingEnabled(false);
        discounts_recycler.getRecyclerView().setHasFixedSize(true);
        discounts_recycler.getRecyclerView().setNestedScrollingEnabled(false);
        group_recycler.getRecyclerView().setHasFixedSize(true);
        group_recycler.getRecyclerView().setNestedScrollingEnabled(false);
        present_recycler.getRecyclerView().setHasFixedSize(true);
        present_recycler.getRecyclerView().setNestedScrollingEnabled(false);
        promition_recycler.getRecyclerView().setHasFixedSize(true);
        promition_recycler.getRecyclerView().setNestedScrollingEnabled(false);
    }

    @Override
    protected void initData() {
        super.initData();
        // This is the only automatic load; after that the same request is sent again only when the
        // coupon search screen returns.
        getGoodsList();
    }

    /**
     * Sends the shop id as the "id" query parameter; the JSON reply is handled under GET_GOODS in
     * onViewResponse.
     */
    final void getGoodsList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", shopId);
        presenter.request(RequestType.GET, GET_GOODS, "https://app.shop-api.example/leno/api/type/merchantInfo/activity", params, null);
    }

    @Override
    protected void addLisener() {
        super.addLisener();
        // The binders below use the adapters created in initView, so addLisener must run after
        // initView or these calls dereference null.
        skillAdapter.setItemBindViewHolder((holder, bean, position) -> {
            // The image box height follows from a 42dp offset and the 2, 1, 1 arguments passed to
            // the holder's sizing helper, the same pattern the other binders use with other
            // values.
            holder.setViewSize(R.id.re_image_parent, DisplayUtil.dip2px(42),
                    2, 1, 1);
            // Image fields hold relative paths, so each is joined to the image host prefix before
            // loading.
            holder.setImageView(R.id.item_content, "http://img.shop-api.example/" + bean.getImgCover());
            holder.setText(R.id.goods_name, bean.getName());
            // Flash-sale rows reuse a layout shared with other lists, so the struck-out price
            // stays INVISIBLE (keeping its space) and the tag flow is removed with GONE.
            holder.setVisibility(R.id.del_price, View.INVISIBLE);
            ((TagFlowLayout) holder.getView(R.id.tag_flow)).setVisibility(View.GONE);
            holder.setText(R.id.tv_price, "￥" + StringUtil.formatPrice(bean.getApiPrice()));
            holder.setText(R.id.tv_count, "已售" + bean.getMerchantSeckillSoldOut());

            // The batch badge is shown only when the item has a badge image path; an empty or null
            // path hides it with GONE.
            if (TextUtils.isEmpty(bean.getActivityBatchImg())) {
                holder.setVisibility(R.id.item_batch, View.GONE);
            } else {
                holder.setVisibility(R.id.item_batch, View.VISIBLE);
                holder.setImageView(R.id.item_batch, "http://img.shop-api.example/" + bean.getActivityBatchImg());
            }
            // Tapping a row opens goods detail with the spu id and the preselected sku id.
            holder.setItemOnCliclLisener(view -> {
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId());
                bundle.putString("skuId", bean.getSkuId());
                mystartActivity(GoodsInfoActivity.class, bundle);
            });
            // Adding to the cart first requires a logged-in user; if checkLogin returns false
            // nothing else happens.
            holder.setOnClickLisener(R.id.im_add_shop_car, (view) -> {
                if (!UserCacheUtil.checkLogin(getActivity())) return;
                // The dialog reports the chosen sku (bean2) and quantity; its sku id and spu id,
                // with the shop id and market, form the cart insert-or-update POST handled under
                // ADD_SHOP_CAR.
                GoodsInfoDialog dialog = new GoodsInfoDialog(getActivity(), (specification, bean2, num) -> {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("market", market);
                    params.put("merchantId", shopId);
                    params.put("num", num + "");
                    params.put("spuId", bean2.getSpuId());
                    params.put("skuId", bean2.getId());
                    presenter.request(RequestType.POST, ADD_SHOP_CAR, "https://app.shop-api.example/leno/api/cart/insertOrUpdate", params, null);
                });
                // The spec list is built from the item's spec JSON and its sku list, with the
                // item's current sku id passed in as the starting selection.
                dialog.Show("购物车", "确定", SpecificationUtil.createSpecification(bean.getSpeJsonListValue(),
                        bean.getSkuVos(), bean.getSkuId()), bean.getSkuVos());
            });
        });
        discountsAdapter.setItemBindViewHolder((holder, bean, position) -> {
            // Top and bottom coupon halves share the 56dp and 3 arguments, but the bottom uses a
            // 210 to 69 ratio instead of 1 to 1.
            holder.setViewSize(R.id.re_top, DisplayUtil.dip2px(56),
                    3, 1, 1);
            holder.setViewSize(R.id.re_bottom, DisplayUtil.dip2px(56),
                    3, 210, 69);
            // The ticket's colour string tints both halves; see setViewColor for the format it
            // must have.
            setViewColor(holder.getView(R.id.re_top), holder.getView(R.id.re_bottom), bean.getColor());
            // The cast drops any fraction, so a denomination of 9.5 shows as "9元".
            holder.setText(R.id.tv_price, (int) bean.getDenomination() + "元");
            holder.setText(R.id.tv_count, "满" + bean.getSill() + "可用");

            // hasLog marks a ticket this user already holds, which switches the button between
            // "use" and "claim now".
            if (bean.isHasLog()) {
                holder.setText(R.id.tv_status, "去使用");
            } else {
                holder.setText(R.id.tv_status, "立即领取");
            }
            holder.setOnClickLisener(R.id.re_bottom, view -> {
                if (!UserCacheUtil.checkLogin(getActivity())) return;
                // The row index is saved before any request so onViewResponse can update this row
                // when the claim succeeds.
                currentPosition = holder.getLayoutPosition();
                if (bean.isHasLog()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ticketId", bean.getId());
                    bundle.putString("shopId", shopId);
                    bundle.putString("market", market);
                    // A held coupon opens the search screen filtered by ticket, shop and market;
                    // the callback reloads all sections whatever the result code, so every list
                    // reflects changes made there.
                    mystartActivityForResult(CategoryToSearchActivity.class, bundle, 100, new ActivityCallBackLisener() {
                        @Override
                        public void CallBack(int requestCode, int resultCode, Intent data) {
                            getGoodsList();
                        }
                    });
                } else {
                    // An unheld coupon is claimed by POSTing its id; success is applied locally
                    // under GET_YOUHUI without reloading.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("id", bean.getId());
                    presenter.request(RequestType.POST, GET_YOUHUI, "https://app.shop-api.example/leno/api/home/ticket", params, null);
                }
            });
        });
        groupAdapter.setItemBindViewHolder((holder, bean, position) -> {
            holder.setViewSize(R.id.re_imag_parent, DisplayUtil.dip2px(56),
                    3, 1, 1);
            holder.setImageView(R.id.item_content, "http://img.shop-api.example/" + bean.getImgCover());
            holder.setText(R.id.tv_price, StringUtil.formatPrice(bean.getApiPrice()));
            // The old price is shown only when it is strictly above the group price; otherwise
            // INVISIBLE keeps the row's spacing.
            if (bean.getMarketPrice() > bean.getApiPrice()) {
                holder.setVisibility(R.id.tv_del, View.VISIBLE);
                holder.setText(R.id.tv_del, StringUtil.formatPrice(bean.getMarketPrice()));
            } else {
                holder.setVisibility(R.id.tv_del, View.INVISIBLE);
            }
            holder.setText(R.id.tv_group_count, bean.getGroupNum() + "人团");
            if (TextUtils.isEmpty(bean.getActivityBatchImg())) {
                holder.setVisibility(R.id.item_batch, View.GONE);
            } else {
                holder.setVisibility(R.id.item_batch, View.VISIBLE);
                holder.setImageView(R.id.item_batch, "http://img.shop-api.example/" + bean.getActivityBatchImg());
            }
            // Avatars of people already in the group are drawn into the pile layout, which is
            // cleared and rebuilt on every bind.
            PileLayout layout = (PileLayout) holder.getView(R.id.pile_layout);
            setGropView(bean.getHeadImg(), layout);
            holder.setItemOnCliclLisener(view -> {
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId());
                bundle.putString("skuId", bean.getSkuId());
                mystartActivity(GoodsInfoActivity.class, bundle);
            });
        });
        presentAdapter.setItemBindViewHolder((holder, bean, position) -> {
            // Gift rows show the main item, the gift name and prices with a "￥ " prefix, unlike
            // the flash-sale rows.
            holder.setImageView(R.id.goods_image, "http://img.shop-api.example/" + bean.getImgCover());
            holder.setText(R.id.tv_goods_name, bean.getName());
            holder.setText(R.id.tv_zhengping, bean.getGiveName());
            holder.setText(R.id.tv_price, "￥ " + StringUtil.formatPrice(bean.getApiPrice()));
            if (bean.getMarketPrice() > bean.getApiPrice()) {
                holder.setVisibility(R.id.tv_delete_price, View.VISIBLE);
                holder.setText(R.id.tv_delete_price, "￥ " + StringUtil.formatPrice(bean.getMarketPrice()));
            } else {
                holder.setVisibility(R.id.tv_delete_price, View.INVISIBLE);
            }
            // The badge image is hidden when there is no path, as in the other lists.
            if (TextUtils.isEmpty(bean.getActivityBatchImg())) {//没有图片的情况下
                holder.setVisibility(R.id.im_batch, View.GONE);
            } else {
                holder.setVisibility(R.id.im_batch, View.VISIBLE);
                holder.setImageView(R.id.im_batch, "http://img.shop-api.example/" + bean.getActivityBatchImg());
            }
            holder.setItemOnCliclLisener(view -> {
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId());
                bundle.putString("skuId", bean.getSkuId());
                mystartActivity(GoodsInfoActivity.class, bundle);
            });
            // The cart flow here is the same as for flash-sale rows: login check, spec dialog,
            // then the insert-or-update POST.
            holder.setOnClickLisener(R.id.tv_add_shop_car, view -> {
                if (!UserCacheUtil.checkLogin(getActivity())) return;
                GoodsInfoDialog dialog = new GoodsInfoDialog(getActivity(), (specification, bean2, num) -> {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("market", market);
                    params.put("merchantId", shopId);
                    params.put("num", num + "");
                    params.put("spuId", bean2.getSpuId());
                    params.put("skuId", bean2.getId());
                    presenter.request(RequestType.POST, ADD_SHOP_CAR, "https://app.shop-api.example/leno/api/cart/insertOrUpdate", params, null);
                });
                dialog.Show("购物车", "确定", SpecificationUtil.createSpecification(bean.getSpeJsonListValue(),
                        bean.getSkuVos(), bean.getSkuId()), bean.getSkuVos());
            });
        });
        promotionsAdapter.setItemBindViewHolder((holder, bean, position) -> {
            // Promotion prices are shown with String.valueOf and no currency sign, not through
            // formatPrice like the other lists.
            holder.setText(R.id.tv_market_price, String.valueOf(bean.getMarketPrice()));
            holder.setText(R.id.tv_promotion_price, String.valueOf(bean.getApiPrice()));
            holder.setImageView(R.id.iv_goods_image, "http://img.shop-api.example/" + bean.getImgCover());
            // Tapping a promotion opens goods detail with the spu and sku ids, like the other
            // product rows.
            holder.setItemOnCliclLisener(view -> {
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId());
                bundle.putString("skuId", bean.getSkuId());
                mystartActivity(GoodsInfoActivity.class, bundle);
            });
        });
    }

    /**
     * Both vector backgrounds are recreated for each bind and tinted with the coupon colour.
     */
    private void setViewColor(View re_top, View re_bottom, String color) {
        // create returns null when the drawable cannot be loaded, so each half is tinted only when
        // its drawable exists.
        VectorDrawableCompat top = VectorDrawableCompat.create(requireActivity().getResources(), R.drawable.discounts_1, null);
        VectorDrawableCompat bottom = VectorDrawableCompat.create(requireActivity().getResources(), R.drawable.discounts_2, null);
        if (top != null) {
            // mutate gives this drawable its own state, so tinting one coupon does not change the
            // colour of other views using the same vector resource.
            top.mutate();
            // Color.parseColor throws IllegalArgumentException for a null or badly formatted
            // string, so the colour must look like "#RRGGBB" or "#AARRGGBB".
            top.setTint(Color.parseColor(color));
            re_top.setBackground(top);
        }
        if (bottom != null) {
            bottom.mutate();
            bottom.setTint(Color.parseColor(color));
            re_bottom.setBackground(bottom);
        }
    }

    /**
     * 设置拼团的布局
     */
    private void setGropView(List<String> list, PileLayout pileLayout) {
        // Each avatar and the pile itself are 22dp tall.
        int webViewH = DisplayUtil.dip2px(22);
        // A null avatar list leaves the pile as it was; an empty one clears it and adds no views.
        if (list != null) {
            pileLayout.removeAllViews();
            // Sizes 0 and 1 show that many views, while 2 or more show three. For example, two
            // avatars give three views: images at i = 0 and 1 and the placeholder icon at i = 2.
            int view_num = list.size() < 3 && list.size() != 2 ? list.size() : 3;
            // 最多显示 3个 即2个图片 + 1个 "..."
            for (int i = 0; i < view_num; i++) {
                // Inflating against the pile with attachToRoot false gives the view layout params
                // of the parent type, which are then resized before addView.
                View view = getLayoutInflater().inflate(R.layout.activeinfo_item_apply, pileLayout, false);
                //  修改View 的宽高
                view.getLayoutParams().width = webViewH;
                view.getLayoutParams().height = webViewH;
                QyImageView image_item = view.findViewById(R.id.item_image);
                // Only the first two positions load a real avatar; the third is always the icon_tx
                // placeholder, even when more avatars exist.
                if (i <= 1) {
                    ImageLoadUtil.showImage(getActivity(), "http://img.shop-api.example/" + list.get(i), image_item);
                } else {
                    image_item.setImageResource(R.drawable.icon_tx);
                }
                pileLayout.addView(view);
            }
            // 修改 pileLayout 的高度
            pileLayout.getLayoutParams().height = webViewH;
        }
    }

    /**
     * Each section header opens a full list screen; the flash-sale, group, gift and promotion
     * headers share ShopActiveGoodsActivity, told apart by the title and, for promotions, the
     * isSpecialOffer flag.
     */
    @OnClick({R.id.re_skill, R.id.btn_getCoupon, R.id.btn_group, R.id.re_promotion, R.id.re_song})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.re_skill:
                // bundle is declared in this case but is in scope for the whole switch, so later
                // cases reuse the name by assigning a new Bundle rather than declaring one.
                Bundle bundle = new Bundle();
                bundle.putString("title", "限时秒杀");
                bundle.putString("shopId", shopId);
                mystartActivity(ShopActiveGoodsActivity.class, bundle);
                break;
            case R.id.btn_getCoupon:
                // The coupon screen gets market as well as shopId, unlike the list screens.
                Bundle bundle1 = new Bundle();
                bundle1.putString("shopId", shopId);
                bundle1.putString("market", market);
                mystartActivity(GoodsCouponActivity.class, bundle1);
                break;
            case R.id.btn_group:
                bundle = new Bundle();
                bundle.putString("title", "热火拼团");
                bundle.putString("shopId", shopId);
                mystartActivity(ShopActiveGoodsActivity.class, bundle);
                break;
            case R.id.re_song:
                bundle = new Bundle();
                bundle.putString("title", "敢买敢送");
                bundle.putString("shopId", shopId);
                mystartActivity(ShopActiveGoodsActivity.class, bundle);
                break;
            case R.id.re_promotion:
                bundle = new Bundle();
                bundle.putString("title", "限时抢购");
                bundle.putString("shopId", shopId);
                bundle.putBoolean("isSpecialOffer", true);
                mystartActivity(ShopActiveGoodsActivity.class, bundle);
                break;
        }
    }

    @Override
    public void startRequest(int requestCode) {
        // The cast requires the host to be a ShopInfoActivity; any other host throws
        // ClassCastException here, and a detached fragment makes requireActivity throw.
        ShopInfoActivity activity = (ShopInfoActivity) requireActivity();
        activity.getContentLayout().showLoading();
    }

    @Override
    public void onViewResponse(int requestCode, String result, HashMap<String, Object> params, File file) {
        switch (requestCode) {
            case GET_GOODS:
                // The shop activity reply is parsed and, on success, its data fills all five
                // sections in one pass.
                ShopInfoActiveEntity entity = GsonUtil.BeanFormToJson(result, ShopInfoActiveEntity.class);
                if (entity.getCode() == 200) {
                    setViewData(entity.getData());
                } else {
                    ToastUtils.showToast(entity.getMsg(), 1);
                }
                break;
            case ADD_SHOP_CAR:
                CommentSuccessEntity entity2 = GsonUtil.BeanFormToJson(result, CommentSuccessEntity.class);
                if (entity2.getCode() == 200) {
                    // On success a "refresh cart" message is posted on the default EventBus so
                    // subscribers elsewhere can reload the cart.
                    ToastUtils.showToast("已加入到购物车", 1);
                    EventBus.getDefault().post(new EventBusMessageBean("刷新购物车"));
                } else {
                    ToastUtils.showToast(entity2.getMsg(), 1);
                }
                break;
            case GET_YOUHUI:
                CommentSuccessEntity entity3 = GsonUtil.BeanFormToJson(result, CommentSuccessEntity.class);
                if (entity3.getCode() == 200) {
                    // The claim marks the saved row as held and redraws only that row, which
                    // switches its button to "use".
                    discountsAdapter.getData().get(currentPosition).setHasLog(true);
                    discountsAdapter.notifyItemChanged(currentPosition);
                } else {
                    ToastUtils.showToast(entity3.getMsg(), 1);
                }
                break;
        }
    }

    @Override
    public void onViewFailure(int requestCode, int errorCode, IOException e) {
        // Transport failures and missing network both end in a fixed toast; the loading state is
        // still cleared in onViewComplete.
        ToastUtils.showToast(R.string.service_error, 1);
    }

    @Override
    public void onViewNetWorkError(int requestCode) {
        ToastUtils.showToast(R.string.not_net_work, 1);
    }

    @Override
    public void onViewComplete(int requestCode, boolean isSuccess) {
        // Runs after each request whether it succeeded or not, replacing the loading view from
        // startRequest with content.
        ShopInfoActivity activity = (ShopInfoActivity) requireActivity();
        activity.getContentLayout().showContent();
    }

    /**
     * Each list is shown only when it is non-null and non-empty, otherwise its whole section is
     * hidden. Larger lists are cut to a fixed number of leading items in a new list; smaller ones
     * are passed to the adapter as they are.
     */
    private void setViewData(ShopInfoActiveEntity.DataBean data) {
        if (data.getSpuInActivityTimeApiVos() != null && data.getSpuInActivityTimeApiVos().size() > 0) {
            ll_skill_parent.setVisibility(View.VISIBLE);
            // Flash sale keeps at most 4 items; for example, 7 items become the first 4 copied
            // into a new list.
            if (data.getSpuInActivityTimeApiVos().size() > 4) {
                List<ShopInfoActiveEntity.DataBean.SpuInActivityTimeApiVosBean> list = new ArrayList<>();
                for (int i = 0; i < 4; i++) {
                    list.add(data.getSpuInActivityTimeApiVos().get(i));
                }
                skillAdapter.setData(list);
            } else {
                skillAdapter.setData(data.getSpuInActivityTimeApiVos());
            }
        } else {
            ll_skill_parent.setVisibility(View.GONE);
        }
        if (data.getTicketApiVos() != null && data.getTicketApiVos().size() > 0) {
            ll_coupn_parent.setVisibility(View.VISIBLE);

            // Coupons are capped at 3. Because the adapter then holds a shorter list,
            // currentPosition indexes into that list, not the full response.
            if (data.getTicketApiVos().size() > 3) {
                List<ShopInfoActiveEntity.DataBean.TicketApiVosBean> list = new ArrayList<>();
                for (int i = 0; i < 3; i++) {
                    list.add(data.getTicketApiVos().get(i));
                }
                discountsAdapter.setData(list);
            } else {
                discountsAdapter.setData(data.getTicketApiVos());
            }
        } else {
            ll_coupn_parent.setVisibility(View.GONE);
        }
        if (data.getMerchantGroupApiVos() != null && data.getMerchantGroupApiVos().size() > 0) {
            ll_group_parent.setVisibility(View.VISIBLE);
            // Group buys are capped at 3 rows.
            if (data.getMerchantGroupApiVos().size() > 3) {
                List<ShopInfoActiveEntity.DataBean.MerchantGroupApiVosBean> list = new ArrayList<>();
                for (int i = 0; i < 3; i++) {
                    list.add(data.getMerchantGroupApiVos().get(i));
                }
                groupAdapter.setData(list);
            } else {
                groupAdapter.setData(data.getMerchantGroupApiVos());
            }
        } else {
            ll_group_parent.setVisibility(View.GONE);
        }
        if (data.getMerchantGiveApiVos() != null && data.getMerchantGiveApiVos().size() > 0) {
            ll_song_parent.setVisibility(View.VISIBLE);
            // Gift offers are capped at 5 rows.
            if (data.getMerchantGiveApiVos().size() > 5) {
                List<ShopInfoActiveEntity.DataBean.MerchantGiveApiVosBean> list = new ArrayList<>();
                for (int i = 0; i < 5; i++) {
                    list.add(data.getMerchantGiveApiVos().get(i));
                }
                presentAdapter.setData(list);
            } else {
                presentAdapter.setData(data.getMerchantGiveApiVos());
            }
        } else {
            ll_song_parent.setVisibility(View.GONE);
        }
        // The promotion section follows the same show-or-hide rule, based on the promotion list.
        if (data.getPromotionsVos() != null && data.getPromotionsVos().size() > 0) {
            ll_promotion_parent.setVisibility(View.VISIBLE);
            if (data.getPromotionsVos().size() > 5) {
                List<ShopInfoActiveEntity.DataBean.PromotionVosBean> list = new ArrayList<>();
                for (int i = 0; i < 4; i++) {
                    list.add(data.getPromotionsVos().get(i));
                }
                promotionsAdapter.setData(list);
            } else {
                promotionsAdapter.setData(data.getPromotionsVos());
            }
        } else {
            ll_promotion_parent.setVisibility(View.GONE);
        }
    }
}
