/*
 * Lets the user narrow a goods search by a price range and by ticking options in filter groups
 * that the server supplies, then hands the choices back to the launching screen as the activity
 * result. initView reads the search context and any earlier selections from the intent and creates
 * the presenter and the group adapter; addLisener and getScreenList both depend on those. initData
 * then seeds checkParment from screenParment and sends the one GET request. onViewResponse turns
 * the reply into groups of option entities and ticks those whose ids already appear in
 * screenParment. Each tap edits the id list in checkParment and rewrites the matching comma-joined
 * string in screenParment, and Complete returns that map with the two price strings under result
 * code 100.
 */
package com.zennedor.liaisononline.activity.goods;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.LBaseActivity;
import com.zennedor.liaisononline.entity.ScreentEntity;
import com.zennedor.liaisononline.entity.ScreentListEntity;
import com.zennedor.liaisononline.util.KeyBoardChangeListener;
import com.zennedor.liaisononline.util.StringUtil;
import com.zennedor.liaisononline.util.UserCacheUtil;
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The annotation names the presenter type that getMvpPresenter supplies in initView. The activity
 * passes itself to that presenter through setModel, and the IMvpView methods at the bottom handle
 * each request's start, response, failure, network error and completion.
 */
@CreatePresenter(IMvpPresenter.class)
public class ScreeningActivity extends LBaseActivity implements IMvpView {

    /**
     * Outer list of filter groups. Each ScreentListEntity here is a group whose getList holds its
     * option entities. The list is built in onViewResponse and then changed in place by the expand
     * toggle and by Reset.
     */
    private BaseRecyclerViewAdapter<ScreentListEntity> typeAdapter;
    /**
     * When it reports that the keyboard has hidden, it copies both price fields into minPrice and
     * maxPrice and orders them so that min is not above max.
     */
    private KeyBoardChangeListener keyBoardChangeListener;
    /**
     * Assigned in initView. getScreenList uses it, so initView must run before the request is
     * sent.
     */
    private IMvpPresenter presenter;
    /**
     * Price bounds kept as raw text. They start from the intent, are refreshed when the keyboard
     * hides, are set to null by Reset and Clear, and are read again from the fields in
     * getInputValue.
     */
    private String maxPrice;
    private String minPrice;
    /**
     * These search fields and the ids below are read once from the intent. They are only forwarded
     * as request parameters when non-empty and are never part of the result.
     */
    private String keyword;
    private String orderBy;
    private String registerType;
    private String spuTypeIds;
    private String market;
    private String ticketId;
    private String shopId;
    /**
     * Selected option ids per group, joined by commas, for example "brands" -> "12,15". Keys are
     * "spuTypes", "brands", "merchantTypes" or a property group's id. When the last option of a
     * group is unticked, the key stays with an empty string as its value. This is the map returned
     * to the caller.
     */
    private HashMap<String, String> screenParment = new HashMap<>();
    /**
     * The same selections as screenParment, kept as mutable id lists under the same keys. Tap
     * handlers edit these lists, and modifyCheckParemnt then rebuilds the matching string in
     * screenParment.
     */
    private HashMap<String, List<String>> checkParment = new HashMap<>();
    /**
     * Request code passed to the presenter and matched again in onViewResponse.
     */
    private final int GET_SCREEN_LIST = 1;

    @BindView(R.id.appBar)
    AppTitleBar appBar;
    @BindView(R.id.content_layout)
    ContentLayout content_layout;
    @BindView(R.id.rvScreenTypes)
    QyRecyclerView rvScreenTypes;
    /**
     * Lower-price input. It is prefilled from minPrice, and the watcher in addLisener limits its
     * format.
     */
    @BindView(R.id.editLow)
    EditText editLow;
    /**
     * Upper-price input, prefilled from maxPrice and limited by the same rules as editLow.
     */
    @BindView(R.id.editHei)
    EditText editHei;

    /**
     * Scroll container that Reset returns to the top.
     */
    @BindView(R.id.nestScroll)
    NestedScrollView nestScroll;

