/*
 * Builds a vertical stack of three images: a small car icon on top, a thin yellow line under it,
 * and a cargo image at the bottom. The line's height is the part meant to change after
 * construction; setYellowLineHeight writes it into a shared LayoutParams that getYellowLineHeight
 * reads back. onMeasure sizes the layout to the cargo's natural width and the sum of the three
 * children's heights.
 */
package com.example.Assistant.module.tower.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.Assistant.R;

public class CargoLayout extends LinearLayout {

    private ImageView smallCar;
    private ImageView cargo;
    private ImageView yellowLine;


    /**
     * Layout parameters for the yellow line, shared by the setter and getter; they start 2 px wide
     * and WRAP_CONTENT high, so getYellowLineHeight returns the negative WRAP_CONTENT constant
     * until a height is set.
     */
    private LayoutParams params;

    public CargoLayout(Context context) {
        super(context);
        init();
    }

    public CargoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CargoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Width is the cargo image's unconstrained width and height stacks all three children; the
        // small car is re-measured without limits, the other two keep the sizes from
        // super.onMeasure.
        int carHeight = cargo.getMeasuredHeight();
        int smallCarHeight = getViewHeight(smallCar);
        int lineHeight = yellowLine.getMeasuredHeight();
        int height = carHeight + smallCarHeight + lineHeight;

        setMeasuredDimension(getViewWidth(cargo), height);
    }

    // 初始化操作
    private void init() {

        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));

        // 初始化布局的控件
        smallCar = new ImageView(getContext());
        cargo = new ImageView(getContext());
        yellowLine = new ImageView(getContext());

        smallCar.setImageResource(R.mipmap.title_car);
        cargo.setImageResource(R.mipmap.cargo);
        yellowLine.setBackgroundColor(Color.parseColor("#F8FF18"));

        // A freshly created view has no LayoutParams yet, so this falls back to a 2 px wide line;
        // these params reach the line only when setYellowLineHeight runs.
        params = (LayoutParams) yellowLine.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(2, LayoutParams.WRAP_CONTENT);
        }

        // The addView order fixes the top-to-bottom order: car, line, cargo.
        addView(smallCar);
        addView(yellowLine);
        addView(cargo);
    }


    // 重新设置线条长度
    public void setYellowLineHeight(int height) {
        // Mutates the shared params and reassigns them so the line is laid out again, centered
        // under the car.
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.height = height;
        yellowLine.setLayoutParams(params);
    }

    // 获取线条的长度
    public int getYellowLineHeight() {
        return params.height;
    }

    public int getCargoHeight() {
        return getViewHeight(cargo);
    }

    public int getSmallCarHeight() {
        return getViewHeight(smallCar);
    }

    /**
     * 获取某个view的高度
     */
    public int getViewHeight(View view) {
        // Measures with no size limit to get the natural height, such as an ImageView's drawable
        // height; the view's measured size is overwritten as a side effect.
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(width, height);
        return view.getMeasuredHeight();
    }

    /**
     * 获取某个view的宽度
     */
    public int getViewWidth(View view) {
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(width, height);
        return view.getMeasuredWidth();
    }
}
