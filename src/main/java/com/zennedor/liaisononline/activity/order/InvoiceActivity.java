/*
 * Runs the invoice options screen: the user picks a "normal" or "major" invoice and a "person" or
 * "com" holder, enters receiver details, and the screen returns them to its caller. initView reads
 * the intent extras and creates the adapter. addLisener wires the row binder and holder listener
 * onto that adapter, so it must run after initView. initData normalises type and property, sets
 * panel visibility, fills the six company rows when invoiceMajor is audited, and prefills the text
 * fields. onClick switches panels or finishes, and getInputValue validates the input and finishes
 * with result code 101.
 */
package com.zennedor.liaisononline.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.LBaseActivity;
import com.zennedor.liaisononline.bean.InvoiceBean;
import com.zennedor.liaisononline.entity.PreviewOrderEntity;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
import com.lorleria.qybaseutil.util.LogUtil;
import com.lorleria.qybaseutil.util.ToastUtils;
import com.lorleria.qybaseutil.verify.UserVerify;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.QyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InvoiceActivity extends LBaseActivity {
    @BindView(R.id.appBar)
    AppTitleBar appBar;
    @BindView(R.id.rbCompanyInfo)
    RadioGroup rbCompanyInfo;
    @BindView(R.id.rbInvoice1)
    CheckedTextView rbInvoice1;
    @BindView(R.id.rbInvoice2)
    CheckedTextView rbInvoice2;
    @BindView(R.id.linInvoiceInfo)
    LinearLayout linInvoiceInfo;
    @BindView(R.id.linCompany)
    LinearLayout linCompany;
    @BindView(R.id.linCompanyAdd)
    LinearLayout linCompanyAdd;
    @BindView(R.id.linCompanyAdd2)
    LinearLayout linCompanyAdd2;
    @BindView(R.id.rvCompanyInfo)
    QyRecyclerView rvCompanyInfo;
    @BindView(R.id.editUserName)
    EditText editUserName;
    @BindView(R.id.editUserPhone)
    EditText editUserPhone;
    @BindView(R.id.editUserAddress)
    EditText editUserAddress;
    @BindView(R.id.et_com_name)
    EditText et_com_name;
    @BindView(R.id.et_com_nubmer)
    EditText et_com_nubmer;

    /**
     * Receiver and company details from the intent, used to prefill fields when the map has no
     * value for them; null when the extra is absent.
     */
    private PreviewOrderEntity.DataBean.InvoiceCartVo invoiceCartVo;
    /**
     * Company record from the intent: audit == 1 enables the "major" choice and fills the rows,
     * and its id is sent for a "major" invoice.
     */
    private PreviewOrderEntity.DataBean.InvoiceMajor invoiceMajor;
    /**
     * Row labels. initData pairs each one with the same index of its six-value info array, so the
     * two must stay the same length and order.
     */
    private String[] titles = new String[]{"单位名称", "纳税人识别号", "注册地址", "单位电话", "开户银行", "银行账户"};
    /**
     * Values passed in under the keys name, phone, address, comName and comDiscern. A non-empty
     * value here wins over invoiceCartVo during prefill.
     */
    private HashMap<String, String> invoiceClearingDto;

    /**
     * Rows are appended in initData and never cleared, so running initData twice would show every
     * row twice.
     */
    private List<InvoiceBean> invoiceList = new ArrayList<>();
    private BaseRecyclerViewAdapter<InvoiceBean> adapter;
    /**
     * Set only in initData from invoiceMajor's audit flag; a click on rbInvoice2 is refused while
     * it is false.
     */
    private boolean isEnableZhengZhi;
    /**
     * Holds "normal" or "major" once initData has run. getInputValue calls equals on it and relies
     * on that.
     */
    private String type;
    /**
     * Holds "person" or "com" once initData has run, and the holder radio listener keeps it in
     * step.
     */
    private String property;




    @Override
    protected int getLayoutId() {
        return R.layout.activity_invoice;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarStyle(appBar.getAppbarRoot(),true);
        // getSerializableExtra gives null for a missing extra; initData checks each of these
        // before use.
        invoiceCartVo = (PreviewOrderEntity.DataBean.InvoiceCartVo) getIntent().getSerializableExtra("invoiceCartVo");
        invoiceMajor = (PreviewOrderEntity.DataBean.InvoiceMajor) getIntent().getSerializableExtra("invoiceMajor");
        adapter = new BaseRecyclerViewAdapter<InvoiceBean>(this,R.layout.view_invoice_company_info);
        rvCompanyInfo.setAdapter(adapter);

        type =getIntent().getStringExtra("type");
        property =getIntent().getStringExtra("property");
        // Unchecked cast, so a map of another value type would fail only when a value is read.
        invoiceClearingDto = (HashMap<String, String>) getIntent().getSerializableExtra("invoiceClearingDto");
    }

    @Override
    protected void addLisener() {
        super.addLisener();
        // Each row shows one InvoiceBean: its title as the label and its info as the value.
        adapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<InvoiceBean>() {
            @Override
            public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder, InvoiceBean data, int position) {
                TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
                TextView tvInfo = (TextView) holder.getView(R.id.tvInfo);
                tvTitle.setText(data.getTitle());
                tvInfo.setText(data.getInfo());
            }
        });

        // Reads the current checked id rather than trusting checkedId. A check() from initData or
        // onClick also reaches this listener if it is already registered.
        rbCompanyInfo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int id = group.getCheckedRadioButtonId();
                switch (id){
                    case R.id.rbCompany://单位
                        property="com";
                        linCompany.setVisibility(View.VISIBLE);
                        linCompanyAdd.setVisibility(View.VISIBLE);
                        linCompanyAdd2.setVisibility(View.VISIBLE);
                        rvCompanyInfo.setVisibility(View.GONE);
                        break;
                    // Hides only linCompany, so linCompanyAdd and linCompanyAdd2 keep whatever
                    // visibility they last had.
                    case R.id.rbPersonal://个人
                        property="person";
                        linCompany.setVisibility(View.GONE);
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // A null, empty or "normal" type shows the receiver panel and selects a personal holder.
        // Any other value, such as "x", is stored as "major".
        if(TextUtils.isEmpty(type) || type.equals("normal")){
            type ="normal";
            linInvoiceInfo.setVisibility(View.VISIBLE);
            rbCompanyInfo.check(R.id.rbPersonal);
            rvCompanyInfo.setVisibility(View.GONE);
            rbInvoice1.setChecked(true);
            rbInvoice2.setChecked(false);
        }else {
            rbInvoice2.setChecked(true);
            rbInvoice1.setChecked(false);
            linInvoiceInfo.setVisibility(View.GONE);
            linCompany.setVisibility(View.VISIBLE);
            rvCompanyInfo.setVisibility(View.VISIBLE);
            linCompanyAdd.setVisibility(View.GONE);
            linCompanyAdd2.setVisibility(View.GONE);
            type ="major";
        }

        // Runs after the type block, so its visibility settings win. For example, type "major"
        // with property "com" first shows rvCompanyInfo, then hides it again here and shows
        // linCompanyAdd.
        if(TextUtils.isEmpty(property) || property.equals("person")){
            property ="person";
            linCompany.setVisibility(View.GONE);
            rbCompanyInfo.check(R.id.rbPersonal);
        }else {
            rbCompanyInfo.check(R.id.rbCompany);
            linCompany.setVisibility(View.VISIBLE);
            linCompanyAdd.setVisibility(View.VISIBLE);
            linCompanyAdd2.setVisibility(View.VISIBLE);
            rvCompanyInfo.setVisibility(View.GONE);
            property ="com";
        }

        // Only an audit value of 1 builds the company rows. Any other value, or a missing
        // invoiceMajor, leaves the list empty and the "major" choice locked.
        if(invoiceMajor!=null && invoiceMajor.getAudit()==1){
            rbInvoice2.setEnabled(true);
            // Same order as titles: name, tax id, registered address, phone, bank, account.
            String info[] = new String[]{invoiceMajor.getComName(),invoiceMajor.getComDiscern(),
                    invoiceMajor.getRegisterAddress(),invoiceMajor.getRegisterPhone(),invoiceMajor.getDepositBank(),invoiceMajor.getBankAccount()};
            for (int i = 0; i < titles.length; i++) {
                InvoiceBean invoiceBean = new InvoiceBean();
                invoiceBean.setTitle(titles[i]);
                invoiceBean.setInfo(info[i]);
                invoiceList.add(invoiceBean);
            }
            adapter.setData(invoiceList);
            isEnableZhengZhi=true;
        }else {
            isEnableZhengZhi=false;
        }

        // With both sources present, each field takes the map value unless it is null or empty,
        // then falls back to the cart value. For example, an empty map "name" with cart name "A"
        // shows "A".
        if(invoiceCartVo!=null && invoiceClearingDto!=null){
            editUserName.setText(TextUtils.isEmpty(invoiceClearingDto.get("name"))?
                    invoiceCartVo.getInvoiceLogName()
                    :invoiceClearingDto.get("name"));
            editUserPhone.setText(TextUtils.isEmpty(invoiceClearingDto.get("phone"))?
                    invoiceCartVo.getInvoiceLogPhone()
                    :invoiceClearingDto.get("phone"));
            editUserAddress.setText(TextUtils.isEmpty(invoiceClearingDto.get("address"))?
                    invoiceCartVo.getInvoiceLogAddress()
                    :invoiceClearingDto.get("address"));

            et_com_name.setText(TextUtils.isEmpty(invoiceClearingDto.get("comName"))?
                    invoiceCartVo.getInvoiceLogComName()
                    :invoiceClearingDto.get("comName"));

            et_com_nubmer.setText(TextUtils.isEmpty(invoiceClearingDto.get("comDiscern"))?
                    invoiceCartVo.getInvoiceLogComDiscern()
                    :invoiceClearingDto.get("comDiscern"));
        }else if(invoiceCartVo!=null && invoiceClearingDto==null){
            // Null cart values become "" so the field is cleared rather than given null.
            editUserName.setText(TextUtils.isEmpty(invoiceCartVo.getInvoiceLogName())?"":invoiceCartVo.getInvoiceLogName());
            editUserPhone.setText(TextUtils.isEmpty(invoiceCartVo.getInvoiceLogPhone())?"":invoiceCartVo.getInvoiceLogPhone());
            editUserAddress.setText(TextUtils.isEmpty(invoiceCartVo.getInvoiceLogAddress())?"":invoiceCartVo.getInvoiceLogAddress());

            et_com_name.setText(TextUtils.isEmpty(invoiceCartVo.getInvoiceLogComName())?"":invoiceCartVo.getInvoiceLogComName());

            et_com_nubmer.setText(TextUtils.isEmpty(invoiceCartVo.getInvoiceLogComDiscern())?"":invoiceCartVo.getInvoiceLogComDiscern());

        }else if(invoiceCartVo==null && invoiceClearingDto!=null){
            // Same null-to-"" rule as above, with the map as the only source.
            editUserName.setText(TextUtils.isEmpty(invoiceClearingDto.get("name"))?"":invoiceClearingDto.get("name"));
            editUserPhone.setText(TextUtils.isEmpty(invoiceClearingDto.get("phone"))?"":invoiceClearingDto.get("phone"));
            editUserAddress.setText(TextUtils.isEmpty(invoiceClearingDto.get("address"))?"":invoiceClearingDto.get("address"));

            et_com_name.setText(TextUtils.isEmpty(invoiceClearingDto.get("comName"))?"":invoiceClearingDto.get("comName"));

            et_com_nubmer.setText(TextUtils.isEmpty(invoiceClearingDto.get("comDiscern"))?"":invoiceClearingDto.get("comDiscern"));

        }
    }


    /**
     * One handler for all five clickable views; the binding class forwards each click here and the
     * switch picks the action by view id.
     */
    @OnClick({R.id.rbInvoice1, R.id.rbInvoice2, R.id.re_left_btn, R.id.tvNotInvoice, R.id.tvSureInvoice})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.re_left_btn:
                finish();
                break;
            case R.id.tvSureInvoice:
                getInputValue();
                break;
            case R.id.tvNotInvoice:
                // Returns result 101 with only a type string and no "info" map, which is how it
                // differs from a submitted invoice.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("type","不开票");
                intent.putExtras(bundle);
                setResult(101,intent);
                finish();
                break;
            // Picking "normal" also forces the personal holder through check(), which hides the
            // company fields.
            case R.id.rbInvoice1:
                rbInvoice1.setChecked(true);
                rbInvoice2.setChecked(false);
                linInvoiceInfo.setVisibility(View.VISIBLE);
                rbCompanyInfo.check(R.id.rbPersonal);
                rvCompanyInfo.setVisibility(View.GONE);
                type ="normal";
                break;
            case R.id.rbInvoice2:
                // Shows the toast and keeps the current choice and panels unchanged.
                if(!isEnableZhengZhi){
                    ToastUtils.showToast("当前增值税发票不可用",1);
                    return;
                }
                rbInvoice1.setChecked(false);
                rbInvoice2.setChecked(true);
                linInvoiceInfo.setVisibility(View.GONE);
                linCompany.setVisibility(View.VISIBLE);
                rvCompanyInfo.setVisibility(View.VISIBLE);
                linCompanyAdd.setVisibility(View.GONE);
                linCompanyAdd2.setVisibility(View.GONE);
                type ="major";
                break;
        }
    }

    /**
     * Checks the input in a fixed order and stops at the first failure with a toast, so no result
     * is set until every check passes.
     */
    private void getInputValue() {
        String name = editUserName.getText().toString().trim();
        String phone = editUserPhone.getText().toString().trim();
        String address = editUserAddress.getText().toString().trim();
        HashMap map = new HashMap<>();

        // Company name and tax id are required only for a normal invoice with a company holder. A
        // major invoice uses the audited record instead.
        if(type.equals("normal") && property.equals("com")){
           String comName=et_com_name.getText().toString().trim();
           String comDiscern=et_com_nubmer.getText().toString().trim();
           if(TextUtils.isEmpty(comName)){
               ToastUtils.showToast("单位名称不能为空",0);
               return;
           }
           if(TextUtils.isEmpty(comDiscern)){
               ToastUtils.showToast("纳税人识别号不能为空",0);
               return;
           }
           map.put("comDiscern",comDiscern);
           map.put("comName",comName);
        }

        if(type.equals("major")){
            // Dereferences invoiceMajor without a null check.
            map.put("invoiceMajorId",invoiceMajor.getId());
        }
        if(TextUtils.isEmpty(name)){
            ToastUtils.showToast("请输入收票人姓名",0);
            return;
        }
        if(TextUtils.isEmpty(phone)){
            ToastUtils.showToast("请输入收票人手机",0);
            return;
        }
        if(TextUtils.isEmpty(address)){
            ToastUtils.showToast("请输入收票人地址",0);
            return;
        }

        // Accepts either 11 digits starting with 1 then 3–9, such as 13000000000, or a 0, two or
        // three digits, a hyphen and 7–8 digits, such as 010-1234567.
        boolean isMobile = UserVerify.VerifyText("^(([1][3-9][0-9]{9})|([0]{1}[0-9]{2,3}-[0-9]{7,8}))$", phone);
        if(!isMobile){
            ToastUtils.showToast("手机号格式错误",0);
            return;
        }
        // Uses the same keys initData reads from invoiceClearingDto, plus property and type.
        map.put("address",address);
        map.put("name",name);
        map.put("phone",phone);
        map.put("property",property);
        map.put("type",type);

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // type and property are sent both as separate strings and inside the "info" map.
        bundle.putString("type",type);
        bundle.putString("property",property);
        bundle.putSerializable("info",map);
        intent.putExtras(bundle);
        LogUtil.v("map","发票数据="+map.toString());
        setResult(101,intent);
        finish();
    }


}
