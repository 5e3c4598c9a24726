/*
 * Renders the home tab of a shop page from one merchant data object passed in through the fragment
 * arguments: a top banner, short previews of flash-sale, coupon, group-buy, gift and promotion
 * goods, and one nested goods list per merchant category. initView reads the arguments and
 * attaches an adapter to every list, initData fills those adapters and hides any section whose
 * list is empty, and addLisener binds each row and its clicks, so the adapters must exist before
 * either of the later two runs. Row actions either open other screens or send add-to-cart and
 * coupon-claim POSTs through the presenter, whose answers come back by request code to
 * onViewResponse. The host activity must be a ShopInfoActivity, because the loading, content and
 * refresh calls cast to it.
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
import com.zennedor.liaisononline.adapter.HomeGoodsTagAdapter;
import com.zennedor.liaisononline.adapter.ShopInfoHomeTopBannerAdapter;
import com.zennedor.liaisononline.bean.EventBusMessageBean;
import com.zennedor.liaisononline.dialog.GoodsInfoDialog;
import com.zennedor.liaisononline.entity.CommentSuccessEntity;
import com.zennedor.liaisononline.entity.ShopInfoActiveEntity;
import com.zennedor.liaisononline.entity.ShopInfoEntity;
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
import com.stx.xhb.xbanner.XBanner;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Names IMvpPresenter as the presenter type; initView casts getMvpPresenter() to it, and this
 * fragment receives the request callbacks as its IMvpView.
 */
@CreatePresenter(value = IMvpPresenter.class)
public class ShopInfoHomeFragment extends LBaseFragment implements IMvpView {
    @BindView(R.id.top_banner)
    XBanner top_banner;
    @BindView(R.id.custom_recycler)
    QyRecyclerView custom_recycler;
    @BindView(R.id.skill_recycler)
    QyRecyclerView skill_recycler;
    @BindView(R.id.present_recycler)
    QyRecyclerView present_recycler;
    @BindView(R.id.discounts_recycler)
    QyRecyclerView discounts_recycler;
    @BindView(R.id.promition_recycler)
    QyRecyclerView promition_recycler;

    /**
     * Section containers; initData hides a whole container when its list is null or empty and
     * shows it otherwise.
     */
    @BindView(R.id.ll_promotion_parent)
    LinearLayout ll_promotion_parent;
    @BindView(R.id.ll_skill_parent)
    LinearLayout ll_skill_parent;
    @BindView(R.id.ll_coupon_parent)
    LinearLayout ll_coupon_parent;
    @BindView(R.id.ll_group_parent)
    LinearLayout ll_group_parent;
    @BindView(R.id.ll_give_parent)
    LinearLayout ll_give_parent;

    @BindView(R.id.group_recycler)
    QyRecyclerView group_recycler;

    /**
     * Set in initView and shared by every add-to-cart and coupon-claim request made from row
     * clicks.
     */
    private IMvpPresenter presenter;

    /**
     * Merchant data read from the arguments; its id is sent as shopId or merchantId by the header
     * clicks, row clicks and cart requests.
     */
    private ShopInfoEntity.DataBean shopInfo;
    /**
     * Kept as a field and cleared before each refill, so running initData again replaces the
     * banner entries instead of appending to them.
     */
    private List<ShopInfoEntity.DataBean.MerchantPublicityVosBean> topBannerList = new ArrayList<>();
    private String type;
    private String market;
    private BaseRecyclerViewAdapter<ShopInfoEntity.DataBean.SpuInActivityTimeApiVosBean> skillAdapter;
    private BaseRecyclerViewAdapter<ShopInfoEntity.DataBean.MerchantGroupApiVosBean> groupAdapter;
    private BaseRecyclerViewAdapter<ShopInfoEntity.DataBean.TicketApiVosBean> discountsAdapter;
    private BaseRecyclerViewAdapter<ShopInfoEntity.DataBean.MerchantGiveApiVosBean> presentAdapter;
    private BaseRecyclerViewAdapter<ShopInfoActiveEntity.DataBean.PromotionVosBean> promotionsAdapter;
    /**
     * Layout position of the coupon row last tapped to claim; onViewResponse reads it to find the
     * row to mark as held, so only the row of the latest tap is updated.
     */
    private int currentPosition;
    private BaseRecyclerViewAdapter<ShopInfoEntity.DataBean.MerchantSpuTypeMerchantInfoVosBean> customAdapter;