    @Override
    protected int getLayoutId() {
        // Layout that holds the views bound above.
        return R.layout.activity_screening;
    }

    @Override
    protected void initView() {
        super.initView();
        // Applies the status bar style to the title bar's root view.
        setStatusBarStyle(appBar.getAppbarRoot(),true);
        keyBoardChangeListener = new KeyBoardChangeListener(this);

        // getStringExtra gives null for a missing key, and the later TextUtils.isEmpty checks
        // treat null the same as "". ticketId alone falls back to "".
        minPrice = getIntent().getStringExtra("minPrice");
        maxPrice = getIntent().getStringExtra("maxPrice");
        keyword = getIntent().getStringExtra("keyword");
        orderBy = getIntent().getStringExtra("orderBy");
        registerType = getIntent().getStringExtra("registerType");
        market = getIntent().getStringExtra("market");
        // getExtras() is dereferenced directly here, so the launching intent is expected to carry
        // an extras bundle.
        ticketId = getIntent().getExtras().getString("ticketId", "");
        spuTypeIds = getIntent().getExtras().getString("spuTypeIds");
        shopId = getIntent().getExtras().getString("shopId");
        // Selections returned by an earlier visit to this screen can come back in through this
        // extra, keyed the same way as screenParment.
        HashMap<String, String> getscreenParment = (HashMap<String, String>) getIntent().getSerializableExtra("screenParment");

        // The field map is emptied and then filled with putAll. A null or empty extra leaves it
        // empty, and initData later reads it to seed checkParment.
        screenParment.clear();

        if(getscreenParment != null && getscreenParment.size() > 0){
            screenParment.putAll(getscreenParment);
        }

        // Must happen before initData, because getScreenList calls presenter.request.
        presenter = (IMvpPresenter) getMvpPresenter();
        presenter.setModel(this);
        // Shows the prices passed in. Setting this text also runs the TextWatchers if addLisener
        // has already attached them.
        if (!TextUtils.isEmpty(minPrice))
            editLow.setText(minPrice);
        if (!TextUtils.isEmpty(maxPrice))
            editHei.setText(maxPrice);
        // The adapter starts without data. onViewResponse fills it once the filter options arrive.
        typeAdapter = new BaseRecyclerViewAdapter<>(ScreeningActivity.this, R.layout.view_commodity_screening_type_list);
        rvScreenTypes.setAdapter(typeAdapter);
    }

    private void getScreenList() {

        // Builds the GET parameters. market is always put, even when null. Page 1 with size 100000
        // asks for all options in a single page. The cached location ids and each search field are
        // added only when non-empty. The pattern holds across keys, for example bazaarId reads
        // from tempBazzarId.
        HashMap<String, String> params = new HashMap<>();
        params.put("market", market);
        params.put("pageNum", "1");
        params.put("pageSize", "100000");
        if (!TextUtils.isEmpty(UserCacheUtil.tempProvinceId()))
            params.put("provinceId", UserCacheUtil.tempProvinceId());
        if (!TextUtils.isEmpty(UserCacheUtil.tempCityId()))
            params.put("cityId", UserCacheUtil.tempCityId());
        if (!TextUtils.isEmpty(UserCacheUtil.tempCountyId()))
            params.put("countyId", UserCacheUtil.tempCountyId());
        if (!TextUtils.isEmpty(UserCacheUtil.tempBazzarId()))
            params.put("bazaarId", UserCacheUtil.tempBazzarId());
        if (!TextUtils.isEmpty(keyword))
            params.put("keyword", keyword);
        if (!TextUtils.isEmpty(orderBy))
            params.put("orderBy", orderBy);
        if (!TextUtils.isEmpty(registerType))
            params.put("registerType",registerType);
        if (!TextUtils.isEmpty(spuTypeIds))
            params.put("spuTypeIds", spuTypeIds);
        if (!TextUtils.isEmpty(ticketId))
            params.put("ticketId", ticketId);
        if (!TextUtils.isEmpty(shopId))
            params.put("shopId", shopId);

        // The reply comes back through onViewResponse with GET_SCREEN_LIST as its request code.
        presenter.request(RequestType.GET, GET_SCREEN_LIST, "https://app.example/api/type/spuScreen", params, null);

    }

