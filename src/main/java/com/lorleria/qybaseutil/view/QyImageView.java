/*
 * Image view that center-crops its image and clips it to an outline: an oval filling the measured
 * bounds when the circle flag is set, otherwise a rectangle with rounded corners of the stored
 * radius. Attributes set the initial radius and shape, and setRadius and setCircleShape change
 * them later. The outline providers read the current values whenever the outline is rebuilt.
 */
package com.lorleria.qybaseutil.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.lorleria.qybaseutil.R;
import com.lorleria.qybaseutil.util.DisplayUtil;

public class QyImageView extends AppCompatImageView
{

    private int radius;
    private boolean isCircleShape;
    public QyImageView(Context context) {
        super(context);
        initView(context,null);
    }

    public QyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    public QyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.QyImageView);
        // getDimension returns pixels, so an XML radius given in dp is already converted; without
        // the attribute the radius is a raw 5 px. The int cast truncates, so 4.5 px becomes 4.
        radius= (int) typedArray.getDimension(R.styleable.QyImageView_qy_radius, 5);
        isCircleShape= typedArray.getBoolean(R.styleable.QyImageView_qy_iscircle, false);
        typedArray.recycle();
        setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Clipping to the outline is what makes the provider's shape crop the image.
        setClipToOutline(true);

        if (isCircleShape){
            setOutlineProvider(new CircleOutline());
        }else {
            setOutlineProvider(new RectFOutline());
        }

    }

    /**
     * Unlike the XML attribute, this value is taken in dp and converted with DisplayUtil.dip2px.
     * It has no visible effect in circle mode, because CircleOutline ignores the radius.
     */
    public void setRadius(int radius) {
        this.radius=DisplayUtil.dip2px(radius);
        // 圆角值变化后需要重建轮廓
        invalidateOutline();
        invalidate();
    }

    /**
     * Swapping the provider switches between oval and rounded-rectangle clipping; the radius is
     * kept for a later switch back.
     */
    public void setCircleShape(boolean circleShape) {
        isCircleShape = circleShape;
        if (isCircleShape){
            setOutlineProvider(new CircleOutline());
        }else {
            setOutlineProvider(new RectFOutline());
        }
        invalidate();
    }

    private class CircleOutline extends ViewOutlineProvider{
        @Override
        public void getOutline(View view, Outline outline) {
            int measuredWidth = view.getMeasuredWidth();
            int measuredHeight = view.getMeasuredHeight();
            // Uses the measured size, so a non-square view gets an ellipse; for example, 200x100
            // px gives an oval 200 wide and 100 high.
            outline.setOval(0, 0, measuredWidth, measuredHeight);
        }
    }


    private class RectFOutline extends ViewOutlineProvider{
        @Override
        public void getOutline(View view, Outline outline) {
            int measuredWidth = view.getMeasuredWidth();
            int measuredHeight = view.getMeasuredHeight();
            // Reads the radius field at outline time, so the latest setRadius value applies.
            outline.setRoundRect(0, 0, measuredWidth, measuredHeight, radius);
        }
    }
}
