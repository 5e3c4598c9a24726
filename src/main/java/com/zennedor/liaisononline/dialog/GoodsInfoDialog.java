/*
 * Bottom-sheet picker where the user chooses a product's specifications and quantity, then hands
 * the resolved SKU, the count and an action string to a ShopInfoUploadLisener. Each Show overload
 * rejects an empty spec list or a fully sold-out SKU list, copies the data into the dialog's
 * fields, refreshes any already-bound views through initData and then opens the dialog.
 * OnBindViewHolder caches the layout views, fills them from those same fields and wires the spec,
 * quantity and button listeners. The enableOrdinaryStock flag picks which stock and price pair
 * every step reads: repertory with merchantPrice, or apiRepertory with apiPrice. Quantity editing
 * goes to a ShopCarDialog, which returns the chosen number through OnNumber.
 */
package com.zennedor.liaisononline.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.entity.SkuVosEntity;
import com.zennedor.liaisononline.util.StringUtil;
import com.zennedor.liaisononline.view.DialogShopCarView;
import com.zennedor.liaisononline.view.SpecificationView;
import com.lorleria.qybaseutil.app.BaseDialog;
import com.lorleria.qybaseutil.dialog.ShowImageDialog;
import com.lorleria.qybaseutil.dialog.ShowLoadingDialog;
import com.lorleria.qybaseutil.util.ImageLoadUtil;
import com.lorleria.qybaseutil.util.ToastUtils;
import com.lorleria.qybaseutil.view.QyImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ShopCarDialog.OnNumberLisener so the quantity picker created in the constructor can
 * report its result back here.
 */
public class GoodsInfoDialog extends BaseDialog implements ShopCarDialog.OnNumberLisener {

    /**
     * Action strings passed as the first argument of ShopInfoUploadLisener.callBack; Show's action
     * argument is also compared against ACTION_GROP_BAY and ACTION_SELF_BAY to choose button
     * labels and callbacks.
     */
    public static final String ACTION_BAY = "购买";
    public static final String ACTION_SHOP_CAR = "购物车";
    public static final String ACTION_SELF_BAY = "单独购买";
    public static final String ACTION_GROP_BAY = "拼单抢购";
    private MyOnDismissListener myOnDismissListener;

    /**
     * Starts true and is set false by Show when any spec name contains the "(&默认)" marker; when
     * false, OnBindViewHolder hides the spec view and shows view_line instead.
     */
    private boolean isShowContent=true;

    private ShopCarDialog shopCarDialog;
    /**
     * Stock limit of the currently resolved SKU, taken from whichever stock field
     * enableOrdinaryStock selects, and passed to the quantity picker as its cap.
     */
    private int currentGoodsCount;//当前商品剩余数量
    private QyImageView qm_shop_image;
    private TextView tv_select_info;
    private TextView tv_price;
    private TextView tv_shop_count;
    private SpecificationView specification_view;
    private DialogShopCarView shop_view;
    private LinearLayout ll_two_btn;
    private TextView tv_confirm;
    private TextView tv_add_shop_car;
    private TextView tv_bay;
    private ShowLoadingDialog loadingDialog;
    private String goodsImage;
    /**
     * Set only by the Show overload that takes the flag; in group-buy mode with ACTION_GROP_BAY it
     * makes the buy button read "拼单抢购" instead of "确定".
     */
    private boolean isClickSelect;

    /**
     * Gate for opening the quantity picker: true only once every spec group has a selection, so
     * the edit click shows a "select specs first" toast otherwise.
     */
    private boolean isEdite;

    public void setMyOnDismissListener(MyOnDismissListener myOnDismissListener) {
        this.myOnDismissListener = myOnDismissListener;
    }

    /**
     * Receives the id of the SKU selected when the dialog is dismissed; it is not called if no SKU
     * has been resolved.
     */
    public interface MyOnDismissListener{
        void dismissWindow(String skuId);
    }