    @Override
    protected void addLisener() {
        super.addLisener();
        // Binds one filter group: its title, a tap-to-expand header and a nested list of options.
        typeAdapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<ScreentListEntity>() {
            @Override
            public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder, ScreentListEntity bean, int position) {
                holder.setText(R.id.tv_type_name, bean.getName());
                QyRecyclerView rvType = (QyRecyclerView) holder.getView(R.id.rvType);
                // A new inner adapter is made on every bind, so notifyItemChanged on a group
                // rebuilds its option list. Tick state survives because it lives on the option
                // entities, not in the adapter.
                BaseRecyclerViewAdapter<ScreentListEntity> typeListAdapter = new BaseRecyclerViewAdapter<>(ScreeningActivity.this, R.layout.view_commodity_screening_type_data_list);
                rvType.setAdapter(typeListAdapter);

                // A header tap flips the group's open flag and rebinds only that group, which
                // switches between the full list and the first six options.
                holder.setOnClickLisener(R.id.re_title, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //展开 或 收起
                        typeAdapter.getData().get(position).setOpen(!bean.isOpen());
                        typeAdapter.notifyItemChanged(position);
                    }
                });


                //如果展开就显示所有数据，收起就显示6个
                if (bean.isOpen())
                    typeListAdapter.setData(bean.getList());
                else if (bean.getList().size() <= 6)
                    typeListAdapter.setData(bean.getList());
                else {
                    // A collapsed group with more than six options shows only indices 0 to 5. For
                    // example, 10 options show 6. The sublist holds the same entity objects as
                    // bean's list, so ticking one still marks it in the group.
                    List<ScreentListEntity> list = new ArrayList<>();
                    for (int i = 0; i < 6; i++)
                        list.add(bean.getList().get(i));

                    typeListAdapter.setData(list);
                }

