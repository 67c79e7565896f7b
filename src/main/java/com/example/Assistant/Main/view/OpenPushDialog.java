/*
 * A dialog showing one open-push button, whose click is passed to an OnOpenPushBtnClickListener if
 * one is set. Built with the two boolean flags, it uses the PromptDialog style and applies them in
 * onCreate. The first flag goes to setCancelable and the second to setCanceledOnTouchOutside.
 */
package com.example.Assistant.Main.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.Assistant.R;

public class OpenPushDialog extends Dialog implements View.OnClickListener {
    private TextView openPushBtn;
    private OnOpenPushBtnClickListener onOpenPushBtnClickListener;
    /**
     * Both default to false for the constructors that don't set them. Since onCreate always
     * applies them, those dialogs cannot be cancelled by back or by an outside touch.
     */
    private boolean isBackCancelable, iscancelable;

    public void setOnOpenPushBtnClickListener(OnOpenPushBtnClickListener onOpenPushBtnClickListener) {
        this.onOpenPushBtnClickListener = onOpenPushBtnClickListener;
    }

    public interface OnOpenPushBtnClickListener {
        //点击按钮的方法
        public void onOpenPushBtnClick(View view);
    }

    public OpenPushDialog(Context context) {
        super(context);
    }

    public OpenPushDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected OpenPushDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * 使用PromptDialog样式并设置是否可取消的构造函数
     */
    public OpenPushDialog(Context context, boolean iscancelable, boolean isBackCancelable) {
        super(context, R.style.PromptDialog);

        this.iscancelable = iscancelable;
        this.isBackCancelable = isBackCancelable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_open_push);
        setCancelable(iscancelable);
        setCanceledOnTouchOutside(isBackCancelable);
        // The layout must be set before initView looks up the button, and the button must be found
        // before setListener attaches the click handler.
        initView();
        setListener();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        openPushBtn =  findViewById(R.id.open_push_btn);
    }

 /**
     * 设置监听
     */
private void setListener() {
        openPushBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.open_push_btn) {
            // With no listener set, the click does nothing and the dialog stays open.
            if (onOpenPushBtnClickListener != null) {
                onOpenPushBtnClickListener.onOpenPushBtnClick(view);
            }
        }
    }
}
