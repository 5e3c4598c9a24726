/*
 * Centered dialog listing the open group orders for a product. Each row has the starter's avatar
 * and name, the remaining places, a countdown and a join button. Joining closes the dialog and
 * reports to the listener the group id, starter name, remaining count as text, end time and a list
 * of avatars. The close area only dismisses. The last four callback arguments have the same types
 * and order as the nickName, count, endTime and headList parameters of AddGroupDialog.
 */
package com.zennedor.liaisononline.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.entity.GoodsInfoEntity;
import com.zennedor.liaisononline.view.CountDownTextView;
import com.lorleria.qybaseutil.app.BaseDialog;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
import com.lorleria.qybaseutil.util.TimeFormatUtil;
import com.lorleria.qybaseutil.view.QyRecyclerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GoodsGroupDialog extends BaseDialog {

    private Context context;
    private List<GoodsInfoEntity.DataBean.MerchantGroupSpuInfoVos> list;

    public GoodsGroupDialog(@NonNull Context context, List<GoodsInfoEntity.DataBean.MerchantGroupSpuInfoVos> list, GoodsGroupClickLisener goodsGroupClickLisener) {
        super(context, R.style.normal_dialog, R.layout.goods_group_dialog_layout);
        this.context = context;
        this.goodsGroupClickLisener = goodsGroupClickLisener;
        this.list = list;
    }

    public static void Show(Context activity, List<GoodsInfoEntity.DataBean.MerchantGroupSpuInfoVos> list, GoodsGroupClickLisener goodsGroupClickLisener) {
        GoodsGroupDialog communityDialog = new GoodsGroupDialog(activity, list, goodsGroupClickLisener);
        communityDialog.setGravity(Gravity.CENTER);
        communityDialog.show();

    }

    @Override
    public void OnBindViewHolder(ViewHolder holder) {
        QyRecyclerView view = (QyRecyclerView) holder.getView(R.id.recycler);

        BaseRecyclerViewAdapter adapter = new BaseRecyclerViewAdapter(context, R.layout.goods_group_item_layout);
        view.setAdapter(adapter);
        adapter.setData(list);
        adapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<GoodsInfoEntity.DataBean.MerchantGroupSpuInfoVos>() {
            @Override
            public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder itemHolder, GoodsInfoEntity.DataBean.MerchantGroupSpuInfoVos bean, int position) {
                // Keeps each row's holder from being recycled, so a countdown that has started
                // stays with the row it was started for.
                itemHolder.setIsRecyclable(false);

                // The head image is a path appended to a fixed image host prefix.
                itemHolder.setImageView(R.id.item_image,"http://img.shop.example/"+bean.getHeadImg());
                itemHolder.setText(R.id.tv_user_name,bean.getNickname());
                itemHolder.setText(R.id.tv_count,""+bean.getResidueNum());

                TextView textView=itemHolder.getView(R.id.tv_confrim);

                // isGroup() true disables the join button and false enables it; both branches set
                // the state explicitly.
                if(bean.isGroup()){//如果已经参加了，按钮禁止
                    textView.setEnabled(false);
                }else{
                    textView.setEnabled(true);
                }
                CountDownTextView view=itemHolder.getView(R.id.item_count_down);
                // If the end time is missing or can't be parsed, date is null and the countdown
                // stays unstarted.
                Date date= TimeFormatUtil.string2date(bean.getEndTime(),"yyyy-MM-dd HH:mm:ss");
                if(date!=null) {
                    view.startCountDown(date.getTime());
                }


                itemHolder.setOnClickLisener(R.id.tv_confrim, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       dismiss();
                        if(goodsGroupClickLisener!=null){
                            // The avatar list puts the starter's head first, then each member head
                            // in order; a starter "a" with members ["b","c"] gives ["a","b","c"].
                            List<String> imgs=new ArrayList<>();
                            imgs.add(bean.getHeadImg());
                            imgs.addAll(bean.getMemberHeadImg());
                            // The remaining count is sent as text built from getResidueNum,
                            // matching the String count the listener expects.
                            goodsGroupClickLisener.OnClick(bean.getId(),bean.getNickname(),""+bean.getResidueNum(),bean.getEndTime(),imgs);
                        }
                    }
                });
            }
        });


        holder.setOnClickListener(R.id.re_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              dismiss();
            }
        });
    }


    private GoodsGroupClickLisener goodsGroupClickLisener;
    public interface GoodsGroupClickLisener{
        void OnClick(String groupDetailId,String nickName, String count, String endTime, List<String> headList);
    }
}
