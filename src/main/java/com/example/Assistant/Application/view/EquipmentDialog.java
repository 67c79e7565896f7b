/*
 * Shows a prompt-styled dialog with name and password fields and cancel and confirm buttons. The
 * public constructor inflates the layout, and onCreate installs it and then looks up the buttons
 * and fields. Each button press is forwarded to an optional listener as LEFT or RIGHT, together
 * with the inflated view. Callers read the input through the public name and password fields,
 * which are only set once onCreate has run.
 */
package com.example.Assistant.Application.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.Assistant.R;

public class EquipmentDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private BottomButtonOnClickListener bottomButtonOnClickListener;
    /**
     * Position codes handed to the listener: LEFT for cancel, RIGHT for confirm.
     */
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    /**
     * Inflated with no parent in the public constructor and set as the content view in onCreate.
     */
    private View customView;
    /**
     * Null until onCreate runs, which happens when the dialog is first shown.
     */
    public EditText name;
    public EditText password;

    public void setBottomButtonOnClickListener(BottomButtonOnClickListener bottomButtonOnClickListener) {
        this.bottomButtonOnClickListener = bottomButtonOnClickListener;
    }

    public EquipmentDialog(Context context) {
        super(context, R.style.PromptDialog);
        customView = LayoutInflater.from(context).inflate(R.layout.dialog_equipment, null);
        this.mContext = context;
    }

    protected EquipmentDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this.customView);
        // Must follow setContentView, because findViewById searches the content view that call
        // installed.
        initView();
    }

    /**
     * 初始化监听对象
     */
    private void initView() {
        TextView cancel = (TextView) findViewById(R.id.equipment_dialog_cancel);
        TextView confirm = (TextView) findViewById(R.id.equipment_dialog_confirm);
        name = (EditText) findViewById(R.id.equipment_dialog_name);
        password = (EditText) findViewById(R.id.equipment_dialog_password);
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.equipment_dialog_cancel:
                // The listener is optional. The dialog does not dismiss itself here, so closing it
                // on either button is up to the listener.
                if (null != bottomButtonOnClickListener) {
                    bottomButtonOnClickListener.onClick(LEFT, customView);
                }
                break;
            case R.id.equipment_dialog_confirm:
                if (null != bottomButtonOnClickListener) {
                    bottomButtonOnClickListener.onClick(RIGHT, customView);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 自定义弹框监听
     */
    public interface BottomButtonOnClickListener {
        /**
         * position is LEFT or RIGHT, and customParseContentView is the dialog's inflated layout.
         */
        void onClick(int position, View customParseContentView);
    }

}
