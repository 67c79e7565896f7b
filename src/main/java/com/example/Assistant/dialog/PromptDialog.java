/*
 * A dialog built from dialog_prompt that shows a message and one submit button. The message comes
 * from the constructor or setContent and is copied into the content view when onCreate builds the
 * views, so it must be set before the first show(). Tapping outside does not close it; submit
 * hides it and then runs the optional listener.
 */
package com.example.Assistant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.Assistant.R;

public class PromptDialog extends Dialog implements View.OnClickListener{

    //标题
    private TextView title;
    //提交
    private TextView submit;
    //内容
    private TextView contentTv;
    private String content;

    private OnSubmitClickListener onSubmitClickListener;

    public void setOnSubmitClickListener(OnSubmitClickListener onSubmitClickListener) {
        this.onSubmitClickListener = onSubmitClickListener;
    }

    public void setContent(String content) {
        this.content = content;
    }
    public String getContent(){
        return content;
    }

    public void setTitle(TextView title) {
        this.title = title;
    }

    public void setSubmit(TextView submit) {
        this.submit = submit;
    }

    public PromptDialog(Context context) {
        super(context);
    }

    public PromptDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PromptDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public PromptDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_prompt);
        // Outside taps are ignored, so the user closes the dialog through submit. Back-key
        // behaviour is not changed here.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        title = findViewById(R.id.title);
        submit = findViewById(R.id.submit);
        contentTv = findViewById(R.id.content);
        submit.setOnClickListener(this);
        contentTv.setText(content);
    }

    @Override
    public void onClick(View v) {
        // The dialog is hidden before the listener runs. With a null listener, submit only hides
        // the dialog.
        hide();
        if (onSubmitClickListener!=null){
            onSubmitClickListener.submitOnClick();
        }
    }

    public interface OnSubmitClickListener {
        /**
         * 提交的事件处理
         */
        void submitOnClick();
    }

}