    /**
     * Validates and loads data, then displays; list must be non-empty and skuVosEntities must have
     * at least one SKU in stock, otherwise a toast is shown and nothing is stored or displayed.
     */
    public void Show(String action, String type, List<SpecificationView.SpecificationBean> list, List<SkuVosEntity> skuVosEntities) {
        if (list == null || list.size() <= 0) {
            ToastUtils.showToast("商品规格数据错误", 1);
            return;
        }
        // Stock scan: bool starts true and turns false at the first SKU with stock above zero.
        // Example with repertories [0, 3]: index 0 keeps it true, index 1 finds 3 and breaks with
        // false, so the dialog opens. An empty SKU list leaves it true and shows the sold-out
        // toast.
        boolean bool = true;
        // Only a group-buy type ("拼团") combined with ACTION_SELF_BAY uses the ordinary repertory;
        // every other combination checks apiRepertory.
        if (type.equals("拼团") && action.equals(ACTION_SELF_BAY)) {
            enableOrdinaryStock = true;
            for (int i = 0; i < skuVosEntities.size(); i++) {
                if (skuVosEntities.get(i).getRepertory() > 0) {
                    bool = false;
                    break;
                }
                bool = true;
            }
        } else {
            enableOrdinaryStock = false;
            for (int i = 0; i < skuVosEntities.size(); i++) {
                if (skuVosEntities.get(i).getApiRepertory() > 0) {
                    bool = false;
                    break;
                }
                bool = true;
            }
        }
        if (bool) {
            ToastUtils.showToast("该商品已售罄", 1);
            return;
        }

        // A spec name carrying the "(&默认)" marker turns off the spec section for this dialog.
        for (int j = 0; j < list.size(); j++) {
            if (list.get(j).getSpecificationName().contains("(&默认)")) {
                isShowContent = false;
                break;
            }
        }


        // The caller's lists are copied into the dialog's own lists, so the spec view keeps
        // working on these instances even if the caller later clears its list objects.
        this.list.clear();
        this.list.addAll(list);
        skuVosList.clear();
        skuVosList.addAll(skuVosEntities);
        this.action = action;
        this.type = type;

        // On the first call the views are not bound yet, so initData does nothing and
        // OnBindViewHolder reads the fields set just above; on later calls initData updates the
        // views already on screen.
        initData();
        if (!isShowing()) {
            show();
        }
    }



    /**
     * Same flow as the four-argument Show, but also records isClickSelect, which decides the
     * group-buy button label.
     */
    public void Show(boolean isClickSelect,String action, String type, List<SpecificationView.SpecificationBean> list, List<SkuVosEntity> skuVosEntities) {
        if (list == null || list.size() <= 0) {
            ToastUtils.showToast("商品规格数据错误", 1);
            return;
        }
        this.isClickSelect = isClickSelect;
        boolean bool = true;
        if (type.equals("拼团") && action.equals(ACTION_SELF_BAY)) {
            enableOrdinaryStock = true;
            for (int i = 0; i < skuVosEntities.size(); i++) {
                if (skuVosEntities.get(i).getRepertory() > 0) {
                    bool = false;
                    break;
                }
                bool = true;
            }
        } else {
            enableOrdinaryStock = false;
            for (int i = 0; i < skuVosEntities.size(); i++) {
                if (skuVosEntities.get(i).getApiRepertory() > 0) {
                    bool = false;
                    break;
                }
                bool = true;
            }
        }
        if (bool) {
            ToastUtils.showToast("该商品已售罄", 1);
            return;
        }

        for (int j = 0; j < list.size(); j++) {
            if (list.get(j).getSpecificationName().contains("(&默认)")) {
                isShowContent = false;
                break;
            }
        }


        this.list.clear();
        this.list.addAll(list);
        skuVosList.clear();
        skuVosList.addAll(skuVosEntities);
        this.action = action;
        this.type = type;

        initData();
        if (!isShowing()) {
            show();
        }
    }







