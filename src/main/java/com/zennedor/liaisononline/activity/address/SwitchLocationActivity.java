/*
 * Lets the user pick a province, a city and, where the district level is shown, a district, plus a
 * market, then hands the choice back to the caller. initView reads the caller's current choice
 * from the intent, initData requests the whole area tree, and onViewResponse turns it into three
 * index-parallel lists from which the rows for each level are built. The string currentSelect
 * names the level on screen and steers the row, letter-bar and tab handlers. Picks live in
 * provinceBean, cityBean, areaBean and bazaarBean, while the temp ids from the intent act as
 * fallbacks until an area row is clicked. getBazaar filters the market list by the current choice,
 * and onBackPressed caches the result and returns it with result code 2.
 */
package com.zennedor.liaisononline.activity.address;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.LBaseActivity;
import com.zennedor.liaisononline.adapter.TabPageAdapter;
import com.zennedor.liaisononline.entity.BazaarEntity;
import com.zennedor.liaisononline.entity.CityListEntity;
import com.zennedor.liaisononline.entity.PinYingBarEntity;
import com.zennedor.liaisononline.entity.SwitchLocationEntity;
import com.zennedor.liaisononline.picker.PickerUtils;
import com.zennedor.liaisononline.picker.entity.ProvinceEntity;
import com.zennedor.liaisononline.util.PinYingSortUtil;
import com.zennedor.liaisononline.util.UserCacheUtil;
import com.github.promeg.pinyinhelper.Pinyin;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
import com.lorleria.qybaseutil.mvp.CreatePresenter;
import com.lorleria.qybaseutil.mvp.IMvpPresenter;
import com.lorleria.qybaseutil.mvp.IMvpView;
import com.lorleria.qybaseutil.mvp.RequestType;
import com.lorleria.qybaseutil.util.GsonUtil;
import com.lorleria.qybaseutil.util.ToastUtils;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyRecyclerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 切换地址页
 */

@CreatePresenter(IMvpPresenter.class)
public class SwitchLocationActivity extends LBaseActivity implements IMvpView {

    @BindView(R.id.appBar)
    AppTitleBar appBar;
    @BindView(R.id.content_layout)
    ContentLayout content_layout;
    @BindView(R.id.md_tab)
    MagicIndicator md_tab;
    @BindView(R.id.re_content)
    QyRecyclerView re_content;
    @BindView(R.id.rvPinyin)
    QyRecyclerView rvPinyin;
    /**
     * Heading of the market panel; initView sets its text from the market extra.
     */
    @BindView(R.id.tv_shchang)
    TextView tv_shchang;
    @BindView(R.id.rvMarket)
    QyRecyclerView rvMarket;
    /**
     * re_content_parent and rvMarket are swapped between VISIBLE and INVISIBLE by OnClick, so only
     * one of the two panels shows at once.
     */
    @BindView(R.id.re_content_parent)
    RelativeLayout re_content_parent;

    /**
     * Shows the chosen place with names joined by spaces; every area row click also copies it into
     * the title bar.
     */
    @BindView(R.id.tvCity)
    TextView tvCity;
    /**
     * Shows the chosen market; any new area pick resets it to 全部 ("all"), matching bazaarBean
     * being cleared at the same time.
     */
    @BindView(R.id.tvMarket)
    TextView tvMarket;

    private TabPageAdapter tabPageAdapter;
    /**
     * Market rows; the click handler keeps exactly one row's check flag set, the one last picked.
     */
    private BaseRecyclerViewAdapter<BazaarEntity.DataBean.ListBean> rvMarketAdapter;
    /**
     * Letter-bar rows built from pinYingList; the check flag marks the last tapped letter.
     */
    private BaseRecyclerViewAdapter<PinYingBarEntity> pinYinAdapter;
    /**
     * One adapter serves every area level; its data is swapped between provinceList, cityList and
     * areaList, so its click handler reads currentSelect to know which list a position refers to.
     */
    private BaseRecyclerViewAdapter<SwitchLocationEntity> contentAdapter;
    /**
     * Set in initView; every request goes through it and the answers come back through the
     * IMvpView methods below, keyed by the request code.
     */
    private IMvpPresenter presenter;


    /**
     * Request code for the area tree, echoed as what in onViewResponse; it must differ from
     * GET_SHICHANG.
     */
    private static final int GET_CITY_LIST = 1;

