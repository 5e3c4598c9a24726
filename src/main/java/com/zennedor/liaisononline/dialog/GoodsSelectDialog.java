/*
 * Shows a bottom sheet with a title and a selectable list, in which each row displays its entry's
 * comName. Show builds the dialog, makes it cancelable by back press and by touching outside, and
 * displays it. BaseDialog then calls OnBindViewHolder to fill the recycler and set the click
 * handlers. Tapping a row dismisses the sheet and passes the entry and its position to the
 * listener. Tapping re_root only dismisses.
 */
package com.zennedor.liaisononline.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.entity.ExpressComListEntity;
import com.lorleria.qybaseutil.app.BaseDialog;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
import com.lorleria.qybaseutil.view.QyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class GoodsSelectDialog extends BaseDialog {
    private Context context;
    private OnEventLisener onEventLisener;
    /**
     * Initialised at its declaration so the constructor can copy into it. A null list argument
     * makes addAll throw.
     */
    private List<ExpressComListEntity.DataBean> list = new ArrayList<>();
    private String title;


    public GoodsSelectDialog(Context context, String title, List<ExpressComListEntity.DataBean> list, OnEventLisener onEventLisener) {
        super(context, R.style.bottom_dialog, R.layout.dialog_goods_select_layout);
        this.list.addAll(list);
        this.context = context;
        this.onEventLisener = onEventLisener;
        this.title = title;
    }


    public static void Show(Context context, String title, List<ExpressComListEntity.DataBean> list, OnEventLisener lisener) {
        GoodsSelectDialog dialog = new GoodsSelectDialog(context, title, list, lisener);
        dialog.setGravity(Gravity.BOTTOM);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void OnBindViewHolder(ViewHolder holder) {
        QyRecyclerView view = holder.getView(R.id.recycler);
        BaseRecyclerViewAdapter adapter = new BaseRecyclerViewAdapter(context, R.layout.select_dialog_item_layout);
        view.setAdapter(adapter);
        adapter.setData(list);
        holder.setText(R.id.tv_title, title);

        // The empty listener marks the title as clickable, so the title consumes a tap on it. That
        // tap does not fall through to an enclosing clickable view, such as re_root if the title
        // lies inside it.
        holder.setOnClickListener(R.id.tv_title, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        holder.setOnClickListener(R.id.re_root, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        adapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<ExpressComListEntity.DataBean>() {
            @Override
            public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder itemHolder, ExpressComListEntity.DataBean bean, int position) {
                itemHolder.setText(R.id.iem_content, bean.getComName());
                itemHolder.setItemOnCliclLisener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                        if (onEventLisener != null) {
                            // position is the adapter position captured when this row was bound,
                            // so it indexes the list that was copied in the constructor.
                            onEventLisener.onEvent(bean, position);
                        }
                    }
                });
            }
        });

    }


    public interface OnEventLisener {
        /**
         * Gets the chosen entry and its row index. For example, tapping the third row gives
         * position 2.
         */
        void onEvent(ExpressComListEntity.DataBean bean, int position);
    }

}
