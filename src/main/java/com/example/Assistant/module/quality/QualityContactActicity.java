/*
 * Shows a contact list passed in through the "list" intent extra, sorted and indexed by an
 * alphabet side bar, with an animated search field, and returns the adapter's name list to the
 * caller. initView looks up the views and loads the sorted contacts into LinkAdapter; setListener
 * then wires search, cancel and index selection. Opening the search widens the edit text to the
 * measured search-box width and reveals a cancel label. Cancelling reverses both animations and
 * restores the full list. The right action-bar button puts linkAdapter.getNameList() into the
 * launching intent and finishes with RESULT_OK.
 */
package com.example.Assistant.module.quality;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.Assistant.Linkman.view.SiderBarMenu;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.module.quality.adapter.LinkAdapter;
import com.example.Assistant.module.quality.entity.QualityContact;
import com.example.Assistant.utils.OperationInputMethod;
import com.example.Assistant.viewinject.ContentView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@ContentView(R.layout.activity_quality_linkman_check)
public class QualityContactActicity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {
    private SiderBarMenu sbmView;
    private RecyclerView contacts;
    private Bundle bundle;
    // 搜索框
    private RelativeLayout search_box;
    private TextView tvTips;
    private EditText search_et;
    private TextView search_cancel;
    private List<QualityContact> list;
    private LinkAdapter linkAdapter;
    /**
     * True while the search bar is collapsed. startSearch runs its animations only in this state
     * and then clears the flag, so repeated taps on the box or the field do not restart them until
     * cancelSearch sets it back.
     */
    private boolean isOpenSearch = true;
    /**
     * Widths measured once after the first layout: searchEtWidth is the collapsed edit text and
     * searchBoxWidth is the whole search box. Both fields are static, so every instance of this
     * activity shares them.
     */
    private static int searchEtWidth;
    private static int searchBoxWidth;

    private ImageView noData;

    @Override
    protected void initView() {
        // Both branches do the same thing: they serialize the adapter's current name list into the
        // launching intent under "list", return it with RESULT_OK and close the screen.
        actionBar.setOnRightButtonClickListener(v -> {
            if (getIntent().getBooleanExtra("flag",false)) {
                Intent in = getIntent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", (Serializable) linkAdapter.getNameList());
                in.putExtras(bundle);
                setResult(RESULT_OK, in);
                finish();
            }else {
                Intent in = getIntent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", (Serializable) linkAdapter.getNameList());
                in.putExtras(bundle);
                setResult(RESULT_OK, in);
                finish();
            }
        });
        contacts = findViewById(R.id.linkman_list_contact);
        search_box = findViewById(R.id.linkman_check_info_list_search);
        search_et = findViewById(R.id.linkman_check_info_list_search_et);
        search_cancel = findViewById(R.id.linkman_check_info_list_search_cancel);
        noData = findViewById(R.id.qlinkman_linkman_list_no_data);

        bundle = getIntent().getExtras();
        sbmView =  findViewById(R.id.linkman_list_sbm);
        tvTips =  findViewById(R.id.tv_tips);
        //设置sbm的显示字母的TextView控件
        sbmView.setTextView(tvTips);
        loadContactData();
        //设置监听器
        setListener();
    }