    /**
     * Same flow as the four-argument Show, but stores defaultNumber as the starting quantity that
     * OnBindViewHolder applies (raised to at least 1).
     */
    public void Show(String action, String type, List<SpecificationView.SpecificationBean> list, List<SkuVosEntity> skuVosEntities,int defaultNumber) {
        if (list == null || list.size() <= 0) {
            ToastUtils.showToast("商品规格数据错误", 1);
            return;
        }
        boolean bool = true;
        if (type.equals("拼团") && action.equals(ACTION_SELF_BAY)) {
            enableOrdinaryStock = true;
            for (int i = 0; i < skuVosEntities.size(); i++) {
                if (skuVosEntities.get(i).getRepertory() > 0) {
                    bool = false;
                    break;
                }
                bool = true;
            }
        } else {
            enableOrdinaryStock = false;
            for (int i = 0; i < skuVosEntities.size(); i++) {
                if (skuVosEntities.get(i).getApiRepertory() > 0) {
                    bool = false;
                    break;
                }
                bool = true;
            }
        }
        if (bool) {
            ToastUtils.showToast("该商品已售罄", 1);
            return;
        }

        for (int j = 0; j < list.size(); j++) {
            if (list.get(j).getSpecificationName().contains("(&默认)")) {
                isShowContent = false;
                break;
            }
        }


        this.list.clear();
        this.list.addAll(list);
        skuVosList.clear();
        skuVosList.addAll(skuVosEntities);
        this.action = action;
        this.defaultGoodsCount=defaultNumber;
        this.type = type;
        initData();
        if (!isShowing()) {
            show();
        }
    }

    private String action;
    private List<SpecificationView.SpecificationBean> list;
    private boolean enableOrdinaryStock;
    private String type;
    private List<SkuVosEntity> skuVosList;
    /**
     * Only set false in the constructor; when true, initData resets every spec item to NORMAL and
     * clears the image, price, stock and selection text before reloading.
     */
    private boolean isCleanData ;//是否重置
    private ShopInfoUploadLisener shopInfoUploadLisener;
    private Context context;
    /**
     * Written only by the overload with defaultNumber; read in OnBindViewHolder as
     * Math.max(defaultGoodsCount, 1).
     */
    private int defaultGoodsCount;

    /**
     * Builds the bottom-aligned dialog with its own loading dialog and quantity picker; type
     * starts as "确定", which makes the bound layout show the single confirm button until a Show
     * call changes it.
     */
    public GoodsInfoDialog(Context context, ShopInfoUploadLisener shopInfoUploadLisener) {
        super(context, R.style.bottom_dialog, R.layout.shop_info_dialog_layout);
        this.shopInfoUploadLisener = shopInfoUploadLisener;
        this.context = context;
        list = new ArrayList<>();
        setGravity(Gravity.BOTTOM);
        loadingDialog = new ShowLoadingDialog(context);
        type = "确定";
        skuVosList = new ArrayList<>();
        isCleanData = false;
        shopCarDialog = new ShopCarDialog(context, this);

        // On any dismissal, reports the current SKU id to myOnDismissListener, but only when the
        // listener is set, the spec view has been bound and an SKU is resolved.
        setOnDismissListener(di -> {
            if (myOnDismissListener!=null&&specification_view!=null&&specification_view.getCurrentSkuVos()!=null) {
                myOnDismissListener.dismissWindow(specification_view.getCurrentSkuVos().getId());
            }
        });
    }