                // Binds one option. The checked look comes from the entity's own flag, which
                // onViewResponse set from the saved selections.
                typeListAdapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<ScreentListEntity>() {
                    @Override
                    public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder listHolder, ScreentListEntity data, int localPosition) {

                        ((CheckedTextView)listHolder.getView(R.id.cbType)).setChecked(data.isCheck());
                        listHolder.setText(R.id.cbType, data.getName());
                        // A tap toggles the option. The id list for the group's key is updated
                        // first, then the entity flag is flipped and the row is redrawn.
                        listHolder.setItemOnCliclLisener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The state before the tap decides the action. If it was checked,
                                // its id is removed from the list. If not, the id is appended, and
                                // the list is created on first use.
                                boolean isCheck = data.isCheck();
                                // The group names compared here must match the names set in
                                // onViewResponse, since they pick the fixed keys "spuTypes",
                                // "brands" and "merchantTypes". Any other group is treated as a
                                // property group.
                                if(bean.getName().equals("类目")) {
                                    //category
                                    if(isCheck){
                                        if(checkParment.get("spuTypes") != null && checkParment.get("spuTypes").contains(data.getId()))
                                            checkParment.get("spuTypes").remove(data.getId());
                                    }else{
                                        if(checkParment.get("spuTypes") != null)
                                            checkParment.get("spuTypes").add(data.getId());
                                        else{
                                            List<String> toBeStored = new ArrayList<>();
                                            toBeStored.add(data.getId());

                                            checkParment.put("spuTypes", toBeStored);
                                        }
                                    }

                                    // Worked example for a group: with the list ["3"], ticking "7"
                                    // gives ["3","7"] and "3,7" in screenParment. Unticking "3"
                                    // then gives "7", and unticking "7" gives "".
                                    modifyCheckParemnt("spuTypes", checkParment.get("spuTypes"));
                                }else if(bean.getName().equals("品牌")) {
                                    //brand
                                    if(isCheck){
                                        if(checkParment.get("brands") != null && checkParment.get("brands").contains(data.getId()))
                                            checkParment.get("brands").remove(data.getId());
                                    }else{
                                        if(checkParment.get("brands") != null)
                                            checkParment.get("brands").add(data.getId());
                                        else{
                                            List<String> toBeStored = new ArrayList<>();
                                            toBeStored.add(data.getId());

                                            checkParment.put("brands", toBeStored);
                                        }
                                    }
                                    modifyCheckParemnt("brands", checkParment.get("brands"));
                                }else if(bean.getName().equals("商家类型")){
                                    //companytype
                                    if(isCheck){
                                        if(checkParment.get("merchantTypes") != null && checkParment.get("merchantTypes").contains(data.getId()))
                                            checkParment.get("merchantTypes").remove(data.getId());
                                    }else{
                                        if(checkParment.get("merchantTypes") != null)
                                            checkParment.get("merchantTypes").add(data.getId());
                                        else{
                                            List<String> toBeStored = new ArrayList<>();
                                            toBeStored.add(data.getId());

                                            checkParment.put("merchantTypes", toBeStored);
                                        }
                                    }

                                    modifyCheckParemnt("merchantTypes", checkParment.get("merchantTypes"));
                                }else{
                                    //规格
                                    if(isCheck){
                                        // Property groups are keyed by bean.getId().
                                        // onViewResponse sets that id from the property. The three
                                        // fixed groups never get an id, which is why they use
                                        // fixed keys instead.
                                        if(checkParment.get(bean.getId()) != null && checkParment.get(bean.getId()).contains(data.getId()))
                                            checkParment.get(bean.getId()).remove(data.getId());
                                    }else{
                                        if(checkParment.get(bean.getId()) != null)
                                            checkParment.get(bean.getId()).add(data.getId());
                                        else{
                                            List<String> toBeStored = new ArrayList<>();
                                            toBeStored.add(data.getId());

                                            checkParment.put(bean.getId(), toBeStored);
                                        }
                                    }

                                    modifyCheckParemnt(bean.getId(), checkParment.get(bean.getId()));
                                }

                                //修改选中状态
                                typeListAdapter.getData().get(localPosition).setCheck(!isCheck);
                                typeListAdapter.notifyItemChanged(localPosition);
                            }
                        });
                    }
                });

            }
        });

        // Limits the lower price to at most two decimal places, or at most nine characters when
        // there is no decimal point.
        editLow.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With a single character, only a lone "." is cleared, so a value cannot start
                // with the point. Longer text is checked below.
                if (s.length() <= 1) {
                    if (!s.toString().equals("."))
                        return;
                    else
                        s.clear();
                } else {
                    String textStr = s.toString();
                    if (textStr.contains(".")) {
                        // Counts the characters after the first point. More than two removes the
                        // final character, for example "12.345" becomes "12.34". Editing inside
                        // afterTextChanged runs this watcher again on the shortened text.
                        String radixPointAfter = textStr.substring(textStr.indexOf(".") + 1, textStr.length());
                        if (radixPointAfter.length() > 2) {
                            s.delete(textStr.length() - 1, textStr.length());
                            return;
                        }
                    }else{

                        // Without a point, a tenth character is removed at index 9. For example,
                        // "1234567890" becomes "123456789". Longer pasted text is cut down one
                        // character per watcher pass until nine remain.
                        if(textStr.length() >= 10){
                            s.delete(9, 10);
                            return;
                        }
                    }
                }
            }
        });

        // Applies the same input limits to the upper price as editLow's watcher does.
        editHei.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() <= 1) {
                    if (!s.toString().equals("."))
                        return;
                    else
                        s.clear();
                } else {
                    String textStr = s.toString();
                    if (textStr.contains(".")) {
                        String radixPointAfter = textStr.substring(textStr.indexOf(".") + 1, textStr.length());
                        if (radixPointAfter.length() > 2) {
                            s.delete(textStr.length() - 1, textStr.length());
                            return;
                        }
                    }else{
                        if(textStr.length() >= 10){
                            s.delete(9, 10);
                            return;
                        }
                    }
                }
            }
        });

        // Commits the prices when the keyboard is hidden, so values typed and confirmed this way
        // are kept in the fields even before Complete is pressed.
        keyBoardChangeListener.setKeyBoardListener(new KeyBoardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                if (!isShow) {
                    // The trimmed text goes into locals with the same names as the fields, which
                    // is why the field writes below use the ScreeningActivity.this qualifier.
                    String minPrice = editLow.getText().toString().trim();
                    String maxPrice = editHei.getText().toString().trim();

                    ScreeningActivity.this.minPrice = minPrice;
                    ScreeningActivity.this.maxPrice = maxPrice;

                    // The swap happens only when both bounds are filled. For example, min "50" and
                    // max "20" become min "20" and max "50" in both the fields and the stored
                    // strings.
                    if(!TextUtils.isEmpty(minPrice) && !TextUtils.isEmpty(maxPrice)){
                        if(Float.parseFloat(minPrice) > Float.parseFloat(maxPrice)){
                            editLow.setText(maxPrice);
                            editHei.setText(minPrice);

                            ScreeningActivity.this.minPrice = maxPrice;
                            ScreeningActivity.this.maxPrice = minPrice;
                        }
                    }
                }
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();

        // Splits each saved comma string into ids, for example "4,9" gives ["4","9"]. A key whose
        // split gives null is skipped. The ids are copied into an ArrayList because Arrays.asList
        // is fixed-size, and the tap handlers need add and remove.
        if(screenParment.size() > 0){
            Iterator<String> sectionID = screenParment.keySet().iterator();
            while (sectionID.hasNext()){
                String screenID = sectionID.next();

                String[] paramentArray = StringUtil.String2Array(screenParment.get(screenID), ",");
                if(paramentArray != null){
                    List<String> toBeStored = new ArrayList<>();
                    toBeStored.addAll(Arrays.asList(paramentArray));
                    checkParment.put(screenID, toBeStored);
                }
            }
        }

        // Sent after seeding, so that unticking an option that was already selected finds its id
        // in checkParment.
        getScreenList();
    }

    /**
     * Handles the back button, the two reset actions and Complete.
     */
    @OnClick({R.id.tvReset, R.id.tvClear, R.id.re_left_btn, R.id.tvComplete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_left_btn:
                onBackPressed();
                break;
            case R.id.tvReset:
                // Reset clears every selection in both maps and both prices. It then unticks every
                // group and option entity in place and redraws, so the groups' expand state is
                // kept.
                screenParment.clear();
                checkParment.clear();
                editLow.setText("");
                editHei.setText("");
                maxPrice = null;
                minPrice = null;

                for(int i = 0;i < typeAdapter.getData().size();i++){
                    typeAdapter.getData().get(i).setCheck(false);
                    for(int j=0;j < typeAdapter.getData().get(i).getList().size();j++){
                        typeAdapter.getData().get(i).getList().get(j).setCheck(false);
                    }
                }

                typeAdapter.notifyDataSetChanged();

                // Returns the filter list to the top after the reset.
                nestScroll.scrollTo(0,0);

                break;
            case R.id.tvClear:
                // Clears only the price range. Ticked options and both maps are left unchanged.
                editLow.setText("");
                editHei.setText("");

                maxPrice = null;
                minPrice = null;
                break;
            case R.id.tvComplete:
                // Complete builds the result and closes the screen.
                getInputValue();
                break;
        }
    }

    /**
     * 获取属性值
     */
    private void getInputValue() {
        // Reads the fields again so that values typed while the keyboard is still open are
        // included. The min/max swap done on keyboard hide is not repeated here. Empty fields give
        // "" rather than null.
        minPrice = editLow.getText().toString().trim();
        maxPrice = editHei.getText().toString().trim();

        Bundle b = new Bundle();
        b.putString("minPrice", minPrice);
        b.putString("maxPrice", maxPrice);
        // The whole map is returned, including keys whose value is "" after every option in that
        // group was unticked.
        b.putSerializable("screenParment", screenParment);

        Intent intent = new Intent();
        intent.putExtras(b);
        // The caller receives the prices and selections under result code 100.
        setResult(100, intent);
        finish();
    }

    /**
     * 调整 parment
     * @param id
     * @param checkedIds
     */
    private void modifyCheckParemnt(String id, List<String> checkedIds){

        // Joins the ids with commas and no trailing comma, for example ["4","9","2"] becomes
        // "4,9,2". The list must not be null, because size() is called on it directly.
        StringBuffer sb = new StringBuffer();
        for(int i=0;i< checkedIds.size();i++){
            if(i < checkedIds.size() - 1)
                sb.append( checkedIds.get(i) + ",");
            else
                sb.append(checkedIds.get(i));
        }

        // An empty list stores "" instead of removing the key, so a group that was unticked
        // completely still appears in the returned map.
        if(checkedIds.size() > 0)
            screenParment.put(id, sb.toString());
        else
            screenParment.put(id, "");
    }

    @Override
    public void startRequest(int requestCode) {
        // Shows the loading view for the request. onViewComplete switches back to content.
        content_layout.showLoading();
    }

    @Override
    public void onViewResponse(int requestCode, String resultData, HashMap<String, Object> resultHash, File resultFile) {

        // Only the filter request is handled here. Any other request code is ignored.
        if(requestCode == GET_SCREEN_LIST) {
            ScreentEntity entity = GsonUtil.BeanFormToJson(resultData, ScreentEntity.class);
            // A code of 200 with non-null data builds the groups. A null data field returns
            // without touching the adapter. Any other code shows the server message instead.
            if (entity.getCode() == 200) {
                if(entity.getData() == null)
                    return;

                List<ScreentEntity.DataBean.SpuTypesBean> spuTypesBeans = entity.getData().getSpuTypes();
                List<ScreentEntity.DataBean.BrandsBean> brandsBeans = entity.getData().getBrands();
                List<ScreentEntity.DataBean.MerchantTypesBean> merchantTypesBeans = entity.getData().getMerchantTypes();
                List<ScreentEntity.DataBean.SpuPropertyApiVosBean> Properties =  entity.getData().getSpuPropertyApiVos();



                // Groups are added in a fixed order: "类目", "品牌", "商家类型", then one group per
                // property. A list that is null or empty adds no group. Each option is a new
                // entity, ticked only if its id appears in the saved comma string for that group's
                // key.
                List<ScreentListEntity> items = new ArrayList<>();
                if(spuTypesBeans != null && spuTypesBeans.size() > 0){
                    ScreentListEntity listEntity = new ScreentListEntity();
                    listEntity.setName("类目");

                    List<ScreentListEntity> listData = new ArrayList<>();
                    // Options are ticked only when a saved string exists for "spuTypes" and splits
                    // to a non-null array. Every other path builds the same options with all of
                    // them unticked.
                    if(screenParment != null && screenParment.size() > 0 && screenParment.containsKey("spuTypes")){
                        String[] paramentArray = StringUtil.String2Array(screenParment.get("spuTypes"), ",");
                        //判断选中状态
                        if(paramentArray != null ){
                            for(int i=0;i < spuTypesBeans.size();i++){
                                ScreentListEntity selfData = new ScreentListEntity();
                                selfData.setName(spuTypesBeans.get(i).getName());
                                selfData.setId(spuTypesBeans.get(i).getId());

                                for(String selectID : paramentArray){
                                    // Ids are compared as strings with equals, so a saved id must
                                    // match the server id exactly to be ticked again.
                                    if(spuTypesBeans.get(i).getId().equals(selectID)){
                                        selfData.setCheck(true);
                                        break;
                                    }
                                }

                                listData.add(selfData);
                            }
                        }else{ //没有选中
                            for(int i=0;i < spuTypesBeans.size();i++){
                                ScreentListEntity selfData = new ScreentListEntity();
                                selfData.setName(spuTypesBeans.get(i).getName());
                                selfData.setId(spuTypesBeans.get(i).getId());
                                selfData.setCheck(false);

                                listData.add(selfData);
                            }

                        }

                        listEntity.setList(listData);
                        items.add(listEntity);
                    }else{ //没有选中
                        for(int i=0;i < spuTypesBeans.size();i++){
                            ScreentListEntity selfData = new ScreentListEntity();
                            selfData.setName(spuTypesBeans.get(i).getName());
                            selfData.setId(spuTypesBeans.get(i).getId());
                            selfData.setCheck(false);

                            listData.add(selfData);
                        }

                        listEntity.setList(listData);
                        items.add(listEntity);
                    }
                }

                // Builds the brands group the same way, keyed by "brands".
                if(brandsBeans != null && brandsBeans.size() > 0){
                    ScreentListEntity listEntity = new ScreentListEntity();
                    listEntity.setName("品牌");

                    List<ScreentListEntity> listData = new ArrayList<>();
                    if(screenParment != null && screenParment.size() > 0 && screenParment.containsKey("brands")) {
                        //判断选中状态
                        String[] paramentArray = StringUtil.String2Array(screenParment.get("brands"), ",");

                        if(paramentArray != null ){
                            for(int i=0;i < brandsBeans.size();i++){
                                ScreentListEntity selfData = new ScreentListEntity();
                                selfData.setName(brandsBeans.get(i).getName());
                                selfData.setId(brandsBeans.get(i).getId());

                                for(String selectID : paramentArray){
                                    if(brandsBeans.get(i).getId().equals(selectID)){
                                        selfData.setCheck(true);
                                        break;
                                    }
                                }

                                listData.add(selfData);
                            }

                            listEntity.setList(listData);
                            items.add(listEntity);
                        }else{ //没有选中
                            for(int i=0;i < brandsBeans.size();i++){
                                ScreentListEntity selfData = new ScreentListEntity();
                                selfData.setName(brandsBeans.get(i).getName());
                                selfData.setId(brandsBeans.get(i).getId());
                                selfData.setCheck(false);

                                listData.add(selfData);
                            }

                            listEntity.setList(listData);
                            items.add(listEntity);
                        }
                    }else{
                        for(int i=0;i < brandsBeans.size();i++){
                            ScreentListEntity selfData = new ScreentListEntity();
                            selfData.setName(brandsBeans.get(i).getName());
                            selfData.setId(brandsBeans.get(i).getId());
                            selfData.setCheck(false);

                            listData.add(selfData);
                        }

                        listEntity.setList(listData);
                        items.add(listEntity);
                    }
                }

                // Builds the merchant type group the same way, keyed by "merchantTypes".
                if(merchantTypesBeans != null && merchantTypesBeans.size() > 0){
                    ScreentListEntity listEntity = new ScreentListEntity();
                    listEntity.setName("商家类型");

                    List<ScreentListEntity> listData = new ArrayList<>();
                    if(screenParment != null && screenParment.size() > 0 && screenParment.containsKey("merchantTypes")) {
                        String[] paramentArray = StringUtil.String2Array(screenParment.get("merchantTypes"), ",");
                        //判断选中状态
                        if(paramentArray != null ){
                            for(int i=0;i < merchantTypesBeans.size();i++){
                                ScreentListEntity selfData = new ScreentListEntity();
                                selfData.setName(merchantTypesBeans.get(i).getName());
                                selfData.setId(merchantTypesBeans.get(i).getId());

                                for(String selectID : paramentArray){
                                    if(merchantTypesBeans.get(i).getId().equals(selectID)){
                                        selfData.setCheck(true);
                                        break;
                                    }
                                }

                                listData.add(selfData);
                            }

                            listEntity.setList(listData);
                            items.add(listEntity);
                        }else{
                            for(int i=0;i < merchantTypesBeans.size();i++){
                                ScreentListEntity selfData = new ScreentListEntity();
                                selfData.setName(merchantTypesBeans.get(i).getName());
                                selfData.setId(merchantTypesBeans.get(i).getId());
                                selfData.setCheck(false);

                                listData.add(selfData);
                            }

                            listEntity.setList(listData);
                            items.add(listEntity);
                        }
                    }else{
                        for(int i=0;i < merchantTypesBeans.size();i++){
                            ScreentListEntity selfData = new ScreentListEntity();
                            selfData.setName(merchantTypesBeans.get(i).getName());
                            selfData.setId(merchantTypesBeans.get(i).getId());
                            selfData.setCheck(false);

                            listData.add(selfData);
                        }

                        listEntity.setList(listData);
                        items.add(listEntity);
                    }
                }

                // Adds one group per property. The option text comes from getValue instead of
                // getName. getSpuPropertyDetailsApiVos is not null-checked, so each property is
                // expected to carry a details list.
                if(Properties != null && Properties.size() > 0){
                    for(int i=0;i < Properties.size();i++){
                        List<ScreentListEntity> listData = new ArrayList<>();
                        ScreentListEntity listEntity = new ScreentListEntity();
                        listEntity.setName(Properties.get(i).getName());
                        // The group id set here is the key that the tap handler and screenParment
                        // use for this property.
                        listEntity.setId(Properties.get(i).getId());


                        if(screenParment != null && screenParment.size() > 0 && screenParment.containsKey(Properties.get(i).getId())){
                            //判断选中状态
                            String[] paramentArray = StringUtil.String2Array(screenParment.get(Properties.get(i).getId()), ",");

                            if(paramentArray != null ){
                                for(int j=0;j < Properties.get(i).getSpuPropertyDetailsApiVos().size();j++){
                                    ScreentListEntity selfData = new ScreentListEntity();
                                    selfData.setId(Properties.get(i).getSpuPropertyDetailsApiVos().get(j).getId());
                                    selfData.setName(Properties.get(i).getSpuPropertyDetailsApiVos().get(j).getValue());

                                    for(String selectID : paramentArray){
                                        if(selectID.equals(Properties.get(i).getSpuPropertyDetailsApiVos().get(j).getId())){
                                            selfData.setCheck(true);
                                            break;
                                        }
                                    }

                                    listData.add(selfData);
                                }

                                listEntity.setList(listData);
                                items.add(listEntity);
                            }else{
                                for(int j=0;j < Properties.get(i).getSpuPropertyDetailsApiVos().size();j++){
                                    ScreentListEntity selfData = new ScreentListEntity();
                                    selfData.setId(Properties.get(i).getSpuPropertyDetailsApiVos().get(j).getId());
                                    selfData.setName(Properties.get(i).getSpuPropertyDetailsApiVos().get(j).getValue());
                                    selfData.setCheck(false);

                                    listData.add(selfData);
                                }

                                listEntity.setList(listData);
                                items.add(listEntity);
                            }
                        }else {
                            for (int j = 0; j < Properties.get(i).getSpuPropertyDetailsApiVos().size(); j++) {
                                ScreentListEntity selfData = new ScreentListEntity();
                                selfData.setId(Properties.get(i).getSpuPropertyDetailsApiVos().get(j).getId());
                                selfData.setName(Properties.get(i).getSpuPropertyDetailsApiVos().get(j).getValue());
                                selfData.setCheck(false);

                                listData.add(selfData);
                            }

                            listEntity.setList(listData);
                            items.add(listEntity);
                        }
                    }

                }

                // Replaces all groups at once. Tick state comes only from screenParment, not from
                // checkParment.
                typeAdapter.setData(items);
            }else{
                // Shows the server's message when the code is not 200.
                ToastUtils.showToast(entity.getMsg(), 1);
            }

        }
    }

    @Override
    public void onViewFailure(int requestCode, int errorCode, IOException e) {
        // Shown for any failed response, whatever its request code or error code.
        ToastUtils.showToast(R.string.service_error, 1);
    }

    @Override
    public void onViewNetWorkError(int requestCode) {
        // Shown when the request could not reach the network.
        ToastUtils.showToast(R.string.not_net_work, 1);
    }


    @Override
    public void onViewComplete(int requestCode, boolean isSuccess) {
        // Switches from the loading view to content whether or not the request succeeded.
        content_layout.showContent();
    }
}