    /**
     * Three-level area tree kept parallel by index: options2Items.get(i) holds the cities of
     * options1Items.get(i), and options3Items.get(i).get(j) the districts of city j there;
     * initCityData and initAreaData rely on this alignment.
     */
    private List<ProvinceEntity> options1Items = new ArrayList<>();
    private List<List<ProvinceEntity.Citys>> options2Items = new ArrayList<>();
    private List<List<List<ProvinceEntity.Citys.Areas>>> options3Items = new ArrayList<>();

    /**
     * Rows for each level; provinceList carries an extra 全国 row at index 0, and each row's check
     * flag marks the entry picked at that level.
     */
    private List<SwitchLocationEntity> provinceList = new ArrayList<>();
    private List<SwitchLocationEntity> cityList = new ArrayList<>();
    private List<SwitchLocationEntity> areaList = new ArrayList<>();

    /**
     * Sorted distinct first letters of the level on screen; each init method clears and rebuilds
     * it, so it never mixes levels.
     */
    private List<String> pinYingList = new ArrayList<>();
    /**
     * Picks made on this screen; null means the level was not picked here, and picking a level
     * nulls every level below it, including bazaarBean.
     */
    private SwitchLocationEntity provinceBean, cityBean, areaBean;
    private BazaarEntity.DataBean.ListBean bazaarBean;
    /**
     * Names the level shown: 省份, 城市 or 区县 (province, city, district). It stays empty until the
     * area tree arrives, and switches on it then match no case.
     */
    private String currentSelect = "";
    /**
     * provinceId and cityId hold the ids last clicked at those levels; market comes from the
     * intent and is sent with every market request; area and shichang are the caller's labels, and
     * shichang is returned as the market name when neither a market nor a province is picked here.
     */
    private String provinceId = "", cityId = "", market = "", area = "", shichang = "";
    /**
     * Request code for the market list, matched in onViewResponse.
     */
    private final int GET_SHICHANG = 2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_switch_location;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarStyle(appBar.getAppbarRoot(), true);
        presenter = (IMvpPresenter) getMvpPresenter();
        // getString with a default yields "" when the caller sent no market, which leads to the
        // generic heading below.
        market = getIntent().getExtras().getString("market", "");
        presenter.setModel(this);
        contentAdapter = new BaseRecyclerViewAdapter<>(this, R.layout.popup_address_list);
        re_content.setAdapter(contentAdapter);

        pinYinAdapter = new BaseRecyclerViewAdapter<>(this, R.layout.view_address_pinyin_list);
        rvPinyin.setAdapter(pinYinAdapter);

        tabPageAdapter = new TabPageAdapter(md_tab, new CommonNavigator(this), true, Color.parseColor("#333333"), Color.parseColor("#E33030"), Color.parseColor("#E33030"));
        tabPageAdapter.setTextSize(14);
        tabPageAdapter.bindView();

        rvMarketAdapter = new BaseRecyclerViewAdapter<>(this, R.layout.popup_address_list);
        rvMarket.setAdapter(rvMarketAdapter);

        // getStringExtra gives null for a missing key, so these fields may hold null instead of
        // their initial ""; getBazaar reads them through TextUtils.isEmpty, which treats null as
        // empty.
        area = getIntent().getStringExtra("area");
        shichang = getIntent().getStringExtra("shichang");
        tempProvinceId = getIntent().getStringExtra("tempProvinceId");
        tempCityId = getIntent().getStringExtra("tempCityId");
        tempAreaId = getIntent().getStringExtra("tempAreaId");
        tempBazaarId = getIntent().getStringExtra("tempBazaarId");

        tempProvinceName = getIntent().getStringExtra("tempProvinceName");
        tempCityName = getIntent().getStringExtra("tempCityName");
        tempAreaName = getIntent().getStringExtra("tempAreaName");

        // The caller's area goes into both the label and the title, so the screen opens showing
        // the current choice.
        if (!TextUtils.isEmpty(area)) {
            tvCity.setText(area);
            appBar.setTitleText(area);
        }
        if (!TextUtils.isEmpty(shichang)) {
            tvMarket.setText(shichang);
        }