    /**
     * The bundle built here is the only place initView reads type, market and shopInfo from, under
     * the keys "type", "market" and "shopInfo".
     */
    public static ShopInfoHomeFragment getInstance(String type, String market, ShopInfoEntity.DataBean shopInfo) {
        ShopInfoHomeFragment fragment = new ShopInfoHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putSerializable("shopInfo", shopInfo);
        bundle.putString("market", market);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        isUnBinder = false;
        type = getArguments() == null ? "" : getArguments().getString("type");
        market = getArguments().getString("market");
        // Cast back from the Serializable stored under "shopInfo" by getInstance.
        shopInfo = (ShopInfoEntity.DataBean) getArguments().getSerializable("shopInfo");
        // The banner gets its item loader before any data; initData supplies the list later.
        top_banner.loadImage(new ShopInfoHomeTopBannerAdapter(getActivity()));
        skillAdapter = new BaseRecyclerViewAdapter<>(getActivity(), R.layout.home_bottom_item_child_layout);
        skill_recycler.setAdapter(skillAdapter);

        discountsAdapter = new BaseRecyclerViewAdapter<>(getActivity(), R.layout.home_discounts_item_layout);
        discounts_recycler.setAdapter(discountsAdapter);

        groupAdapter = new BaseRecyclerViewAdapter<>(getActivity(), R.layout.home_group_item_layout);
        group_recycler.setAdapter(groupAdapter);

        presentAdapter = new BaseRecyclerViewAdapter<>(getActivity(), R.layout.shop_info_goods_give_item_layout);
        present_recycler.setAdapter(presentAdapter);

        customAdapter = new BaseRecyclerViewAdapter<>(getActivity(), R.layout.shop_info_goods_group_layout);
        promotionsAdapter = new BaseRecyclerViewAdapter<>(getActivity(), R.layout.shop_info_goods_promtion_item_layout);
        promition_recycler.setAdapter(promotionsAdapter);
        // Fixed size lets the RecyclerView skip measuring itself again when its items change, and
        // turning off nested scrolling leaves scrolling to the enclosing view instead of each
        // list.
        promition_recycler.getRecyclerView().setHasFixedSize(true);
        promition_recycler.getRecyclerView().setNestedScrollingEnabled(false);


        custom_recycler.setAdapter(customAdapter);

        // The presenter has to be in place here, before any click handler bound in addLisener can
        // call request; setModel is handed the host activity.
        presenter = (IMvpPresenter) getMvpPresenter();
        presenter.setModel(getActivity());

        // The same fixed-size and no-nested-scrolling settings as the promotion list, applied to
        // the remaining five lists.
        skill_recycler.getRecyclerView().setHasFixedSize(true);
        skill_recycler.getRecyclerView().setNestedScrollingEnabled(false);
        discounts_recycler.getRecyclerView().setHasFixedSize(true);
        discounts_recycler.getRecyclerView().setNestedScrollingEnabled(false);
        group_recycler.getRecyclerView().setHasFixedSize(true);
        group_recycler.getRecyclerView().setNestedScrollingEnabled(false);
        present_recycler.getRecyclerView().setHasFixedSize(true);
        present_recycler.getRecyclerView().setNestedScrollingEnabled(false);
        custom_recycler.getRecyclerView().setHasFixedSize(true);
        custom_recycler.getRecyclerView().setNestedScrollingEnabled(false);
    }

