// Stand-in for BasePopup 2.x (not served by any registry; only the 3.x API is): only the members this app calls.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * 用 android.widget.PopupWindow 显示 onCreateContentView() 给的内容：整窗一层半透明蒙层，
 * 内容按 popupGravity 放在屏幕里，或者放在锚点 View 下方；点蒙层关闭，显示/关闭时播放子类给的动画。
 */
public abstract class BasePopupWindow {
    private static final int MASK_COLOR = 0x99000000;

    private final Context mContext;
    private final View mContentView;
    private final MaskLayout mMaskLayout;
    private final PopupWindow mPopupWindow;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mPopupGravity = Gravity.NO_GRAVITY;
    private boolean mAlignBackground;
    private boolean mDismissing;
    private OnDismissListener mOnDismissListener;

    /** 关闭时回调 */
    public interface OnDismissListener extends PopupWindow.OnDismissListener {
    }

    public BasePopupWindow(Context context) {
        this(context, 0, 0);
    }

    /** width/height 为 0 时用内容布局自己的宽高 */
    public BasePopupWindow(Context context, int width, int height) {
        mContext = context;
        mContentView = onCreateContentView();
        mContentView.setClickable(true);
        ViewGroup.LayoutParams source = mContentView.getLayoutParams();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                width != 0 ? width : source != null ? source.width : ViewGroup.LayoutParams.MATCH_PARENT,
                height != 0 ? height : source != null ? source.height : ViewGroup.LayoutParams.WRAP_CONTENT);
        mMaskLayout = new MaskLayout(context);
        mMaskLayout.setBackgroundColor(MASK_COLOR);
        mMaskLayout.addView(mContentView, lp);
        mMaskLayout.setOnClickListener(v -> dismiss());
        mPopupWindow = new PopupWindow(mMaskLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setClippingEnabled(false);
        mPopupWindow.setOnDismissListener(() -> {
            mDismissing = false;
            if (mOnDismissListener != null) {
                mOnDismissListener.onDismiss();
            }
        });
    }

    public abstract View onCreateContentView();

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    /** 按布局 id 生成内容视图，保留布局根节点的宽高 */
    public View createPopupById(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, new FrameLayout(mContext), false);
    }

    public <T extends View> T findViewById(int id) {
        return mContentView.findViewById(id);
    }

    /** 垂直平移动画，from/to 是相对自身高度的比例 */
    protected Animation getTranslateVerticalAnimation(float fromY, float toY, int duration) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(duration);
        return animation;
    }

    /** false 时返回键不关闭弹窗 */
    public BasePopupWindow setBackPressEnable(boolean backPressEnable) {
        mPopupWindow.setFocusable(backPressEnable);
        return this;
    }

    /** true 时蒙层从锚点下方开始，不盖住锚点 */
    public BasePopupWindow setAlignBackground(boolean alignBackground) {
        mAlignBackground = alignBackground;
        return this;
    }

    public BasePopupWindow setPopupGravity(int gravity) {
        mPopupGravity = gravity;
        return this;
    }

    public BasePopupWindow setMaxHeight(int maxHeight) {
        mMaskLayout.mMaxHeight = maxHeight;
        mMaskLayout.requestLayout();
        return this;
    }

    public BasePopupWindow setHeight(int height) {
        mContentView.getLayoutParams().height = height;
        mContentView.requestLayout();
        return this;
    }

    public BasePopupWindow setOnDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
        return this;
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    /** 不指定锚点：整屏显示，内容按 popupGravity 放置（默认居中） */
    public void showPopupWindow() {
        View decor = decorView();
        if (decor == null) {
            return;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mContentView.getLayoutParams();
        lp.gravity = mPopupGravity == Gravity.NO_GRAVITY ? Gravity.CENTER : mPopupGravity;
        lp.topMargin = 0;
        mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        show(decor, 0);
    }

    /** 指定锚点：内容在锚点下方 */
    public void showPopupWindow(View anchor) {
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int anchorBottom = location[1] + anchor.getHeight();
        int maskTop = mAlignBackground ? anchorBottom : 0;
        View root = anchor.getRootView();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mContentView.getLayoutParams();
        // BasePopup also honors vertical gravity relative to the anchor, for example placing
        // content above it; this stub keeps only the horizontal bits and always puts the content
        // below the anchor.
        lp.gravity = (mPopupGravity == Gravity.NO_GRAVITY ? Gravity.TOP : mPopupGravity & Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.TOP;
        lp.topMargin = anchorBottom - maskTop;
        int height = root.getHeight() - maskTop;
        mPopupWindow.setHeight(height > 0 ? height : ViewGroup.LayoutParams.MATCH_PARENT);
        show(anchor, maskTop);
    }

    private View decorView() {
        Context context = mContext;
        if (context instanceof Activity) {
            return ((Activity) context).getWindow().getDecorView();
        }
        return null;
    }

    private void show(View parent, int y) {
        if (isShowing()) {
            return;
        }
        mDismissing = false;
        mPopupWindow.showAtLocation(parent, Gravity.TOP | Gravity.START, 0, y);
        Animation animation = onCreateShowAnimation();
        if (animation != null) {
            mContentView.startAnimation(animation);
        }
    }

    /** 有关闭动画时先播完动画再关 */
    public void dismiss() {
        if (!isShowing() || mDismissing) {
            return;
        }
        Animation animation = onCreateDismissAnimation();
        if (animation == null) {
            mPopupWindow.dismiss();
            return;
        }
        mDismissing = true;
        animation.setFillAfter(true);
        mContentView.startAnimation(animation);
        mHandler.postDelayed(() -> {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
            mContentView.clearAnimation();
        }, animation.getDuration());
    }

    /** 蒙层：内容高度不超过 maxHeight */
    private static class MaskLayout extends FrameLayout {
        int mMaxHeight;

        MaskLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            View content = getChildAt(0);
            if (mMaxHeight > 0 && content != null && content.getMeasuredHeight() > mMaxHeight) {
                content.measure(MeasureSpec.makeMeasureSpec(content.getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.EXACTLY));
            }
        }
    }
}
