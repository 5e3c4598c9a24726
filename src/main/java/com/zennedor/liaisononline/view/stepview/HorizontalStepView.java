/*
 * Builds a row of equal-width step columns from a StepBean list, each with an icon between two
 * connecting line segments above the step name. Every setter stores its value and rebuilds all
 * child views through refresh, returning this for chaining. A step counts as reached when its
 * state is 1, 0 or 2. Reached status colors the step's name and the lines leading to it, and the
 * state also picks the icon.
 */
package com.zennedor.liaisononline.view.stepview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向步骤条：每步一个图标和名称，步骤之间用线连接（已到达的线用完成色）
 */
public class HorizontalStepView extends LinearLayout {
    /**
     * The list reference itself is stored by setStepViewTexts; an empty list leaves the view with
     * no children.
     */
    private List<StepBean> steps = new ArrayList<>();
    private int textSize = 14;
    private int completedLineColor = Color.RED;
    private int unCompletedLineColor = Color.LTGRAY;
    private int complectedTextColor = Color.DKGRAY;
    private int unComplectedTextColor = Color.GRAY;
    /**
     * Null until set; a null drawable shows no icon.
     */
    private Drawable completeIcon, defaultIcon, attentionIcon, endIcon, unEndIcon;

    public HorizontalStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public HorizontalStepView setStepViewTexts(List<StepBean> steps) {
        this.steps = steps;
        return refresh();
    }

    public HorizontalStepView setTextSize(int textSize) {
        this.textSize = textSize;
        return refresh();
    }

    public HorizontalStepView setStepsViewIndicatorCompletedLineColor(int color) {
        completedLineColor = color;
        return refresh();
    }

    public HorizontalStepView setStepsViewIndicatorUnCompletedLineColor(int color) {
        unCompletedLineColor = color;
        return refresh();
    }

    public HorizontalStepView setStepViewComplectedTextColor(int color) {
        complectedTextColor = color;
        return refresh();
    }

    public HorizontalStepView setStepViewUnComplectedTextColor(int color) {
        unComplectedTextColor = color;
        return refresh();
    }

    public HorizontalStepView setStepsViewIndicatorCompleteIcon(Drawable icon) {
        completeIcon = icon;
        return refresh();
    }

    public HorizontalStepView setStepsViewIndicatorDefaultIcon(Drawable icon) {
        defaultIcon = icon;
        return refresh();
    }

    public HorizontalStepView setStepsViewIndicatorAttentionIcon(Drawable icon) {
        attentionIcon = icon;
        return refresh();
    }

    public HorizontalStepView setStepsViewIndicatorEndIcon(Drawable icon) {
        endIcon = icon;
        return refresh();
    }

    public HorizontalStepView setStepsViewIndicatorUnEndIcon(Drawable icon) {
        unEndIcon = icon;
        return refresh();
    }

    /**
     * 已到达：已完成、进行中、已结束
     */
    private static boolean reached(StepBean step) {
        // State -2 and any other value count as not reached.
        return step.getState() == 1 || step.getState() == 0 || step.getState() == 2;
    }

    private HorizontalStepView refresh() {
        removeAllViews();
        // One dip in pixels, for example 3px at density 3.
        int lineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        for (int i = 0; i < steps.size(); i++) {
            StepBean step = steps.get(i);
            LinearLayout column = new LinearLayout(getContext());
            column.setOrientation(VERTICAL);
            column.setGravity(Gravity.CENTER_HORIZONTAL);
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            // 左线连到上一步，右线连到下一步；颜色取决于线通往的那一步是否已到达
            row.addView(line(i > 0, reached(step)), new LayoutParams(0, lineHeight, 1));
            ImageView icon = new ImageView(getContext());
            icon.setImageDrawable(icon(step.getState()));
            row.addView(icon);
            // Example for states 1, 0, -1: step 0's right line uses the completed color because
            // step 1 is reached. Step 1's right line uses the uncompleted color, and the last
            // step's right line is hidden.
            boolean nextReached = i < steps.size() - 1 && reached(steps.get(i + 1));
            row.addView(line(i < steps.size() - 1, nextReached), new LayoutParams(0, lineHeight, 1));
            column.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            TextView name = new TextView(getContext());
            name.setText(step.getName());
            name.setTextSize(textSize);
            name.setGravity(Gravity.CENTER);
            name.setTextColor(reached(step) ? complectedTextColor : unComplectedTextColor);
            column.addView(name);
            // Zero width with weight 1 splits the row evenly among the steps.
            addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        return this;
    }

    private View line(boolean visible, boolean completed) {
        View line = new View(getContext());
        line.setBackgroundColor(completed ? completedLineColor : unCompletedLineColor);
        line.setVisibility(visible ? VISIBLE : INVISIBLE);
        return line;
    }

    private Drawable icon(int state) {
        // Mapping: 1 complete, 0 attention, 2 end, -2 unEnd, and any other value the default icon.
        switch (state) {
            case 1:
                return completeIcon;
            case 0:
                return attentionIcon;
            case 2:
                return endIcon;
            case -2:
                return unEndIcon;
            default:
                return defaultIcon;
        }
    }
}