    private void setListener() {
        //监听事件
        search_box.setOnClickListener(this);
        search_et.setOnEditorActionListener(this);
        // Lifting a finger on the field opens the search just as tapping the box does. Returning
        // false lets the edit text still take focus and place the cursor.
        search_et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    startSearch();
                }
                return false;
            }
        });
        search_cancel.setOnClickListener(this);
        //设置索引选择监听接口
        sbmView.setOnStrSelectCallBack(new SiderBarMenu.ISideBarSelectCallBack() {
            @Override
            public void onSelectStr(int index, String selectStr) {
                // Jumps to the first contact whose first letter matches, ignoring case. This
                // relies on the list having been sorted in loadContactData; when no contact has
                // that letter, nothing scrolls.
                for (int i = 0; i < list.size(); i++) {
                    if (selectStr.equalsIgnoreCase(list.get(i).getFirstLetter())) {
                        contacts.scrollToPosition(i);
                        return;
                    }
                }
            }
        });
        initSearchAnimatorUpdateListener();
    }
    //开启搜索动画（调整搜索栏以及搜索框的尺寸）
    private void startSearchAnimator(float value, float value2, final String info){
        // Animates the cancel view's layout weight from value to value2 over 300 ms. For example,
        // 0 to 1 grows it into the space beside the field, and 1 to 0 collapses it. The label is
        // blank while it moves and is set to info at the end.
        ValueAnimator va1= ValueAnimator.ofFloat(value, value2);
        va1.setDuration(300);
        // One params object with width 0 is reused for every frame, so the view's width comes only
        // from the animated weight.
        final LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT);
        va1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float a= (Float) animation.getAnimatedValue();
                params.weight= a;
                search_cancel.setLayoutParams(params);
            }
        });
        va1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                search_cancel.setText("");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //动画结束后再设置文本
                search_cancel.setText(info);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        va1.start();
    }

    //开启物体动画，调整搜索框的尺寸
    private void startSearchObjectAnimator(int target,final String hint){
        // Animates the edit text's width from its current value to target over 300 ms. The hint is
        // set in onAnimationEnd, so the new hint appears only after the resize is done.
        ObjectAnimator animator = ObjectAnimator.ofInt(search_et, "width", search_et.getWidth(), target).setDuration(300);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                search_et.setHint(new SpannableString(hint));
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * 初始化搜索的动画监听器（主要获取搜索框的宽度）
     */
    private void initSearchAnimatorUpdateListener() {
        //添加监听，获取搜索框的宽度。
        search_et.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Each listener removes itself on its first call, so the widths are captured once,
                // before any search animation changes them.
                search_et.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                searchEtWidth = search_et.getMeasuredWidth();
            }
        });

        search_box.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                search_et.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                searchBoxWidth = search_box.getMeasuredWidth();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void loadContactData() {
        //获取列表
        list = (List<QualityContact>) getIntent().getSerializableExtra("list");
        if (list == null){
            list = new ArrayList<>();
        }
        //排序列表
        Collections.sort(list);
        //创建适配器
        linkAdapter = new LinkAdapter(list,!getIntent().getBooleanExtra("flag",true));
        //设置LayoutManager为一个LinearLayoutManager,默认是垂直方向
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        contacts.setLayoutManager(layoutManager);
        //设置Adapter
        contacts.setAdapter(linkAdapter);

        if (list == null || list.size() == 0){

            noData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linkman_check_info_list_search:
                startSearch();
                break;
            case R.id.linkman_check_info_list_search_cancel:
                cancelSearch();
                break;
        }
    }

    private void startSearch(){
        //打开软键盘
        OperationInputMethod.showSoftInputFromWindow(this, search_et);
        // Example: on the first tap the cancel label grows from weight 0 to 1 and reads "取消", and
        // the field widens to searchBoxWidth with the hint "按姓名进行搜索".
        if (isOpenSearch) {
            startSearchAnimator(0, 1,"取消");
            startSearchObjectAnimator(searchBoxWidth,"按姓名进行搜索");
            isOpenSearch = false;
        }
    }

    /**
     * Reverses startSearch: the label shrinks from weight 1 to 0 with empty text and the field
     * shrinks to searchEtWidth. The search text is then cleared and isOpenSearch is reset, so the
     * next tap opens the search again.
     */
    private void cancelSearch(){
        //关闭软键盘
        OperationInputMethod.hideSoftInputFromWindow(this, search_et);
        //开启动画
        startSearchAnimator(1, 0,"");
        startSearchObjectAnimator(searchEtWidth,"搜索");
        //清空搜索内容
        search_et.setText("");
        //加载初始数据（传入null就是加载原始数据）
        linkAdapter.search(null);
        isOpenSearch = true;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action filters the list by the entered text. Returning false
        // keeps the editor's default handling.
        if (actionId==EditorInfo.IME_ACTION_SEARCH){
            //关闭软键盘
            OperationInputMethod.closeInputMethod(this);
            //加载搜索数据
            linkAdapter.search(v.getText().toString());
        }
        return false;
    }
}
