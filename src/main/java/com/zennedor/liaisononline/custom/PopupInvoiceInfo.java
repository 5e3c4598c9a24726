/*
 * Lists an order's invoice details as title and value rows in a bottom sheet. setData picks one of
 * three row layouts from the invoice's type and property. It fills a value array whose indexes
 * line up with the matching title array, pairs the two into InvoiceBean rows and hands them to the
 * adapter. Rows with empty strings in both arrays appear as blank rows.
 */
package com.zennedor.liaisononline.custom;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.bean.InvoiceBean;
import com.zennedor.liaisononline.entity.OrderInfoEntity;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 发票信息
 */

public class PopupInvoiceInfo extends BasePopupWindow {
    private Context mContext;
    private BaseRecyclerViewAdapter<InvoiceBean> reasonAdapter;
    /**
     * Each title array pairs by index with the value array of the same kind, so both must keep the
     * same length and order: 6 rows for personal plain invoices, 12 for VAT special and 8 for
     * company plain.
     */
    private String[] invoiceNames1 = {"发票类型", "发票抬头", "", "收票人姓名", "收票人手机", "收票人地址"};
    private String[] invoiceNames2 = {"发票类型", "", "单位名称", "纳税人识别号", "注册地址", "单位电话", "开户银行", "银行账户", "", "收票人姓名", "收票人手机", "收票人地址"};
    private String[] invoiceNames = {"发票类型", "", "发票抬头", "纳税人识别号", "", "收票人姓名", "收票人手机", "收票人地址"};
    private String[] invoiceInfos1;
    private String[] invoiceInfos2;
    private String[] invoiceInfos;
    private List<InvoiceBean> invoiceList = new ArrayList<>();
    /**
     * Selects which title and value pair setData combines; it is set on each setData call.
     */
    private int type = 1;//发票类型:1.普通发票-个人,2.增值税专用发票-单位,3.普通发票-单位

    public PopupInvoiceInfo(Context context, int width, int height) {
        super(context, width, height);
        this.mContext = context;
        // Back press is off; the close icon dismisses the sheet.
        setBackPressEnable(false);
        setPopupGravity(Gravity.BOTTOM);

        RecyclerView rvReason = findViewById(R.id.rvInvoice);
        ImageView imgClose = findViewById(R.id.imgClose);

        rvReason.setLayoutManager(new LinearLayoutManager(mContext));
        reasonAdapter = new BaseRecyclerViewAdapter<>(mContext, R.layout.popup_order_invoice_info_list);
        rvReason.setAdapter(reasonAdapter);

        reasonAdapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<InvoiceBean>() {
            @Override
            public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder, InvoiceBean data, int position) {
                TextView tvInvoiceTitle = baseViewHolder.getView(R.id.tvInvoiceTitle);
                TextView tvInvoiceInfo = baseViewHolder.getView(R.id.tvInvoiceInfo);
                tvInvoiceTitle.setText(data.getTitle());
                tvInvoiceInfo.setText(data.getInfo());
            }
        });

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * Needs non-null type and property, and for "major" a non-null invoiceMajor, since they are
     * dereferenced directly. Example: type "normal" with property "person" sets type 1 and yields
     * rows such as 发票抬头 → 个人, while "normal" with any other property gives type 3 with the company
     * name and tax id.
     */
    public void setData(OrderInfoEntity.DataBean.InvoiceVo invoice) {
        if (invoice.getType().equals("normal")) {
            if (invoice.getProperty().equals("person")) {
                type = 1;
                invoiceInfos1 = new String[]{"普通发票", "个人", "", invoice.getName(), invoice.getPhone(), invoice.getAddress()};
            } else {
                type = 3;
                invoiceInfos = new String[]{"普通发票", "", invoice.getComName(), invoice.getComDiscern(), "", invoice.getName(), invoice.getPhone(), invoice.getAddress()};
            }
        } else if (invoice.getType().equals("major")) {
            type = 2;
            invoiceInfos2 = new String[]{"增值税专用发票", "", invoice.getComName(), invoice.getComDiscern(), invoice.getInvoiceMajor().getRegisterAddress(),
                    invoice.getInvoiceMajor().getRegisterPhone(), invoice.getInvoiceMajor().getDepositBank(), invoice.getInvoiceMajor().getBankAccount(), "", invoice.getName(), invoice.getPhone(),
                    invoice.getAddress()};
        }

        // The list is reused, so it is cleared before the rows are rebuilt.
        invoiceList.clear();
        switch (type) {
            case 1:
                for (int i = 0; i < invoiceNames1.length; i++) {
                    InvoiceBean invoiceBean = new InvoiceBean();
                    invoiceBean.setTitle(invoiceNames1[i]);
                    invoiceBean.setInfo(invoiceInfos1[i]);
                    invoiceList.add(invoiceBean);
                }
                break;
            case 2:
                for (int i = 0; i < invoiceNames2.length; i++) {
                    InvoiceBean invoiceBean = new InvoiceBean();
                    invoiceBean.setTitle(invoiceNames2[i]);
                    invoiceBean.setInfo(invoiceInfos2[i]);
                    invoiceList.add(invoiceBean);
                }
                break;
            // Type 3 falls to the default branch and uses the eight-row arrays.
            default:
                for (int i = 0; i < invoiceNames.length; i++) {
                    InvoiceBean invoiceBean = new InvoiceBean();
                    invoiceBean.setTitle(invoiceNames[i]);
                    invoiceBean.setInfo(invoiceInfos[i]);
                    invoiceList.add(invoiceBean);
                }
                break;
        }
        // Passes the same list instance on every call.
        reasonAdapter.setData(invoiceList);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_order_invoce_info);
    }

}
