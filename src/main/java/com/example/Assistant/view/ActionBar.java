/*
 * A reusable top bar view that inflates its layout into itself and pads the inner bar by the
 * status bar height. It reads custom XML attributes for the texts, colors, icons and which parts
 * are shown. Its left, middle and right regions dim when pressed and take click listeners set from
 * code, and setters change texts, icons and visibility afterwards. The background color read from
 * XML is kept so that setStatusColor can paint the system status bar to match.
 */
package com.example.Assistant.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.Assistant.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class ActionBar extends RelativeLayout {

    private QMUIAlphaLinearLayout leftLayout; //返回当前顶部导航这一栏
    private QMUIAlphaLinearLayout middleLayout; // 中间搜索布局
    private TextView tvTitle; // 显示标题
    /**
     * Shows the abTitle text; setTitle makes it visible and replaces it.
     */
    private TextView tvActionbarName;
    /**
     * Left icon, hidden unless abShowLeftImage is true; it has its own click listener, separate
     * from the left region's.
     */
    private ImageView leftImage;
    private ImageView menuIcon;
    private TextView menuTextView;

    private QMUIAlphaLinearLayout rightLayout;
    private LinearLayout barLayout;
    /**
     * Background color from abBackgroundColor, white by default; only setStatusColor reads it.
     */
    private int backColor = Color.WHITE;

    public ActionBar(Context context) {
        super(context);
        init(context, null);
    }

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only GONE and VISIBLE are mirrored onto barLayout; INVISIBLE leaves the inner layout as
        // it was.
        switch (visibility){
            case GONE:
                barLayout.setVisibility(View.GONE);
                break;

            case VISIBLE:
                barLayout.setVisibility(View.VISIBLE);
                break;

        }
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflating with this view as root adds the layout's views as children, so the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.actionbar, this);
        tvTitle = findViewById(R.id.tv_actionbar_instruction);
        leftLayout = findViewById(R.id.actionbar_left_layout);
        tvActionbarName = findViewById(R.id.tv_actionbar_name);
        leftImage = findViewById(R.id.iv_actionbar_name_function);
        menuIcon = findViewById(R.id.iv_actionbar_function);

        barLayout =  findViewById(R.id.rl_actionbar);
        menuTextView = findViewById(R.id.tv_actionbar_function);


        middleLayout = findViewById(R.id.actionbar_middle_layout);

        rightLayout= findViewById(R.id.actionbar_right_layout);

        int statusbarHeight = QMUIDisplayHelper.getStatusBarHeight(context);

        // The inner bar is padded down by the status bar height so its content starts below the
        // status bar area.
        barLayout.setPadding(0,statusbarHeight,0,0);

        leftLayout.setChangeAlphaWhenPress(true);
        middleLayout.setChangeAlphaWhenPress(true);
        rightLayout.setChangeAlphaWhenPress(true);

        // When built in code without attributes, none of the defaults below are applied, and texts
        // and visibility stay as the layout defines them.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ActionBarYoung, 0, 0);
            try {
                // One color serves the left text, the title and the menu text; it defaults to
                // white.
                int normalColor = ta.getColor(R.styleable.ActionBarYoung_abTextColor, Color.WHITE);
                boolean showTitle = ta.getBoolean(R.styleable.ActionBarYoung_abShowTitle, true);
                String title = ta.getString(R.styleable.ActionBarYoung_abLeftText);

                // An empty or absent abLeftText keeps the layout's own text.
                if (!TextUtils.isEmpty(title)) {
                    tvTitle.setText(title);
                }

                if (showTitle) {
                    tvTitle.setVisibility(VISIBLE);
                    //加入文本颜色
                    tvTitle.setTextColor(normalColor);
                } else {
                    tvTitle.setVisibility(GONE);
                }

                String actionbarName = ta.getString(R.styleable.ActionBarYoung_abTitle);
                // Unlike the left text, an absent abTitle passes null here and clears the title.
                tvActionbarName.setText(actionbarName);
                tvActionbarName.setTextColor(normalColor);  // 标题颜色

                boolean showleftTitleImage = ta.getBoolean(R.styleable.ActionBarYoung_abShowLeftImage, false);
                if (showleftTitleImage) {
                    leftImage.setVisibility(VISIBLE);
                } else {
                    leftImage.setVisibility(GONE);
                }

                boolean showRightImage = ta.getBoolean(R.styleable.ActionBarYoung_abShowRightImage, false);

                if (showRightImage) {
                    menuIcon.setVisibility(VISIBLE);
                } else {
                    menuIcon.setVisibility(GONE);
                }
                // 显示右侧图片
                int rightImageSrc = ta.getResourceId(R.styleable.ActionBarYoung_abRightImage, R.mipmap.add);
                // abRightImage defaults to the add icon and is set even while the icon is hidden,
                // so a later setMenuVisible(true) shows it.
                menuIcon.setImageResource(rightImageSrc);

                //设置背景颜色
                int bgColor = ta.getColor(R.styleable.ActionBarYoung_abBackgroundColor, Color.WHITE);
                backColor = bgColor;
                // White counts as unset: an explicit white background is not applied, and the
                // layout's own background stays.
                if (bgColor != Color.WHITE) {
                    barLayout.setBackgroundColor(bgColor);
                }

                //设置背景图片
                int bgRes = ta.getResourceId(R.styleable.ActionBarYoung_abBackground, -1);
                // This is applied after the color, so a background drawable replaces any color set
                // just above.
                if (bgRes != -1) {
                    barLayout.setBackgroundResource(bgRes);
                }

                //设置文字
                String menuText = ta.getString(R.styleable.ActionBarYoung_abMenuText);
                // Empty or absent menu text falls back to 保存.
                if (menuText == null || menuText.equals("")) {
                    menuText="保存";
                }
                menuTextView.setText(menuText);

                //文字的颜色
                menuTextView.setTextColor(normalColor);

                boolean showRightLayout = ta.getBoolean(R.styleable.ActionBarYoung_abShowRightText, false);
                //设置右侧文字是否隐藏
                setMenuTextVisible(showRightLayout);


            } finally {
                // Recycling in finally releases the TypedArray even if reading an attribute
                // throws.
                ta.recycle();

            }
        }
    }
    public void setBackImg(int res){
        leftImage.setImageResource(res);
    }

    /**
     * 设置图片点击事件
     */
    public void setTitleIntroductionOnClick(OnClickListener listener){
        leftImage.setOnClickListener(listener);
    }

    public void setLeft(String text){
        tvTitle.setText(text);
    }

    public void setTitle(String title) {
        // The title is made visible before the text is set, so it shows even if its visibility was
        // changed earlier.
        tvActionbarName.setVisibility(VISIBLE);
        tvActionbarName.setText(title);
    }

    public void setTitle(int title) {
        tvActionbarName.setVisibility(VISIBLE);
        // Here the argument is a string resource id, resolved by the TextView.
        tvActionbarName.setText(title);
    }

    public void setOnBackClickListener(OnClickListener listener) {
        // The whole left region takes this click, not only the left icon; the icon's own listener
        // is set with setTitleIntroductionOnClick.
        leftLayout.setOnClickListener(listener);
    }

    public void setOnMiddleClickListener(OnClickListener listener) {
        middleLayout.setOnClickListener(listener);
    }

    /**
     * 右侧区域的点击事件
     *
     */
    public void setOnRightButtonClickListener(OnClickListener listener) { rightLayout.setOnClickListener(listener); }

    /**
     * Uses the background color read from XML, or white if none was given; a color set later on
     * barLayout in code is not picked up.
     */
    public void setStatusColor(Activity mActivity) {
        Window window = mActivity.getWindow();
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to take effect, and
        // that call exists only from API 21.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= 21) {
            window.setStatusBarColor(backColor);
        }
    }

    /**
     * 设置右侧图标的点击事件
     */
    public void setMenuClick(OnClickListener listener) {
        // Only the icon takes this listener; setOnRightButtonClickListener sets one on the whole
        // right region.
        menuIcon.setOnClickListener(listener);
    }

    /**
     * 设置右侧图标
     */
    public void setMenuIcon(int resId){
        menuIcon.setImageResource(resId);
    }

    /**
     * 设置右侧图标是否隐藏
     */
    public void setMenuVisible(boolean visible){
        if(visible){
            menuIcon.setVisibility(VISIBLE);
        }else{
            menuIcon.setVisibility(GONE);
        }
    }

    /**
     * 设置右侧文字的点击事件
     */
    public void setMenuTextClick(OnClickListener listener) {
        menuTextView.setOnClickListener(listener);
    }

    /**
     * 设置右侧文字是否隐藏
     */
    public void setMenuTextVisible(boolean visible){
        if(visible){
            menuTextView.setVisibility(VISIBLE);
        }else{
            menuTextView.setVisibility(GONE);
        }
    }

    /**
     * 设置整个右侧区域是否隐藏
     */
    public void setMenuLayoutVisible(boolean visible){
        if(visible){
            rightLayout.setVisibility(VISIBLE);
        }else{
            rightLayout.setVisibility(GONE);
        }
    }

    /**
     * 设置右侧文字
     */
    public void setMenuText(String goodName){
        menuTextView.setText(goodName);
    }

    /**
     * 获取右侧文字
     */
    public String getMenuText(){
       // Returns the text as shown, including the 保存 fallback when XML gave no menu text.
       return menuTextView.getText().toString();
    }


}