    @Override
    protected void initData() {
        super.initData();

        // Without merchant data every section keeps the visibility it has in the layout and no
        // adapter gets data.
        if (shopInfo == null) return;
        topBannerList.clear();
        topBannerList.addAll(shopInfo.getMerchantPublicityVos());

        // An empty banner list hides the banner entirely rather than showing a blank slider.
        if (topBannerList.size() <= 0) {
            top_banner.setVisibility(View.GONE);
        } else {
            top_banner.setVisibility(View.VISIBLE);
            top_banner.setBannerData(R.layout.shop_info_top_banner_layout, topBannerList);
        }

        // Each preview section follows one pattern: a null or empty list hides it, a long list is
        // cut to its first entries in a new list, and a short list goes to the adapter as is.
        // Flash sale keeps four: with 7 items, indices 0 to 3 are copied.
        if (shopInfo.getSpuInActivityTimeApiVos() != null && shopInfo.getSpuInActivityTimeApiVos().size() > 0) {
            if (shopInfo.getSpuInActivityTimeApiVos().size() > 4) {
                List<ShopInfoEntity.DataBean.SpuInActivityTimeApiVosBean> beanList = new ArrayList<>();
                for (int i = 0; i < 4; i++) {
                    beanList.add(shopInfo.getSpuInActivityTimeApiVos().get(i));
                }
                skillAdapter.setData(beanList);
            } else {
                skillAdapter.setData(shopInfo.getSpuInActivityTimeApiVos());
            }
            ll_skill_parent.setVisibility(View.VISIBLE);
        } else {
            ll_skill_parent.setVisibility(View.GONE);
        }
        if (shopInfo.getTicketApiVos() != null && shopInfo.getTicketApiVos().size() > 0) {
            ll_coupon_parent.setVisibility(View.VISIBLE);
            // Coupons keep three: with 5 tickets only the first 3 reach the adapter, and
            // currentPosition later indexes the adapter's list, not the merchant's full list.
            if (shopInfo.getTicketApiVos().size() > 3) {
                List<ShopInfoEntity.DataBean.TicketApiVosBean> beanList = new ArrayList<>();
                for (int i = 0; i < 3; i++) {
                    beanList.add(shopInfo.getTicketApiVos().get(i));
                }
                discountsAdapter.setData(beanList);
            } else {
                discountsAdapter.setData(shopInfo.getTicketApiVos());
            }
        } else {
            ll_coupon_parent.setVisibility(View.GONE);
        }

        if (shopInfo.getMerchantGroupApiVos() != null && shopInfo.getMerchantGroupApiVos().size() > 0) {
            ll_group_parent.setVisibility(View.VISIBLE);
            // Group-buy goods also keep three, with the same copy-the-first-entries rule.
            if (shopInfo.getMerchantGroupApiVos().size() > 3) {
                List<ShopInfoEntity.DataBean.MerchantGroupApiVosBean> beanList = new ArrayList<>();
                for (int i = 0; i < 3; i++) {
                    beanList.add(shopInfo.getMerchantGroupApiVos().get(i));
                }
                groupAdapter.setData(beanList);
            } else {
                groupAdapter.setData(shopInfo.getMerchantGroupApiVos());
            }
        } else {
            ll_group_parent.setVisibility(View.GONE);
        }
        if (shopInfo.getMerchantGiveApiVos() != null && shopInfo.getMerchantGiveApiVos().size() > 0) {
            ll_give_parent.setVisibility(View.VISIBLE);
            // Gifts keep five: with 8 gift goods, indices 0 to 4 are shown.
            if (shopInfo.getMerchantGiveApiVos().size() > 5) {
                List<ShopInfoEntity.DataBean.MerchantGiveApiVosBean> beanList = new ArrayList<>();
                for (int i = 0; i < 5; i++) {
                    beanList.add(shopInfo.getMerchantGiveApiVos().get(i));
                }
                presentAdapter.setData(beanList);
            } else {
                presentAdapter.setData(shopInfo.getMerchantGiveApiVos());
            }
        } else {
            ll_give_parent.setVisibility(View.GONE);
        }

        // Category lists are never cut, and here the recycler itself, not a parent container, is
        // hidden when the list is empty.
        if (shopInfo.getMerchantSpuTypeMerchantInfoVos() != null && shopInfo.getMerchantSpuTypeMerchantInfoVos().size() > 0) {
            custom_recycler.setVisibility(View.VISIBLE);
            customAdapter.setData(shopInfo.getMerchantSpuTypeMerchantInfoVos());
        } else {
            custom_recycler.setVisibility(View.GONE);
        }
        if (shopInfo.getPromotionsVos() != null && shopInfo.getPromotionsVos().size() > 0) {
            ll_promotion_parent.setVisibility(View.VISIBLE);
            // Promotions are cut only above five and then to four: 5 items show all 5, while 6
            // items show indices 0 to 3.
            if (shopInfo.getPromotionsVos().size() > 5) {
                List<ShopInfoActiveEntity.DataBean.PromotionVosBean> beanList = new ArrayList<>();
                for (int i = 0; i < 4; i++) {
                    beanList.add(shopInfo.getPromotionsVos().get(i));
                }
                promotionsAdapter.setData(beanList);

            } else {
                promotionsAdapter.setData(shopInfo.getPromotionsVos());
            }
        } else {
            ll_promotion_parent.setVisibility(View.GONE);
        }
    }

