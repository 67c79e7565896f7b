/*
 * Shows a share sheet anchored to the bottom of the screen and sends each tapped row to a share
 * helper. The four-argument constructor records the two cancel flags and the activity and context
 * that the helpers need. onCreate inflates the layout, applies those flags, finds the views, binds
 * every row to this dialog's onClick, and then stretches the window to full width. onClick
 * dismisses on cancel or passes a 0 or 1 selector to WeChatShareUtils.shareWeb or
 * QQShareUtils.onClickShare.
 */
package com.example.Assistant.Mine.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.wxapi.QQShareUtils;
import com.example.Assistant.wxapi.ShareUtils;
import com.example.Assistant.wxapi.WeChatShareUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * 主界面分享软件App
 */
public class MineShareAppDialog extends Dialog implements View.OnClickListener {

    private TextView shareAppCancelView;//取消按钮
    private RelativeLayout shareAppQQView;//分享到qq
    private RelativeLayout shareAppKongjianView;//qq空间
    private RelativeLayout shareAppWeixin;
    private RelativeLayout shareAppPengyouquanView;//朋友圈

    /**
     * Passed to setCancelable in onCreate, so it controls cancelling with the back key.
     */
    private boolean iscancelable;
    /**
     * Despite its name, this flag goes to setCanceledOnTouchOutside, so it controls dismissal by a
     * touch outside the sheet, not the back key.
     */
    private boolean isBackCancelable;
    private Context context;
    private Activity activity;
    /**
     * Share handle created in initView from a new ShareUtils. It stays null until onCreate has
     * run.
     */
    private IWXAPI wxapi;

    
    /**
     * This constructor and the next two leave context, activity and both flags at their defaults.
     * The share rows then pass a null context or activity to the helpers, and onCreate applies
     * false for both cancel flags.
     */
    public MineShareAppDialog(Context context) {
        super(context);
    }

    public MineShareAppDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected MineShareAppDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * The only constructor that fills every field onClick uses. It always applies the
     * WorkButtomDialog style, whatever theme the other constructors would allow.
     */
    public MineShareAppDialog(Activity activity,Context context, boolean iscancelable, boolean isBackCancelable) {
        super(context, R.style.WorkButtomDialog);
        this.context = context;
        this.iscancelable = iscancelable;
        this.isBackCancelable = isBackCancelable;
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_mine_share_app);
        // Both flags are applied here rather than in the constructor, so they take effect each
        // time the dialog is created.
        setCancelable(iscancelable);
        setCanceledOnTouchOutside(isBackCancelable);
        // initView must run before setListener, because setListener dereferences the views that
        // initView finds.
        initView();
        setListener();
        // Window gravity and size are set after setContentView, so the content is already in place
        // when the sheet is pinned to the bottom at full width and content height.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }



    private void initView(){
        shareAppCancelView = findViewById(R.id.mine_share_app_cancel);
        shareAppQQView = findViewById(R.id.mine_share_app_qq);
        shareAppKongjianView = findViewById(R.id.mine_share_app_qq_kongjian);
        shareAppWeixin = findViewById(R.id.mine_share_app_weixin);
        shareAppPengyouquanView = findViewById(R.id.mine_share_app_pengyouquan);
        wxapi = new ShareUtils().getApi();
    }

    private void setListener(){
        shareAppCancelView.setOnClickListener(this);
        shareAppQQView.setOnClickListener(this);
        shareAppKongjianView.setOnClickListener(this);
        shareAppWeixin.setOnClickListener(this);
        shareAppPengyouquanView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mine_share_app_cancel://取消
                this.dismiss();
                break;
            case R.id.mine_share_app_pengyouquan://朋友圈
                // The two rows of the first helper differ only in the last argument: 0 for this
                // row and 1 for the mine_share_app_weixin row.
                WeChatShareUtils.shareWeb(context,wxapi,MineShareAppDialog.this, 0);
                break;
            case R.id.mine_share_app_qq://分享到qq
                // The QQ row passes 0 and the space row passes 1. A new helper is built for each
                // tap, with the stored activity.
                new QQShareUtils().onClickShare(activity,0);
                break;
            case R.id.mine_share_app_qq_kongjian://qq空间
                new QQShareUtils().onClickShare(activity,1);
                break;
            case R.id.mine_share_app_weixin://微信好友
                WeChatShareUtils.shareWeb(context,wxapi,MineShareAppDialog.this, 1);
                break;
        }
    }

}