        // Picks the market panel heading from the market type; any other value, including "",
        // falls to the generic heading.
        switch (market) {
            case "live":
                tv_shchang.setText("生活购物");
                break;
            case "yield":
                tv_shchang.setText("生产购物");
                break;
            case "shop":
                tv_shchang.setText("购物逛街");
                break;
            default:
                tv_shchang.setText("市场/商圈");
                break;
        }

    }

    @Override
    protected void initData() {
        super.initData();
        HashMap<String, String> params = new HashMap<>();
        // One page of up to 100000 entries is requested so the whole tree comes in a single
        // response; it arrives in onViewResponse under GET_CITY_LIST.
        params.put("pageNum", "1");
        params.put("pageSize", "100000");
        presenter.request(RequestType.GET, GET_CITY_LIST, "https://app.service.example/leno/common/area", params, null);

        // Only two tab titles are set, so tab positions 0 and 1 stand for the province and city
        // levels in the tab click handler.
        List<String> strings = new ArrayList<>();
        strings.add("省份");
        strings.add("城市");
        tabPageAdapter.setData(strings);
    }

    @Override
    protected void addLisener() {
        super.addLisener();
        // Binds each area row: the checked look comes from the row's flag, and a click updates the
        // pick for the level named by currentSelect.
        contentAdapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<SwitchLocationEntity>() {
            @Override
            public void setItemBindViewHolder(final BaseRecyclerViewAdapter.BaseViewHolder holder, final SwitchLocationEntity bean, final int position) {
                final CheckedTextView tvAddressName = holder.getView(R.id.tvAddressName);
                tvAddressName.setChecked(bean.isCheck());
                holder.setText(R.id.tvAddressName, bean.getName());
                holder.setItemOnCliclLisener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking the already selected row returns here, so the lower-level picks
                        // and the market are kept.
                        if (bean.isCheck()) return;
                        tvMarket.setText("全部");
                        switch (currentSelect) {
                            case "省份":
                                // 全国 has no id, so provinceId is left as it is, the lower-level
                                // beans are cleared and the city tab is not opened. getBazaar then
                                // finds an empty province id and null temp ids, so it sends no
                                // province filter.
                                if (bean.getName().equals("全国")) {
                                    cityBean = null;
                                    areaBean = null;
                                    bazaarBean = null;
                                    for (int i = 0; i < provinceList.size(); i++) {
                                        if (position == i) {
                                            provinceList.get(i).setCheck(true);
                                        } else {
                                            provinceList.get(i).setCheck(false);
                                        }
                                    }
                                    provinceBean = bean;
                                    tvCity.setText(provinceBean.getName());
                                    appBar.setTitleText(provinceBean.getName());

                                    contentAdapter.notifyDataSetChanged();
                                    tempProvinceId = null;
                                    tempCityId = null;
                                    tempAreaId = null;
                                    return;
                                } else {
                                    // A province pick clears city, district and market, checks
                                    // only the clicked row, builds the city list and moves the tab
                                    // indicator to position 1; initCityData also switches
                                    // currentSelect and the shown list to cities.
                                    provinceId = bean.getId();
                                    provinceBean = bean;
                                    cityBean = null;
                                    areaBean = null;
                                    bazaarBean = null;
                                    for (int i = 0; i < provinceList.size(); i++) {
                                        if (position == i) {
                                            provinceList.get(i).setCheck(true);
                                        } else {
                                            provinceList.get(i).setCheck(false);
                                        }
                                    }
                                    // With the temp ids cleared, getBazaar and onBackPressed use
                                    // only the new beans from here on.
                                    tempProvinceId = null;
                                    tempCityId = null;
                                    tempAreaId = null;
                                    tvCity.setText(provinceBean.getName());
                                    appBar.setTitleText(provinceBean.getName());
                                    initCityData(provinceId);
                                    md_tab.onPageSelected(1);
                                    md_tab.onPageScrolled(1, 0, 0);
                                }
                                break;
                            case "城市":
                                cityId = bean.getId();
                                cityBean = bean;
                                areaBean = null;
                                bazaarBean = null;
                                for (int i = 0; i < cityList.size(); i++) {
                                    if (position == i) {
                                        cityList.get(i).setCheck(true);
                                    } else {
                                        cityList.get(i).setCheck(false);
                                    }
                                }
                                tempProvinceId = null;
                                tempCityId = null;
                                tempAreaId = null;
                                // provinceBean is set here because the city level is reached only
                                // through a province click or through the tab handler, which
                                // refuses position 1 while provinceBean is null; e.g. 广东 and 深圳
                                // give the label "广东 深圳".
                                tvCity.setText(provinceBean.getName() + " " + cityBean.getName());
                                appBar.setTitleText(provinceBean.getName() + " " + cityBean.getName());
                                break;
                            case "区县":
                                // Both areaList and the adapter's current data are flagged; the
                                // label joins all three names, which needs provinceBean and
                                // cityBean already set on the way to this level.
                                areaBean = bean;
                                bazaarBean = null;
                                for (int i = 0; i < areaList.size(); i++) {
                                    if (position == i) {
                                        areaList.get(i).setCheck(true);
                                        contentAdapter.getData().get(i).setCheck(true);
                                    } else {
                                        areaList.get(i).setCheck(false);
                                        contentAdapter.getData().get(i).setCheck(false);
                                    }
                                }
                                tempProvinceId = null;
                                tempCityId = null;
                                tempAreaId = null;
                                tvCity.setText(provinceBean.getName() + " " + cityBean.getName() + " " + areaBean.getName());
                                appBar.setTitleText(provinceBean.getName() + " " + cityBean.getName() + " " + areaBean.getName());
                                contentAdapter.notifyDataSetChanged();
                                break;
                        }
                    }
                });
            }
        });

        // A tap on a letter checks only that letter, then scrolls the area list so the first row
        // with that letter sits at the top.
        pinYinAdapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<PinYingBarEntity>() {
            @Override
            public void setItemBindViewHolder(final BaseRecyclerViewAdapter.BaseViewHolder holder, final PinYingBarEntity data, final int position) {
                CheckedTextView tvPinYin = holder.getView(R.id.tvPinYin);
                tvPinYin.setText(data.getPinying());
                tvPinYin.setChecked(data.isCheck());
                holder.setItemOnCliclLisener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int i = 0; i < pinYinAdapter.getData().size(); i++) {
                            if (i == position) {
                                pinYinAdapter.getData().get(i).setCheck(true);
                            } else {
                                pinYinAdapter.getData().get(i).setCheck(false);
                            }
                        }
                        pinYinAdapter.notifyDataSetChanged();
                        // Searches the list for the current level in row order and returns at the
                        // first match; rows hold one-letter keys from chatToPinYing, and the 全国
                        // row holds "a".
                        switch (currentSelect) {
                            case "省份":
                                for (int i = 0; i < provinceList.size(); i++) {
                                    if (provinceList.get(i).getPinYing().equals(data.getPinying())) {
                                        ((LinearLayoutManager) re_content.getRecyclerView().getLayoutManager()).scrollToPositionWithOffset(i, 0);
                                        return;
                                    }
                                }

                                break;
                            case "城市":
                                for (int i = 0; i < cityList.size(); i++) {
                                    if (cityList.get(i).getPinYing().equals(data.getPinying())) {
                                        ((LinearLayoutManager) re_content.getRecyclerView().getLayoutManager()).scrollToPositionWithOffset(i, 0);
                                        return;
                                    }
                                }
                                break;

                            case "区县":
                                for (int i = 0; i < areaList.size(); i++) {
                                    if (areaList.get(i).getPinYing().equals(data.getPinying())) {
                                        ((LinearLayoutManager) re_content.getRecyclerView().getLayoutManager()).scrollToPositionWithOffset(i, 0);
                                        return;
                                    }
                                }
                                break;
                        }
                        ((LinearLayoutManager) re_content.getRecyclerView().getLayoutManager()).scrollToPositionWithOffset(0, 0);
                    }
                });
            }
        });
        // Tab clicks are gated: position 1 needs a province other than 全国, position 2 needs a
        // city; a refusal shows a toast and leaves the tab and list unchanged.
        tabPageAdapter.setTabItemOnClickLisener(new TabPageAdapter.TabItemOnClickLisener() {
            @Override
            public void onItemClick(int pos) {
                if (pos == 1) {
                    if (provinceBean == null) {
                        ToastUtils.showToast("你还没有选择省份", 1);
                        return;
                    } else {
                        if (provinceBean.getName().equals("全国")) {
                            ToastUtils.showToast("全国不能在选择城市", 1);
                            return;
                        }
                    }
                } else if (pos == 2) {
                    if (cityBean == null) {
                        ToastUtils.showToast("你还没有选择城市", 1);
                        return;
                    }
                }

                // The indicator is moved by calling its page callbacks directly with zero offset,
                // the same way the province click moves it.
                md_tab.onPageSelected(pos);
                md_tab.onPageScrolled(pos, 0, 0);
                // Switching tab swaps the shown list and rebuilds the letter bar from it; the city
                // list itself is not rebuilt here, so it keeps the rows and checks from the last
                // province click.
                switch (pos) {
                    case 0:
                        currentSelect = "省份";
                        contentAdapter.setData(provinceList);
                        initPinYingData();
                        break;
                    case 1:
                        currentSelect = "城市";
                        contentAdapter.setData(cityList);
                        initPinYingData();
                        break;
                    case 2:
                        currentSelect = "区县";
                        contentAdapter.setData(areaList);
                        initPinYingData();
                        break;
                }
            }
        });

        // A click on an unpicked market row makes it the only checked one and stores it in
        // bazaarBean for onBackPressed; a click on the checked row does nothing.
        rvMarketAdapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<BazaarEntity.DataBean.ListBean>() {
            @Override
            public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder, final BazaarEntity.DataBean.ListBean bean, final int position) {
                CheckedTextView tvAddressName = holder.getView(R.id.tvAddressName);
                tvAddressName.setChecked(bean.isCheck());
                holder.setText(R.id.tvAddressName, bean.getName());
                holder.setItemOnCliclLisener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (rvMarketAdapter.getData().get(position).isCheck()) {
                            return;
                        }
                        bazaarBean = bean;
                        tvMarket.setText(bazaarBean.getName());
                        for (int i = 0; i < rvMarketAdapter.getData().size(); i++) {
                            if (position == i) {
                                rvMarketAdapter.getData().get(i).setCheck(true);
                            } else {
                                rvMarketAdapter.getData().get(i).setCheck(false);
                            }
                        }
                        rvMarketAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }


    // 获取省份数据
    private void initProvinceData() {
        // Runs after each successful area-tree response; it resets currentSelect to the province
        // level and rebuilds the rows and letter bar from options1Items.
        currentSelect = "省份";
        provinceList.clear();
        pinYingList.clear();
        List<String> provincePinYing = new ArrayList<>();
        for (int i = 0; i < options1Items.size(); i++) {
            SwitchLocationEntity bean = new SwitchLocationEntity();
            bean.setCheck(false);
            bean.setId(options1Items.get(i).getAreaId());
            bean.setName(options1Items.get(i).getAreaName());
            bean.setPinYing(chatToPinYing(options1Items.get(i).getAreaName()));
            provinceList.add(bean);
            provincePinYing.add(bean.getPinYing());
        }
        // Rows are sorted by PinYingSortUtil before 全国 is inserted at index 0, so 全国 stays first
        // whatever its key.
        Collections.sort(provinceList, new PinYingSortUtil());
        // 全国 gets no id, which getBazaar treats as no province filter; its letter "a" is not added
        // to provincePinYing, so this first letter bar has no entry for it.
        SwitchLocationEntity entity = new SwitchLocationEntity();
        entity.setName("全国");
        entity.setPinYing("a");
        entity.setCheck(false);
        provinceList.add(0, entity);
        contentAdapter.setData(provinceList);
        // String.compareTo orders by UTF-16 code, so every upper-case letter sorts before any
        // lower-case one.
        Collections.sort(provincePinYing, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
        // Dropping repeats from the sorted list keeps one entry per letter, e.g. B, H, H, S gives
        // B, H, S.
        for (String py : provincePinYing) {
            if (!pinYingList.contains(py)) {
                pinYingList.add(py);
            }
        }
        List<PinYingBarEntity> data = new ArrayList<>();
        for (String py : pinYingList) {
            PinYingBarEntity bean = new PinYingBarEntity();
            bean.setCheck(false);
            bean.setPinying(py);
            data.add(bean);
        }
        pinYinAdapter.setData(data);

    }

    /**
     * Rebuilds the letter bar from the rows of the level named by currentSelect, for the tab
     * handler. It reads the full provinceList, so 全国's "a" is included here and, sorted by code,
     * lands after every upper-case letter.
     */
    private void initPinYingData() {
        List<String> pyData = new ArrayList<>();
        pinYingList.clear();
        switch (currentSelect) {
            case "省份":
                for (int i = 0; i < provinceList.size(); i++) {
                    pyData.add(provinceList.get(i).getPinYing());
                }
                break;
            case "城市":
                for (int i = 0; i < cityList.size(); i++) {
                    pyData.add(cityList.get(i).getPinYing());
                }
                break;
            case "区县":
                for (int i = 0; i < areaList.size(); i++) {
                    pyData.add(areaList.get(i).getPinYing());
                }
                break;
        }
        Collections.sort(pyData, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
        for (String py : pyData) {
            if (!pinYingList.contains(py)) {
                pinYingList.add(py);
            }
        }
        List<PinYingBarEntity> data = new ArrayList<>();
        for (String py : pinYingList) {
            PinYingBarEntity bean = new PinYingBarEntity();
            bean.setCheck(false);
            bean.setPinying(py);
            data.add(bean);
        }
        pinYinAdapter.setData(data);
    }

    /**
     * The caller's ids, read in initView; getBazaar and onBackPressed fall back on them when no
     * bean is picked, and every area row click sets the province, city and district ones to null.
     * tempBazaarId is not cleared and is returned only when no province is picked.
     */
    private String tempProvinceId = "";
    private String tempCityId = "";
    private String tempAreaId = "";
    private String tempBazaarId = "";

    /**
     * The caller's names, used by onBackPressed only for levels it takes from the temp ids; null
     * becomes "".
     */
    private String tempProvinceName = "";
    private String tempCityName = "";
    private String tempAreaName = "";

    // 获取城市数据
    private void initCityData(String provinceId) {
        // Builds the city rows for the given province id, shows them and rebuilds the letter bar
        // to match.
        currentSelect = "城市";
        cityList.clear();
        pinYingList.clear();
        List<String> cityPinYing = new ArrayList<>();
        // index stays 0 when no province has the id, so the first province's cities are shown in
        // that case.
        int index = 0;
        for (int i = 0; i < options1Items.size(); i++) {
            if (options1Items.get(i).getAreaId().equals(provinceId)) {
                index = i;
                break;
            }
        }
        // City rows keep the order of options2Items; only the letter bar is sorted, and a letter
        // tap finds the first city with that letter wherever it sits.
        for (int i = 0; i < options2Items.get(index).size(); i++) {
            SwitchLocationEntity bean = new SwitchLocationEntity();
            bean.setCheck(false);
            bean.setId(options2Items.get(index).get(i).getAreaId());
            bean.setName(options2Items.get(index).get(i).getAreaName());
            bean.setPinYing(chatToPinYing(options2Items.get(index).get(i).getAreaName()));
            cityList.add(bean);
            cityPinYing.add(bean.getPinYing());
        }
        contentAdapter.setData(cityList);
        Collections.sort(cityPinYing, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
        for (String py : cityPinYing) {
            if (!pinYingList.contains(py)) {
                pinYingList.add(py);
            }
        }
        List<PinYingBarEntity> data = new ArrayList<>();
        for (String py : pinYingList) {
            PinYingBarEntity bean = new PinYingBarEntity();
            bean.setCheck(false);
            bean.setPinying(py);
            data.add(bean);
        }
        pinYinAdapter.setData(data);
    }

    // 获取地区数据
    private void initAreaData(String provinceId, String cityId) {
        // Finds the province index and then the city index inside it, each 0 when no id matches,
        // and builds district rows from options3Items at those two indexes.
        currentSelect = "区县";
        areaList.clear();
        pinYingList.clear();
        List<String> areaPinYing = new ArrayList<>();
        int index = 0;
        for (int i = 0; i < options1Items.size(); i++) {
            if (options1Items.get(i).getAreaId().equals(provinceId)) {
                index = i;
                break;
            }
        }
        int index1 = 0;
        for (int i = 0; i < options2Items.get(index).size(); i++) {
            if (options2Items.get(index).get(i).getAreaId().equals(cityId)) {
                index1 = i;
                break;
            }
        }
        for (int i = 0; i < options3Items.get(index).get(index1).size(); i++) {
            SwitchLocationEntity bean = new SwitchLocationEntity();
            bean.setCheck(false);
            bean.setId(options3Items.get(index).get(index1).get(i).getAreaId());
            bean.setName(options3Items.get(index).get(index1).get(i).getAreaName());
            bean.setPinYing(chatToPinYing(options3Items.get(index).get(index1).get(i).getAreaName()));
            areaList.add(bean);
            areaPinYing.add(bean.getPinYing());
        }
        contentAdapter.setData(areaList);
        Collections.sort(areaPinYing, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
        for (String py : areaPinYing) {
            if (!pinYingList.contains(py)) {
                pinYingList.add(py);
            }
        }
        List<PinYingBarEntity> data = new ArrayList<>();
        for (String py : pinYingList) {
            PinYingBarEntity bean = new PinYingBarEntity();
            bean.setCheck(false);
            bean.setPinying(py);
            data.add(bean);
        }
        pinYinAdapter.setData(data);
    }

    /**
     * 汉字转换为汉语拼音
     *
     * @param chinese 要转换的汉字
     * @return 将汉字转化为拼音
     */
    private String chatToPinYing(String chinese) {
        // Only the first character is used, so the key is a single letter; the name must be
        // non-empty or charAt throws.
        char ic = chinese.charAt(0);
        String pinyinStr = Pinyin.toPinyin(ic);
        String s = String.valueOf(ic);

        // These three characters have more than one reading, so their letters are set here instead
        // of taken from the library; e.g. a name starting with 长 gets "C".
        if (s.equals("重")) {
            return "C";
        }
        if (s.equals("厦")) {
            return "X";
        }
        if (s.equals("长")) {
            return "C";
        }
        // For every other character the key is the first character of the library's pinyin.
        return pinyinStr.substring(0, 1);
    }


    @OnClick({R.id.re_left_btn, R.id.linMarket, R.id.linArea})
    public void OnClick(View view) {
        switch (view.getId()) {
            // The area tab shows the area panel and hides the market list; nothing is refetched.
            case R.id.linArea:
                if (re_content_parent.getVisibility() != View.VISIBLE) {
                    re_content_parent.setVisibility(View.VISIBLE);
                    rvMarket.setVisibility(View.INVISIBLE);
                }
                break;
            // The market tab calls getBazaar even when its list is already visible, so the markets
            // follow the latest area pick.
            case R.id.linMarket:
                if (rvMarket.getVisibility() != View.VISIBLE) {
                    re_content_parent.setVisibility(View.INVISIBLE);
                    rvMarket.setVisibility(View.VISIBLE);
                }
                getBazaar();
                break;
            // The title bar back button goes through onBackPressed, so the result is set before
            // the activity finishes.
            case R.id.re_left_btn:
                onBackPressed();
                break;
        }
    }

    private void getBazaar() {
        HashMap<String, String> params = new HashMap<>();
        // For each level the picked bean wins, else a non-empty temp id, else the filter is left
        // out; the province check also needs a non-empty id, which skips the id-less 全国 row.
        // Example: opened with tempProvinceId p1 and tempCityId c1 and nothing clicked, the
        // request carries provinceId p1 and cityId c1 and no countyId.
        if (provinceBean != null && !TextUtils.isEmpty(provinceBean.getId())) {
            params.put("provinceId", provinceBean.getId());
        } else {
            if (!TextUtils.isEmpty(tempProvinceId)) {
                params.put("provinceId", tempProvinceId);
            }
        }
        if (cityBean != null) {
            params.put("cityId", cityBean.getId());
        } else {
            if (!TextUtils.isEmpty(tempCityId)) {
                params.put("cityId", tempCityId);
            }
        }
        if (areaBean != null) {
            params.put("countyId", areaBean.getId());
        } else {
            if (!TextUtils.isEmpty(tempAreaId)) {
                params.put("countyId", tempAreaId);
            }
        }
        // market is always sent, as "" when the caller gave none.
        params.put("market", market);
        params.put("pageNum", "1");
        params.put("pageSize", "100000");
        presenter.request(RequestType.GET, GET_SHICHANG, "https://app.service.example/leno/api/home/bazaar", params, null);
    }


    @Override
    public void startRequest(int what) {
        // Each request shows the loading view here, and onViewComplete switches back to the
        // content.
        content_layout.showLoading();
    }

    @Override
    public void onViewResponse(int what, String result, HashMap<String, Object> paramas, File file) {
        switch (what) {
            case GET_CITY_LIST:
                // Only code 200 counts as success; any other code shows the server's message and
                // leaves the lists as they were.
                CityListEntity cityListEntity = GsonUtil.BeanFormToJson(result, CityListEntity.class);
                if (cityListEntity.getCode() == 200) {
                    // PickerUtils turns the data into the three parallel lists; clearing before
                    // addAll keeps a repeated response from doubling them, and initProvinceData
                    // then redraws the province level.
                    PickerUtils.initJsonData(cityListEntity.getData());
                    options1Items.clear();
                    options2Items.clear();
                    options3Items.clear();
                    options1Items.addAll(PickerUtils.getOptions1Items());
                    options2Items.addAll(PickerUtils.getOptions2Items());
                    options3Items.addAll(PickerUtils.getOptions3Items());
                    initProvinceData();
                } else {
                    ToastUtils.showToast(cityListEntity.getMsg(), 1);
                }
                break;
            case GET_SHICHANG:
                // Logs the raw market response at verbose level.
                Log.v("TAG---", result);
                BazaarEntity bazaarEntity = GsonUtil.BeanFormToJson(result, BazaarEntity.class);
                if (bazaarEntity.getCode() == 200) {
                    // The returned list replaces the shown markets.
                    rvMarketAdapter.setData(bazaarEntity.getData().getList());
                } else {
                    ToastUtils.showToast(bazaarEntity.getMsg(), 1);
                }
                break;
        }
    }

    @Override
    public void onViewFailure(int what, int errorNo, IOException strMsg) {
        // Failures and network errors only show a toast; the shown lists and picks are left
        // untouched.
        ToastUtils.showToast(R.string.service_error, 1);
    }

    @Override
    public void onViewNetWorkError(int what) {
        ToastUtils.showToast(R.string.not_net_work, 1);
    }

    @Override
    public void onViewComplete(int what, boolean isSuccess) {
        content_layout.showContent();
    }

    @Override
    public void onBackPressed() {
        // These locals shadow the fields provinceId and cityId; the fields are not read here.
        String provinceId = "";
        String provinceName = "";
        String cityId = "";
        String cityName = "";
        String areaId = "";
        String areaName = "";
        String bazaarId = "";
        String bazaarName = "";
        // Province comes from the bean or, failing that, the caller's temp values.
        if (provinceBean != null) {
            provinceId = provinceBean.getId();
            provinceName = provinceBean.getName();
        } else {
            provinceId = tempProvinceId;
            provinceName = tempProvinceName == null ? "" : tempProvinceName;
        }
        if (cityBean != null) {
            cityId = cityBean.getId();
            cityName = cityBean.getName();
        } else {
            // Lower levels fall back on temp values only when provinceBean is null, that is when
            // nothing was picked at province level here; once a province is picked, unpicked lower
            // levels are returned as "".
            if (provinceBean == null) {
                cityId = tempCityId;
                cityName = tempCityName == null ? "" : tempCityName;
            }
        }
        if (areaBean != null) {
            areaId = areaBean.getId();
            areaName = areaBean.getName();
        } else {
            if (provinceBean == null) {
                areaId = tempAreaId;
                areaName = tempAreaName == null ? "" : tempAreaName;
            }
        }
        if (bazaarBean != null) {
            // A market row named 全部 maps to an empty id while its name is still returned.
            if ("全部".equals(bazaarBean.getName())) {
                bazaarId = "";
            } else {
                bazaarId = bazaarBean.getId();
            }
            bazaarName = bazaarBean.getName();
        } else {
            if (provinceBean == null) {
                bazaarId = tempBazaarId;
                bazaarName = shichang;
            }
        }
        // Names are joined without separators, e.g. 广东 and 深圳 give "广东深圳".
        String city = provinceName + cityName + areaName;
        // The cache is written only when some name or a market id is set, so an empty result
        // leaves the earlier cached choice in place.
        if (!TextUtils.isEmpty(city) || !TextUtils.isEmpty(bazaarId)) {
            UserCacheUtil.saveTempLocationId(provinceId, cityId, areaId, bazaarId);
            UserCacheUtil.saveTempLocationName(provinceName, cityName, areaName, bazaarName);
        }
        Bundle bundle = new Bundle();
        // 全国 overwrites the cache just written with empty values and returns 全国 as the address.
        if (provinceName.equals("全国")) {
            UserCacheUtil.saveTempLocationId("", "", "", "");
            UserCacheUtil.saveTempLocationName("", "", "", "");
            bundle.putString("address", "全国");
        } else {
            bundle.putString("address", city);
        }
        bundle.putString("bazzar", bazaarName);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        // The caller gets result code 2 with the address and bazzar extras, both for the system
        // back key and for the title bar button.
        setResult(2, intent);
        finish();
    }
}