    /**
     * Re-applies the stored data to the already-bound views after a repeated Show; it returns
     * without effect until OnBindViewHolder has assigned specification_view.
     */
    private void initData() {
        if (specification_view != null) {
            specification_view.setEnableOrdinaryStock(enableOrdinaryStock);
            // Type "确定" shows only the confirm button; any other type shows the two-button bar.
            // Group-buy type hides add-to-cart and relabels the buy button from action and
            // isClickSelect; other types get the cart and buy-now labels.
            if (type.equals("确定")) {//商品详情点击规格选择

                ll_two_btn.setVisibility(View.GONE);
                tv_confirm.setVisibility(View.VISIBLE);

            } else {//此时设置可以点击 加入购物车 立即购买
                ll_two_btn.setVisibility(View.VISIBLE);
                tv_confirm.setVisibility(View.GONE);

                if (type.equals("拼团")) {
                    tv_add_shop_car.setVisibility(View.GONE);
                    if (action.equals(ACTION_GROP_BAY)) {
                        if (isClickSelect) {//立即拼单
                            tv_bay.setText("拼单抢购");
                        } else {//点击抢购
                            tv_bay.setText("确定");
                        }
                    } else {
                        if (action.equals(ACTION_SELF_BAY)) {//单独购买
                           tv_bay.setText("确定");
                        }
                    }
                } else {
                    tv_add_shop_car.setText("加入购物车");
                    tv_bay.setText("立即购买");
                }
            }

            // Reset path: all spec items go back to NORMAL before setData, and the placeholders
            // are then replaced by the current SKU's price, stock and limits chosen by
            // enableOrdinaryStock.
            if (isCleanData){
                for (int i=0;i<list.size();i++){
                    for (int j=0;j<list.get(i).getData().size();j++){
                        list.get(i).getData().get(j).setStatus(SpecificationView.Status.NORMAL);
                    }
                }
                specification_view.setEnableOrdinaryStock(enableOrdinaryStock);
                specification_view.setData(list, skuVosList);
                ImageLoadUtil.showImage(context, "http://img.shop-images.example/", R.drawable.default_ic_stub, R.drawable.default_ic_error, qm_shop_image);
                tv_price.setText(StringUtil.formatPrice(0.00));
                tv_shop_count.setText("库存0");
                tv_select_info.setText("");
                shop_view.setNumber(1);
                if (enableOrdinaryStock) {
                    shop_view.setMaxCount(specification_view.getCurrentSkuVos().getRepertory());
                    currentGoodsCount = specification_view.getCurrentSkuVos().getRepertory();
                    tv_price.setText(StringUtil.formatPrice(specification_view.getCurrentSkuVos().getMerchantPrice()));
                    tv_shop_count.setText("库存" + specification_view.getCurrentSkuVos().getRepertory());
                    // Out-of-stock SKU forces both quantity and its maximum to 0, so the stepper
                    // cannot be raised; otherwise the quantity restarts at 1.
                    if (specification_view.getCurrentSkuVos().getRepertory() <= 0) {
                        shop_view.setNumber(0);
                        shop_view.setMaxCount(0);
                    } else {
                        shop_view.setNumber(1);
                    }
                } else {
                    shop_view.setMaxCount(specification_view.getCurrentSkuVos().getApiRepertory());
                    currentGoodsCount = specification_view.getCurrentSkuVos().getApiRepertory();
                    tv_price.setText(StringUtil.formatPrice(specification_view.getCurrentSkuVos().getApiPrice()));
                    tv_shop_count.setText("库存" + specification_view.getCurrentSkuVos().getApiRepertory());
                    if (specification_view.getCurrentSkuVos().getApiRepertory() <= 0) {
                        shop_view.setNumber(0);
                        shop_view.setMaxCount(0);
                    } else {
                        shop_view.setNumber(1);
                    }
                }

            }else {
                // Normal path: reloads the spec view and, when an SKU is already resolved,
                // refreshes limit, price and stock the same way; the quantity restarts at 1 here
                // rather than at defaultGoodsCount.
                specification_view.setEnableOrdinaryStock(enableOrdinaryStock);
                specification_view.setData(list, skuVosList);
                if (specification_view.getCurrentSkuVos() != null && enableOrdinaryStock) {
                    shop_view.setMaxCount(specification_view.getCurrentSkuVos().getRepertory());
                    currentGoodsCount = specification_view.getCurrentSkuVos().getRepertory();
                    tv_price.setText(StringUtil.formatPrice(specification_view.getCurrentSkuVos().getMerchantPrice()));
                    tv_shop_count.setText("库存" + specification_view.getCurrentSkuVos().getRepertory());
                    if (specification_view.getCurrentSkuVos().getRepertory() <= 0) {
                        shop_view.setNumber(0);
                        shop_view.setMaxCount(0);
                    } else {
                        shop_view.setNumber(1);
                    }
                } else if (specification_view.getCurrentSkuVos() != null) {
                    shop_view.setMaxCount(specification_view.getCurrentSkuVos().getApiRepertory());
                    currentGoodsCount = specification_view.getCurrentSkuVos().getApiRepertory();
                    tv_price.setText(StringUtil.formatPrice(specification_view.getCurrentSkuVos().getApiPrice()));
                    tv_shop_count.setText("库存" + specification_view.getCurrentSkuVos().getApiRepertory());
                    if (specification_view.getCurrentSkuVos().getApiRepertory() <= 0) {
                        shop_view.setNumber(0);
                        shop_view.setMaxCount(0);
                    } else {
                        shop_view.setNumber(1);
                    }
                }
            }

            // The stepper is enabled only when every spec group has a selection. Example: groups
            // color and size with only color chosen gives 1 selected < 2 groups, so it stays
            // disabled with the hint text.
            if (list.size() > 0 && specification_view.getSelectMap().size() >= specification_view.getData().size()) {
                shop_view.setEnable("请选择规格", true);
            } else {
                shop_view.setEnable("请选择规格", false);
            }
        }

    }

