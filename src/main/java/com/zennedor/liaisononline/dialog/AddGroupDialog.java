/*
 * Centered dialog for joining another user's group order. It shows the starter's name, the
 * remaining count, up to four avatars and a countdown to the end time. Its join button closes the
 * dialog and then calls the listener. Show builds and displays the dialog in one call, and
 * OnBindViewHolder fills the views from the values the constructor stored. OnEventLisener lets a
 * caller implement only a five-argument callback, which is adapted to addGroup.
 */
package com.zennedor.liaisononline.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.view.CountDownTextView;
import com.zennedor.liaisononline.view.PileLayout;
import com.lorleria.qybaseutil.app.BaseDialog;
import com.lorleria.qybaseutil.util.DisplayUtil;
import com.lorleria.qybaseutil.util.ImageLoadUtil;
import com.lorleria.qybaseutil.util.TimeFormatUtil;
import com.lorleria.qybaseutil.view.QyImageView;

import java.util.Date;
import java.util.List;

public class AddGroupDialog extends BaseDialog {

    private String nickName;
    private String count;
    private String endTime;
    private List<String> headList;

    private Context mContext;


    public AddGroupDialog(@NonNull Context context, String nickName, String count, String endTime, List<String> headList,AddGroupLisener addGroupLisener) {
        super(context, R.style.normal_dialog, R.layout.add_group_dialog_layout);
        this.addGroupLisener=addGroupLisener;
        this.nickName=nickName;
        this.count=count;
        this.endTime=endTime;
        this.headList=headList;
        this.mContext=context;
    }


    public static void Show(Context activity, String nickName, String count, String endTime, List<String> headList,AddGroupLisener addGroupLisener) {
        AddGroupDialog communityDialog = new AddGroupDialog(activity, nickName, count, endTime,headList,addGroupLisener);
        communityDialog.setGravity(Gravity.CENTER);
        communityDialog.show();

    }

    @Override
    public void OnBindViewHolder(ViewHolder holder) {
        holder.setText(R.id.tv_name,"用户"+nickName+" 的拼单");
        // count is displayed exactly as given, with no number formatting.
        holder.setText(R.id.tv_count,""+count);

        setGropView(holder.getView(R.id.pile_layout));


        CountDownTextView downTextView=holder.getView(R.id.item_count_down);
        // The end time must match this pattern; if parsing returns null, the countdown is not
        // started and the rest of the dialog still binds.
        Date date=TimeFormatUtil.string2date(endTime, "yyyy-MM-dd HH:mm:ss");
        if(date!=null) {
            downTextView.startCountDown(date.getTime());
        }
        holder.setOnClickListener(R.id.tv_add_group, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Dismisses before calling back, so the listener runs while the dialog is already
               // closing.
               dismiss();
                if(addGroupLisener!=null){
                    addGroupLisener.addGroup();
                }
            }
        });
    }


    private void setGropView(PileLayout pile_layout) {
        // Each avatar is a square with a 42 dp side, converted to pixels.
        int height= DisplayUtil.dip2px(42);
        // Caps the stack at four views. With six heads, indices 0 to 2 load avatars and index 3
        // shows the fixed icon; with three heads, all three load and no icon appears.
        int count=headList.size()>4?4:headList.size();
        View view;
        for (int i=0;i<count;i++){
            view=getLayoutInflater().inflate(R.layout.activeinfo_item_apply,pile_layout,false);
            view.getLayoutParams().width= height;
            view.getLayoutParams().height= height;
            QyImageView ivAvator=(QyImageView) view.findViewById(R.id.item_image);
            if(i==3){//最后一个显示为其他按钮
                ivAvator.setImageResource(R.drawable.icon_wztx);
            }else{
                // Each head entry is a path appended to a fixed image host prefix.
                ImageLoadUtil.showImage(mContext,"http://img.shop.example/"+headList.get(i),ivAvator);
            }
            pile_layout.addView(view);
        }
        // Sets the pile's height to one avatar's height so the layout is exactly one avatar tall.
        pile_layout.getLayoutParams().height=height;
    }


    private AddGroupLisener addGroupLisener;
    public interface AddGroupLisener{
        void addGroup();
    }

    /** 调用方使用的回调名称（调用方不读取参数），结果同 addGroup */
    public interface OnEventLisener extends AddGroupLisener {
        void OnEvent(String nickName, String count, int position, String endTime, List<String> headList);

        /**
         * Adapts addGroup to OnEvent with null strings, a null list and position 0, so
         * implementers cannot rely on any of those arguments.
         */
        default void addGroup() { OnEvent(null, null, 0, null, null); }
    }

}