    @Override
    protected void addLisener() {
        super.addLisener();

        // Flash-sale rows reuse the generic goods item layout with its struck price made invisible
        // and the tag flow gone; the sold figure comes from getMerchantSeckillSoldOut.
        skillAdapter.setItemBindViewHolder((holder, bean, position) -> {
            holder.setViewSize(R.id.re_image_parent, DisplayUtil.dip2px(42), 2, 1, 1);
            // Image fields hold relative paths, so each is prefixed with the image host before
            // loading.
            holder.setImageView(R.id.item_content, "http://img.shop.example/" + bean.getImgCover());
            holder.setText(R.id.goods_name, bean.getName());
            holder.setVisibility(R.id.del_price, View.INVISIBLE);

            // The batch badge shows only when the item carries a batch image path; an empty or
            // null path hides it with GONE.
            if (TextUtils.isEmpty(bean.getActivityBatchImg())) {
                holder.setVisibility(R.id.item_batch, View.GONE);
            } else {
                holder.setVisibility(R.id.item_batch, View.VISIBLE);
                holder.setImageView(R.id.item_batch, "http://img.shop.example/" + bean.getActivityBatchImg());
            }

            TagFlowLayout flowLayout = ((TagFlowLayout) holder.getView(R.id.tag_flow));
            flowLayout.setVisibility(View.GONE);
            // Price text is the currency sign followed by StringUtil.formatPrice of the sale
            // price.
            holder.setText(R.id.tv_price, "￥" + StringUtil.formatPrice(bean.getApiPrice()));
            holder.setText(R.id.tv_count, "已售" + bean.getMerchantSeckillSoldOut());
            // A row tap opens goods detail with both the goods id and the sku id of the row.
            holder.setItemOnCliclLisener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId());
                bundle.putString("skuId", bean.getSkuId());
                mystartActivity(GoodsInfoActivity.class, bundle);
            });
            // Adding to cart needs a login first; the dialog builds its spec choices from the
            // item's spec JSON, sku list and default sku, and its callback posts with request code
            // 1, which onViewResponse handles as ADD_SHOP_CAR.
            holder.setOnClickLisener(R.id.im_add_shop_car, v -> {
                if (!UserCacheUtil.checkLogin(getActivity())) return;
                GoodsInfoDialog dialog = new GoodsInfoDialog(getActivity(), (SpecificationType, spec, num) -> {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("market", market);
                    params.put("merchantId", shopInfo.getId());
                    params.put("num", num + "");
                    // The spu and sku ids come from the spec picked in the dialog, not from the
                    // row, so a different sku than the row's default can be added.
                    params.put("spuId", spec.getSpuId());
                    params.put("skuId", spec.getId());
                    presenter.request(RequestType.POST, 1, "https://app.shop.example/leno/api/cart/insertOrUpdate", params, null);
                });
                dialog.Show("购物车", "确定", SpecificationUtil.createSpecification(bean.getSpeJsonListValue(), bean.getSkuVos(), bean.getSkuId()), bean.getSkuVos());
            });
        });
        // Coupon rows: the top and bottom halves get tinted vector backgrounds, the face value and
        // threshold as text, and a status label that depends on whether the ticket is already
        // held.
        discountsAdapter.setItemBindViewHolder((holder, bean, position) -> {
            holder.setViewSize(R.id.re_top, DisplayUtil.dip2px(56), 3, 1, 1);
            holder.setViewSize(R.id.re_bottom, DisplayUtil.dip2px(56), 3, 210, 69);
            // The ticket's color string must be in a form Color.parseColor accepts, such as
            // "#RRGGBB", or setViewColor throws while binding.
            setViewColor(holder.getView(R.id.re_top), holder.getView(R.id.re_bottom), bean.getColor());
            // The (int) cast drops the fraction, so a denomination of 5.9 shows as 5.
            holder.setText(R.id.tv_price, (int) bean.getDenomination() + "元");
            holder.setText(R.id.tv_count, "满" + bean.getSill() + "可用");
            // hasLog marks a ticket the user already holds; it decides both the label and what a
            // tap on the bottom half does.
            if (bean.isHasLog()) {
                holder.setText(R.id.tv_status, "去使用");
            } else {
                holder.setText(R.id.tv_status, "立即领取");
            }
            holder.setOnClickLisener(R.id.re_bottom, v -> {
                if (!UserCacheUtil.checkLogin(getActivity())) return;
                // Stored before any request is sent, so the response handler can find this row
                // again by position.
                currentPosition = holder.getLayoutPosition();
                if (bean.isHasLog()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ticketId", bean.getId());
                    bundle.putString("shopId", shopInfo.getId());
                    bundle.putString("market", market);
                    // A held ticket opens CategoryToSearchActivity with the ticket, shop and
                    // market under request code 120; whatever result comes back, the host
                    // ShopInfoActivity is told to refresh its data.
                    mystartActivityForResult(CategoryToSearchActivity.class,bundle,120,new ActivityCallBackLisener() {
                        @Override
                        public void CallBack(int callRequestCode, int callReultCode, Intent callIntent) {
                            ((ShopInfoActivity)getActivity()).RefreshData();
                        }
                    });
                } else {
                    // An unheld ticket is claimed with request code 2, handled as GET_YOUHUI; the
                    // row's label only changes after a 200 response.
                    HashMap<String, String> param = new HashMap<>();
                    param.put("id", bean.getId());
                    presenter.request(RequestType.POST, 2, "https://app.shop.example/leno/api/home/ticket", param, null);
                }
            });
        });
        // Group-buy rows show the sale price, the group size, an optional batch badge and a pile
        // of member avatars.
        groupAdapter.setItemBindViewHolder((holder, bean, position) -> {
            holder.setViewSize(R.id.re_imag_parent, DisplayUtil.dip2px(56), 3, 1, 1);
            holder.setImageView(R.id.item_content, "http://img.shop.example/" + bean.getImgCover());
            holder.setText(R.id.tv_price, "￥" + StringUtil.formatPrice(bean.getApiPrice()));
            // The struck market price shows only when it is above the sale price; INVISIBLE keeps
            // its space so the row layout does not shift.
            if (bean.getMarketPrice() > bean.getApiPrice()) {
                holder.setVisibility(R.id.tv_del, View.VISIBLE);
                holder.setText(R.id.tv_del, "￥" + StringUtil.formatPrice(bean.getMarketPrice()));
            } else {
                holder.setVisibility(R.id.tv_del, View.INVISIBLE);
            }

            holder.setText(R.id.tv_group_count, bean.getGroupNum() + "人团");
            if (TextUtils.isEmpty(bean.getActivityBatchImg())) {
                holder.setVisibility(R.id.item_batch, View.GONE);
            } else {
                holder.setVisibility(R.id.item_batch, View.VISIBLE);
                holder.setImageView(R.id.item_batch, "http://img.shop.example/" + bean.getActivityBatchImg());
            }

            // The avatar pile is rebuilt on every bind from the item's head images by setGropView.
            PileLayout layout = (PileLayout) holder.getView(R.id.pile_layout);
            setGropView(bean.getHeadImg(), layout);
            holder.setItemOnCliclLisener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId());
                bundle.putString("skuId", bean.getSkuId());
                mystartActivity(GoodsInfoActivity.class, bundle);
            });
        });

        // Gift rows prefix the gift name with a label and share the strike-price and batch-badge
        // rules of the group rows.
        presentAdapter.setItemBindViewHolder((holder, bean, position) -> {
            holder.setImageView(R.id.goods_image, "http://img.shop.example/" + bean.getImgCover());
            holder.setText(R.id.tv_goods_name, bean.getName());
            holder.setText(R.id.tv_zhengping, "【赠品】" + bean.getGiveName());
            holder.setText(R.id.tv_price, "￥ " + StringUtil.formatPrice(bean.getApiPrice()));
            if (bean.getMarketPrice() > bean.getApiPrice()) {
                holder.setVisibility(R.id.tv_delete_price, View.VISIBLE);
                holder.setText(R.id.tv_delete_price, "￥ " + StringUtil.formatPrice(bean.getMarketPrice()));
            } else {
                holder.setVisibility(R.id.tv_delete_price, View.INVISIBLE);
            }
            if (TextUtils.isEmpty(bean.getActivityBatchImg())) {
                holder.setVisibility(R.id.im_batch, View.GONE);
            } else {
                holder.setVisibility(R.id.im_batch, View.VISIBLE);
                holder.setImageView(R.id.im_batch, "http://img.shop.example/" + bean.getActivityBatchImg());
            }

            holder.setItemOnCliclLisener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getId());
                    bundle.putString("skuId", bean.getSkuId());
                    mystartActivity(GoodsInfoActivity.class, bundle);
                }
            });
            // The add-to-cart flow is the same as for flash-sale rows: login check, spec dialog,
            // then a POST with request code 1.
            holder.setOnClickLisener(R.id.tv_add_shop_car, v -> {
                if (!UserCacheUtil.checkLogin(getActivity())) return;
                GoodsInfoDialog dialog = new GoodsInfoDialog(getActivity(), (SpecificationType, spec, num) -> {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("market", market);
                    params.put("merchantId", shopInfo.getId());
                    params.put("num", num + "");
                    params.put("spuId", spec.getSpuId());
                    params.put("skuId", spec.getId());
                    presenter.request(RequestType.POST, 1, "https://app.shop.example/leno/api/cart/insertOrUpdate", params, null);
                });
                dialog.Show("购物车", "确定", SpecificationUtil.createSpecification(bean.getSpeJsonListValue(), bean.getSkuVos(), bean.getSkuId()), bean.getSkuVos());
            });
        });
        // Each category row builds a new nested adapter on every bind, so child rows never carry
        // data from another category; the child bind callback is set before setData so the first
        // layout already uses it.
        customAdapter.setItemBindViewHolder((holder, bean, position) -> {
            holder.setText(R.id.tv_name, bean.getTypeName());
            // Tapping the category header opens ShopActiveGoodsActivity for this shop filtered by
            // the category's type id, titled with its name.
            holder.setOnClickLisener(R.id.re_zidingyi, view -> {
                Bundle bundle = new Bundle();
                bundle.putString("title", bean.getTypeName());
                bundle.putString("shopId", shopInfo.getId());
                bundle.putString("merchantSpuTypeLevel1Id", bean.getTypeId());
                mystartActivity(ShopActiveGoodsActivity.class, bundle);
            });
            QyRecyclerView recyclerView = (QyRecyclerView) holder.getView(R.id.item_recycler);
            BaseRecyclerViewAdapter<ShopInfoEntity.DataBean.MerchantSpuTypeMerchantInfoVosBean.SpuApiListVosBean> itemAdapter =
                    new BaseRecyclerViewAdapter<>(getActivity(), R.layout.home_bottom_item_child_layout);
            recyclerView.setAdapter(itemAdapter);
            itemAdapter.setItemBindViewHolder((childHolder, childBean, childPosition) -> {
                childHolder.setViewSize(R.id.re_image_parent, DisplayUtil.dip2px(42), 2, 1, 1);
                childHolder.setImageView(R.id.item_content, "http://img.shop.example/" + childBean.getImgCover());
                childHolder.setText(R.id.goods_name, childBean.getName());

                if (TextUtils.isEmpty(childBean.getActivityBatchImg())) {
                    childHolder.setVisibility(R.id.item_batch, View.GONE);
                } else {
                    childHolder.setVisibility(R.id.item_batch, View.VISIBLE);
                    childHolder.setImageView(R.id.item_batch, "http://img.shop.example/" + childBean.getActivityBatchImg());
                }
                TagFlowLayout flowLayout = ((TagFlowLayout) childHolder.getView(R.id.tag_flow));
                // The money-off labels are copied into a new list that feeds the tag adapter of
                // this child row.
                ArrayList<String> tags = new ArrayList<>(childBean.getMoneyOffStrs());
                flowLayout.setAdapter(new HomeGoodsTagAdapter(getActivity(), tags));
                childHolder.setVisibility(R.id.del_price, View.VISIBLE);
                childHolder.setText(R.id.tv_price, "￥" + StringUtil.formatPrice(childBean.getApiPrice()));
                // The struck price is decided here after being made visible above; it stays
                // visible only when the market price exceeds the sale price.
                if (childBean.getMarketPrice() > childBean.getApiPrice()) {
                    childHolder.setVisibility(R.id.del_price, View.VISIBLE);
                    childHolder.setText(R.id.del_price, "￥" + StringUtil.formatPrice(childBean.getMarketPrice()));
                } else {
                    childHolder.setVisibility(R.id.del_price, View.INVISIBLE);
                }

                // Category goods take their sold figure from getSellCount, unlike flash-sale rows.
                childHolder.setText(R.id.tv_count, "已售" + childBean.getSellCount());
                childHolder.setItemOnCliclLisener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", childBean.getId());
                    bundle.putString("skuId", childBean.getSkuId());
                    mystartActivity(GoodsInfoActivity.class, bundle);
                });
                // Same add-to-cart flow as the top-level rows, built from the child item's spec
                // data.
                childHolder.setOnClickLisener(R.id.im_add_shop_car, v -> {
                    if (!UserCacheUtil.checkLogin(getActivity())) return;
                    GoodsInfoDialog dialog = new GoodsInfoDialog(getActivity(), (SpecificationType, spec, num) -> {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("market", market);
                        params.put("merchantId", shopInfo.getId());
                        params.put("num", num + "");
                        params.put("spuId", spec.getSpuId());
                        params.put("skuId", spec.getId());
                        presenter.request(RequestType.POST, 1, "https://app.shop.example/leno/api/cart/insertOrUpdate", params, null);
                    });
                    dialog.Show("购物车", "确定", SpecificationUtil.createSpecification(childBean.getSpeJsonListValue(), childBean.getSkuVos(), childBean.getSkuId()), childBean.getSkuVos());
                });
            });
            itemAdapter.setData(bean.getSpuApiListVos());
        });
        // Banner entries with an empty spu id, or with the exact text compared against here, lead
        // nowhere; any other entry opens goods detail for its spu and sku.
        top_banner.setOnItemClickListener((banner, model, view, position) -> {
            ShopInfoEntity.DataBean.MerchantPublicityVosBean bean = (ShopInfoEntity.DataBean.MerchantPublicityVosBean) model;
            if (TextUtils.isEmpty(bean.getSpuId()) || bean.getSpuId().equals("无关联")) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("id", bean.getSpuId());
            bundle.putString("skuId", bean.getSkuId());
            mystartActivity(GoodsInfoActivity.class, bundle);
        });
        // Promotion rows put both prices in with String.valueOf, without the currency sign or
        // formatPrice used in the other sections.
        promotionsAdapter.setItemBindViewHolder((holder, bean, position) -> {
            holder.setText(R.id.tv_market_price,String.valueOf(bean.getMarketPrice()));
            holder.setText(R.id.tv_promotion_price,String.valueOf(bean.getApiPrice()));
            holder.setImageView(R.id.iv_goods_image,"http://img.shop.example/" + bean.getImgCover());
            holder.setItemOnCliclLisener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId());
                bundle.putString("skuId", bean.getSkuId());
                mystartActivity(GoodsInfoActivity.class, bundle);
            });
        });

    }

    /**
     * Each section header opens the shop's full list for one activity type, which
     * ShopActiveGoodsActivity receives as its title; only the promotion header adds
     * isSpecialOffer, and the coupon button opens GoodsCouponActivity with the market instead.
     */
    @OnClick({R.id.re_song, R.id.btn_getCoupon, R.id.btn_group, R.id.re_skill, R.id.re_promotion})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.re_skill: {
                Bundle bundle = new Bundle();
                bundle.putString("title", "限时秒杀");
                bundle.putString("shopId", shopInfo.getId());
                mystartActivity(ShopActiveGoodsActivity.class, bundle);
            }
            break;
            case R.id.btn_group: {
                Bundle bundle0 = new Bundle();
                bundle0.putString("title", "热火拼团");
                bundle0.putString("shopId", shopInfo.getId());
                mystartActivity(ShopActiveGoodsActivity.class, bundle0);
            }
            break;
            case R.id.re_promotion: {
                Bundle bundle0 = new Bundle();
                bundle0.putString("title", "限时抢购");
                bundle0.putString("shopId", shopInfo.getId());
                bundle0.putBoolean("isSpecialOffer", true);
                mystartActivity(ShopActiveGoodsActivity.class, bundle0);
            }
            break;
            case R.id.re_song: {
                Bundle bundle1 = new Bundle();
                bundle1.putString("title", "敢买敢送");
                bundle1.putString("shopId", shopInfo.getId());
                mystartActivity(ShopActiveGoodsActivity.class, bundle1);
            }
            break;
            case R.id.btn_getCoupon: {
                Bundle bundle2 = new Bundle();
                bundle2.putString("shopId", shopInfo.getId());
                bundle2.putString("market", market);
                mystartActivity(GoodsCouponActivity.class,bundle2);
            }
            break;
        }
    }

    /**
     * Tints the two coupon background drawables with one color string and sets them on the top and
     * bottom views.
     */
    private void setViewColor(View topView, View bottomView, String colorRes) {

        // VectorDrawableCompat.create can return null, so each half is tinted and set only when
        // its drawable loaded.
        VectorDrawableCompat background = VectorDrawableCompat.create(requireActivity().getResources(), R.drawable.discounts_1, null);
        VectorDrawableCompat background1 = VectorDrawableCompat.create(requireActivity().getResources(), R.drawable.discounts_2, null);
        if (background != null) {
            // mutate gives this drawable its own state, so the tint does not carry over to other
            // views that use the same drawable resource.
            background.mutate();
            background.setTint(Color.parseColor(colorRes));
            topView.setBackground(background);
        }
        if (background1 != null) {
            background1.mutate();
            background1.setTint(Color.parseColor(colorRes));
            bottomView.setBackground(background1);
        }
    }

    /**
     * 不规则拼接view
     */
    private void setGropView(List<String> images, PileLayout contentView) {
        // Avatars are 22dp squares and the pile gets the same height; a null image list leaves the
        // pile as it was.
        int size = DisplayUtil.dip2px(22);
        if (images != null) {
            // Rows are recycled, so avatars from a previous bind are removed before new ones are
            // added.
            contentView.removeAllViews();
            // The count works out as: 0 images give 0 views, 1 gives 1, and 2 or more give 3.
            int length = images.size() < 3 && images.size() != 2 ? images.size() : 3;
            for (int i = 0; i < length; i++) {
                final View childView = getLayoutInflater().inflate(R.layout.activeinfo_item_apply, contentView, false);
                childView.getLayoutParams().width = size;
                childView.getLayoutParams().height = size;
                QyImageView imageView = (QyImageView) childView.findViewById(R.id.item_image);
                // Only the first two views load images; a third view always shows the icon_tx
                // drawable, so 2 images become two photos plus that icon.
                if (i <= 1) {
                    ImageLoadUtil.showImage(getActivity(), "http://img.shop.example/" + images.get(i), imageView);
                } else {
                    imageView.setImageResource(R.drawable.icon_tx);
                }
                contentView.addView(childView);
            }
            contentView.getLayoutParams().height = size;
        }
    }

    /**
     * Request codes passed to presenter.request by the click handlers: 1 for add to cart and 2 for
     * claiming a coupon.
     */
    private final int ADD_SHOP_CAR = 1;
    private final int GET_YOUHUI = 2;

    /**
     * Shows the host activity's loading state for any request, whichever code it has.
     */
    @Override
    public void startRequest(int requestCode) {
        ((ShopInfoActivity) requireActivity()).getContentLayout().showLoading();
    }

    /**
     * Both responses parse as CommentSuccessEntity, with code 200 meaning success; any other code
     * shows the server's message as a toast.
     */
    @Override
    public void onViewResponse(int requestCode, String response, HashMap<String, Object> param, File file) {
        switch (requestCode) {
            case ADD_SHOP_CAR:
                CommentSuccessEntity entity1 = GsonUtil.BeanFormToJson(response, CommentSuccessEntity.class);
                if (entity1.getCode() == 200) {
                    ToastUtils.showToast("已加入到购物车", 1);
                    // Posts a fixed text message on the default EventBus after a successful add,
                    // for any subscriber elsewhere to act on.
                    EventBus.getDefault().post(new EventBusMessageBean("刷新购物车"));
                } else {
                    ToastUtils.showToast(entity1.getMsg(), 1);
                }
                break;
            case GET_YOUHUI:
                CommentSuccessEntity entity = GsonUtil.BeanFormToJson(response, CommentSuccessEntity.class);
                if (entity.getCode() == 200) {
                    // Marks the stored row as held and rebinds only that row, which changes its
                    // label and makes the next tap open the search screen instead of claiming
                    // again.
                    ShopInfoEntity.DataBean.TicketApiVosBean tempItemBean = discountsAdapter.getData().get(currentPosition);
                    tempItemBean.setHasLog(true);
                    discountsAdapter.notifyItemChanged(currentPosition);
                } else {
                    ToastUtils.showToast(entity.getMsg(), 1);
                }
                break;
        }
    }

    @Override
    public void onViewFailure(int requestCode, int responseCode, IOException e) {
        // Failures show one generic service error, whichever request failed.
        ToastUtils.showToast(R.string.service_error, 1);
    }

    @Override
    public void onViewNetWorkError(int requestCode) {
        // A missing network gives its own toast, again for either request code.
        ToastUtils.showToast(R.string.not_net_work, 1);
    }

    @Override
    public void onViewComplete(int requestCode, boolean isSuccess) {
        ((ShopInfoActivity) requireActivity()).getContentLayout().showContent();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_info_home;
    }
}