    @Override
    public void OnBindViewHolder(ViewHolder holder) {
        View view_line = holder.getView(R.id.view_line);
        // The divider line appears only when the spec section is hidden.
        if (isShowContent) {
            view_line.setVisibility(View.GONE);
        }else{
            view_line.setVisibility(View.VISIBLE);
        }

        qm_shop_image = (QyImageView) holder.getView(R.id.qm_shop_image);
        tv_select_info = (TextView) holder.getView(R.id.tv_select_info);
        shop_view = (DialogShopCarView) holder.getView(R.id.shop_view);

        tv_price = (TextView) holder.getView(R.id.tv_price);
        tv_shop_count = (TextView) holder.getView(R.id.tv_shop_count);

        specification_view = (SpecificationView) holder.getView(R.id.specification_view);

        ll_two_btn = (LinearLayout) holder.getView(R.id.ll_two_btn);
        tv_confirm = (TextView) holder.getView(R.id.tv_confirm);
        tv_add_shop_car = (TextView) holder.getView(R.id.tv_add_shop_car);
        tv_bay = (TextView) holder.getView(R.id.tv_bay);


        // The stock mode must be set before setData so the spec view judges item availability
        // against the same stock field used here.
        specification_view.setEnableOrdinaryStock(enableOrdinaryStock);
        specification_view.setData(list, skuVosList);

        // tv_select_info is hidden in both branches; its text is still updated below and by the
        // item click listener.
        if (!isShowContent) {
            specification_view.setVisibility(View.GONE);
            tv_select_info.setVisibility(View.GONE);
        }else {
            specification_view.setVisibility(View.VISIBLE);
            tv_select_info.setVisibility(View.GONE);
        }

        if (type.equals("确定")) {//商品详情点击规格选择

            ll_two_btn.setVisibility(View.GONE);
            tv_confirm.setVisibility(View.VISIBLE);

        } else {//此时设置可以点击 加入购物车 立即购买
            ll_two_btn.setVisibility(View.VISIBLE);
            tv_confirm.setVisibility(View.GONE);

            if (type.equals("拼团")) {
                tv_add_shop_car.setVisibility(View.GONE);
                if (action.equals(ACTION_GROP_BAY)) {
                    if (isClickSelect) {//立即拼单
                        tv_bay.setText("拼单抢购");
                    } else {//点击抢购
                        tv_bay.setText("确定");
                    }
                } else {
                    if (action.equals(ACTION_SELF_BAY)) {//单独购买
                        tv_bay.setText("确定");
                    }
                }
            } else {
                tv_add_shop_car.setText("加入购物车");
                tv_bay.setText("立即购买");
            }
        }

        // When setData already resolves an SKU, its image, price, stock, selection text and
        // quantity limits are shown immediately and editing is allowed.
        if (specification_view.getCurrentSkuVos() != null) {
            isEdite=true;
            if (specification_view.getCurrentSkuVos().getSpuPublicity() != null) {
                String[] strings = StringUtil.String2Array(specification_view.getCurrentSkuVos().getSpuPublicity().getImgs(), ",");
                if (strings != null && strings.length > 0) {
                    if (!strings[0].contains("http://") && !strings[0].contains("https://")) {
                        goodsImage = "http://img.shop-images.example/" + strings[0];
                    } else {
                        goodsImage = strings[0];
                    }
                }else {
                    goodsImage="http://img.shop-images.example/";
                }
                ImageLoadUtil.showImage(context,goodsImage, R.drawable.default_ic_stub, R.drawable.default_ic_error, qm_shop_image);
            }

            if (enableOrdinaryStock) {
                tv_price.setText(StringUtil.formatPrice(specification_view.getCurrentSkuVos().getMerchantPrice()));
                tv_shop_count.setText("库存" + specification_view.getCurrentSkuVos().getRepertory());
            } else {
                tv_price.setText(StringUtil.formatPrice(specification_view.getCurrentSkuVos().getApiPrice()));
                tv_shop_count.setText("库存" + specification_view.getCurrentSkuVos().getApiRepertory());
            }
            // Builds the selection label by quoting each comma-separated value followed by two
            // spaces. Example: "红,XL" becomes “红”  “XL”  and a single value "红" becomes “红” with
            // no trailing spaces.
            String str = specification_view.getSelectSpecification();
            if (TextUtils.isEmpty(str)) {
                tv_select_info.setText("");
            } else {
                if (str.contains(",")) {
                    String[] strings = str.split(",");
                    StringBuilder stringBuilder = new StringBuilder();
                    for (String s : strings) {
                        stringBuilder.append("“").append(s).append("”").append("  ");
                    }
                    tv_select_info.setText("" + stringBuilder.toString());
                } else {
                    tv_select_info.setText("“" + str + "”");
                }
            }


            // The maximum is set before the number so the stepper's cap is known when the starting
            // quantity is applied.
            if (enableOrdinaryStock) {
                shop_view.setMaxCount(specification_view.getCurrentSkuVos().getRepertory());
                currentGoodsCount = specification_view.getCurrentSkuVos().getRepertory();
            } else {
                shop_view.setMaxCount(specification_view.getCurrentSkuVos().getApiRepertory());
                currentGoodsCount = specification_view.getCurrentSkuVos().getApiRepertory();
            }
            // The starting quantity is at least 1. Example: defaultGoodsCount 0 gives 1, and 3
            // gives 3.
            shop_view.setNumber(Math.max(this.defaultGoodsCount,1));

            // This check runs after the quantity is set, so a sold-out SKU ends with number and
            // maximum both 0 whatever defaultGoodsCount was.
            if (enableOrdinaryStock) {
                if (specification_view.getCurrentSkuVos().getRepertory() <= 0) {
                    shop_view.setNumber(0);
                    shop_view.setMaxCount(0);
                }
            } else {
                if (specification_view.getCurrentSkuVos().getApiRepertory() <= 0) {
                    shop_view.setNumber(0);
                    shop_view.setMaxCount(0);
                }
            }
        }

        // Same all-groups-selected rule as initData; it also sets isEdite, which the edit listener
        // below checks.
        if (list.size() > 0 && specification_view.getSelectMap().size() >= specification_view.getData().size()) {
            shop_view.setEnable("请先选择规格", true);
            isEdite=true;
        } else {
            shop_view.setEnable("请先选择规格", false);
            isEdite=false;
        }

        // Tapping the quantity field opens ShopCarDialog with the current value and
        // currentGoodsCount; the chosen number returns through OnNumber.
        shop_view.setOnEditNumberLisener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isEdite) {
                    ToastUtils.showToast("请先选择规格", 1);
                    return;
                }
                shopCarDialog.Show(shop_view.getInputValue(), 0, 0, currentGoodsCount);
            }
        });


        // Reacts to spec taps only in the SELECTION state: updates the quoted selection label and,
        // once every group is chosen, enables editing and loads the matched SKU's limits, image,
        // stock and price.
        specification_view.setOnItemClickListener(new SpecificationView.OnItemClickListener() {
            @Override
            public void OnClick(SpecificationView.SpecificationBean.ChildSpecification specification, SpecificationView.Status status, SkuVosEntity skuVosEntity) {
                if (status == SpecificationView.Status.SELECTION) {
                    String str = specification_view.getSelectSpecification();
                    if (str.contains(",")) {
                        String[] s = str.split(",");
                        StringBuilder stringBuilder = new StringBuilder();
                        for (String s1 : s) {
                            stringBuilder.append("“").append(s1).append("”").append("  ");
                        }
                        tv_select_info.setText("" + stringBuilder.toString());
                    } else {
                        tv_select_info.setText("“" + str + "”");
                    }

                    if (list.size() > 0 && specification_view.getSelectMap().size() >= specification_view.getData().size()) {
                        shop_view.setEnable("请先选择规格", true);
                        isEdite=true;
                        // A complete selection with no matching SKU leaves editing enabled but
                        // keeps the previous quantity, limit, image, price and stock.
                        if (skuVosEntity != null) {
                            // Each newly matched SKU restarts the quantity at 1 before its own
                            // stock cap is applied.
                            shop_view.setNumber(1);
                            if (enableOrdinaryStock) {
                                shop_view.setMaxCount(skuVosEntity.getRepertory());
                                currentGoodsCount = skuVosEntity.getRepertory();
                            } else {
                                shop_view.setMaxCount(skuVosEntity.getApiRepertory());
                                currentGoodsCount = skuVosEntity.getApiRepertory();
                            }


                            if (skuVosEntity.getSpuPublicity() != null) {
                                String[] strings = StringUtil.String2Array(skuVosEntity.getSpuPublicity().getImgs(), ",");
                                if (strings != null && strings.length > 0) {
                                    if (!strings[0].contains("http://") && !strings[0].contains("https://")) {
                                        goodsImage = "http://img.shop-images.example/" + strings[0];
                                    } else {
                                        goodsImage = strings[0];
                                    }
                                }else {
                                    goodsImage="http://img.shop-images.example/";
                                }
                                ImageLoadUtil.showImage(context,goodsImage, R.drawable.default_ic_stub, R.drawable.default_ic_error, qm_shop_image);
                            }
                            if (enableOrdinaryStock) {
                                tv_shop_count.setText("库存" + skuVosEntity.getRepertory());
                                tv_price.setText(StringUtil.formatPrice(skuVosEntity.getMerchantPrice()));
                            } else {
                                tv_shop_count.setText("库存" + skuVosEntity.getApiRepertory());
                                tv_price.setText(StringUtil.formatPrice(skuVosEntity.getApiPrice()));
                            }
                        }
                    } else {
                        shop_view.setEnable("请先选择规格", false);
                        isEdite=false;
                    }
                }


            }
        });


        // Opens the full-screen viewer on the single image last shown in the header.
        holder.setOnClickListener(R.id.re_image_head, new View.OnClickListener() {//图片查看
            @Override
            public void onClick(View v) {
                List<String> strings = new ArrayList<>();
                strings.add(goodsImage);
                ShowImageDialog.Show(context, 0, strings);
            }
        });

        // Confirm button, shown only for type "确定"; it checks in order: all groups selected, SKU
        // resolved, quantity above 0, stock above 0, each failure showing a toast and stopping.
        holder.setOnClickListener(R.id.tv_confirm, new View.OnClickListener() {//确定（商品详情点击的加入  购物车）
            @Override
            public void onClick(View v) {
                if (specification_view.getSelectMap().size() < specification_view.getData().size()) {
                    ToastUtils.showToast("请选择规格", 1);
                    return;
                }
                if (specification_view.getCurrentSkuVos() == null) {
                    ToastUtils.showToast("请选择规格", 1);
                    return;
                }
                if (shop_view.getInputValue() <= 0) {
                    ToastUtils.showToast("请添加商品", 1);
                    return;
                }
                if (enableOrdinaryStock) {
                    if (specification_view.getCurrentSkuVos().getRepertory() <= 0) {
                        ToastUtils.showToast("已售罄", 1);
                        return;
                    }
                } else {
                    if (specification_view.getCurrentSkuVos().getApiRepertory() <= 0) {
                        ToastUtils.showToast("已售罄", 1);
                        return;
                    }
                }
                if (shopInfoUploadLisener != null) {
                    // An unset action defaults to ACTION_SHOP_CAR, so a confirm from the plain
                    // spec picker is reported as a cart addition.
                    if (TextUtils.isEmpty(action)) {
                        action = ACTION_SHOP_CAR;
                    }
                    // The dialog is dismissed before the callback here, and nothing is reported
                    // when no listener is set.
                    dismiss();
                    shopInfoUploadLisener.callBack(action, specification_view.getCurrentSkuVos(), shop_view.getInputValue());
                }
            }
        });

        // Add-to-cart button; it checks selection, quantity, resolved SKU and stock, then reports
        // ACTION_SHOP_CAR for normal goods or ACTION_SELF_BAY for group-buy type.
        holder.setOnClickListener(R.id.tv_add_shop_car, new View.OnClickListener() {//加入购物车
            @Override
            public void onClick(View v) {
                if (specification_view.getSelectMap().size() < specification_view.getData().size()) {
                    ToastUtils.showToast("请选择规格", 1);
                    return;
                }
                if (shop_view.getInputValue() <= 0) {
                    ToastUtils.showToast("请添加商品", 1);
                    return;
                }
                if(specification_view.getCurrentSkuVos() == null) { //该商品已下架
                    ToastUtils.showToast("该商品已下架", 1);
                    return;
                } else {
                    if (enableOrdinaryStock) {
                        if (specification_view.getCurrentSkuVos().getRepertory() <= 0) {
                            ToastUtils.showToast("已售罄", 1);
                            return;
                        }
                    } else {
                        if (specification_view.getCurrentSkuVos().getApiRepertory() <= 0) {
                            ToastUtils.showToast("已售罄", 1);
                            return;
                        }
                    }
                }

                if (!type.equals("拼团")) {
                    if (shopInfoUploadLisener != null) {
                        dismiss();
                        shopInfoUploadLisener.callBack(ACTION_SHOP_CAR, specification_view.getCurrentSkuVos(), shop_view.getInputValue());
                    }
                } else {
                    dismiss();
                    shopInfoUploadLisener.callBack(ACTION_SELF_BAY, specification_view.getCurrentSkuVos(), shop_view.getInputValue());
                }
            }
        });

        // Buy button with the same checks as add-to-cart; the reported action depends on type and
        // on the action given to Show.
        holder.setOnClickListener(R.id.tv_bay, new View.OnClickListener() {//购买 立即购买
            @Override
            public void onClick(View v) {
                if (specification_view.getSelectMap().size() < specification_view.getData().size()) {
                    ToastUtils.showToast("请选择规格", 1);
                    return;
                }
                if (shop_view.getInputValue() <= 0) {
                    ToastUtils.showToast("请添加商品", 1);
                    return;
                }
                if (specification_view.getCurrentSkuVos() == null) {
                    ToastUtils.showToast("该商品已下架", 1);
                    return;
                } else {
                    if (enableOrdinaryStock) {
                        if (specification_view.getCurrentSkuVos().getRepertory() <= 0) {
                            ToastUtils.showToast("已售罄", 1);
                            return;
                        }
                    } else {
                        if (specification_view.getCurrentSkuVos().getApiRepertory() <= 0) {
                            ToastUtils.showToast("已售罄", 1);
                            return;
                        }
                    }
                }

                // Group-buy type forwards ACTION_GROP_BAY or ACTION_SELF_BAY to match the stored
                // action, and sends no callback for any other action; other types always report
                // ACTION_BAY.
                if (type.equals("拼团")) {
                    if (action.equals(ACTION_GROP_BAY)) {
                        shopInfoUploadLisener.callBack(ACTION_GROP_BAY, specification_view.getCurrentSkuVos(), shop_view.getInputValue());
                    } else {
                        if (action.equals(ACTION_SELF_BAY)) {
                            shopInfoUploadLisener.callBack(ACTION_SELF_BAY, specification_view.getCurrentSkuVos(), shop_view.getInputValue());
                        }
                    }
                } else {
                    shopInfoUploadLisener.callBack(ACTION_BAY, specification_view.getCurrentSkuVos(), shop_view.getInputValue());
                }

                // Unlike the other two buttons, dismissal here happens after the callback and also
                // after the no-callback group-buy case.
                dismiss();




            }
        });


        // Tapping the outer container closes the dialog.
        holder.setOnClickListener(R.id.ll_parent, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Each of these handlers is empty, so a tap on these views does nothing, unlike ll_parent,
        // which dismisses.
        holder.setOnClickListener(R.id.re_onclick_1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        holder.setOnClickListener(R.id.re_onclick_1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        holder.setOnClickListener(R.id.re_onclick_2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        holder.setOnClickListener(R.id.re_onclick_3, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        holder.setOnClickListener(R.id.re_onclick_4, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }



    /**
     * Receives the action string, the resolved SKU and the quantity chosen in the stepper when a
     * button completes.
     */
    public interface ShopInfoUploadLisener {
        void callBack(String action, SkuVosEntity entity, int count);
    }

    /**
     * Also closes the loading dialog so it cannot stay on screen after this dialog is gone.
     */
    @Override
    public void dismiss() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.dismiss();

    }


    /**
     * Only hides the loading dialog; the picker itself stays open.
     */
    public void showContent(){
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Result from ShopCarDialog: closes the picker and applies the number to the stepper; min and
     * max are not used here.
     */
    @Override
    public void OnNumber(int number, int min, int max) {
        shopCarDialog.close();
        shop_view.setNumber(number);
    }
}
