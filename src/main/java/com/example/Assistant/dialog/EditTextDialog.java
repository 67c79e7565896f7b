/*
 * A custom dialog built from dialog_edit_text, with a title, a close button, a text field and a
 * confirm button, which passes the typed text to a confirm listener. Title, hint and listener are
 * set through setters and are read only when onCreate builds the views, so they must be set before
 * the first show(). Close dismisses the dialog. Confirm leaves it open and hands the listener the
 * dialog itself, so the listener can dismiss it.
 */
package com.example.Assistant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.Assistant.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class EditTextDialog extends Dialog implements View.OnClickListener{

    private TextView title;
    private QMUIAlphaImageButton close;
    private EditText editText;
    private QMUIRoundButton confirm;

    private String titleText;
    private String editHint;

    private OnConfirmClickListener onConfirmClickListener;

    public void setTtile(String titleText){
        this.titleText = titleText;
    }

    public void setEditHint(String editHint){
        this.editHint = editHint;
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    public EditTextDialog(Context context) {
        super(context, R.style.PromptDialog);
    }

    public EditTextDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected EditTextDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_text);
        initView();
    }

    /**
     * Views exist only after setContentView in onCreate, so these fields are null until the dialog
     * is first shown.
     */
    private void initView() {
        title = findViewById(R.id.dialog_edit_text_title);
        close = findViewById(R.id.dialog_edit_text_close);
        editText = findViewById(R.id.dialog_edit_text);
        confirm = findViewById(R.id.dialog_edit_text_confirm);

        title.setText(titleText);
        editText.setHint(editHint);
        close.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //关闭标识符的点击事件
            case R.id.dialog_edit_text_close:
                dismiss();
                break;
            //确认
            case R.id.dialog_edit_text_confirm:
                // A listener must be set before confirm is tapped. The text is read at tap time
                // and may be empty.
                onConfirmClickListener.onConfirmClick(this, editText.getText().toString());
                break;
                default:
                    break;
        }
    }

    public interface OnConfirmClickListener {
        public void onConfirmClick(EditTextDialog dialog, String content);
    }

}
