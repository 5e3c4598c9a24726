/*
 * Shows a fixed list of gift names in a bottom sheet that has a close icon. The two entries are
 * added in the constructor, and each row just puts its string into a text view; nothing is passed
 * back to the caller.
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
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 礼品列表
 */

public class PopupGift extends BasePopupWindow {
    private Context mContext;

    private BaseRecyclerViewAdapter<String> giftAdapter;
    /**
     * Backing list handed to the adapter; it holds only the two entries added in the constructor.
     */
    private List<String> giftList = new ArrayList<>();

    public PopupGift(Context context, int width, int height) {
        super(context, width, height);
        this.mContext = context;
        // The back key does not close the sheet, so the close icon is the way out from within the
        // view.
        setBackPressEnable(false);
        setPopupGravity(Gravity.BOTTOM);

        RecyclerView rvGift = findViewById(R.id.rvGift);
        ImageView imgClose = findViewById(R.id.imgClose);

        rvGift.setLayoutManager(new LinearLayoutManager(mContext));
        giftAdapter = new BaseRecyclerViewAdapter<>(mContext, R.layout.popup_gift_list);
        rvGift.setAdapter(giftAdapter);

        giftList.add("美的电磁炉 赠品单拍不发货 厨具套装（新） 银灰色");
        giftList.add("美的电热烧水壶");
        giftAdapter.setData(giftList);
        giftAdapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<String>() {
            @Override
            public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder, String data, int position) {
                TextView tvName = baseViewHolder.getView(R.id.tvName);
                tvName.setText(data);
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
     * Same slide as the other sheets: vertical offset 1 to 0 when showing and 0 to 1 when
     * dismissing, 500 ms each.
     */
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
        return createPopupById(R.layout.popup_gift);
    }

}
