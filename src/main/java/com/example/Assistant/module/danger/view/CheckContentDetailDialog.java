/*
 * Non-cancelable dialog that lists check content items so each can be marked qualified or not. The
 * adapter's button callbacks write "0" or "1" into the status of the item at that position, in the
 * same list the caller passed in. On confirm, the dialog reports 0 through the AllStatus callback
 * if every item is "0" and 1 otherwise, then closes. setAllStatus has to be called before the user
 * presses confirm.
 */
package com.example.Assistant.module.danger.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.Assistant.R;
import com.example.Assistant.module.danger.adapter.DialogCheckContentAdapter;
import com.example.Assistant.module.danger.entity.AddCheckLogs;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.List;

/**
 * 隐患安全检查---内容详情Dialog
 */

public class CheckContentDetailDialog extends Dialog {
    /**
     * 隐患内容列表
     */
    private List<AddCheckLogs.DataBean.ChildsBean> dangerousCheckContentDetails;
    /**
     * 内容详情列表是否可以选择
     */
    private boolean isDisplay;
    /**
     * 隐患内容详情列表
     */
    private RecyclerView rvDialogCheckContentDetail;
    /**
     * 隐患详情适配器
     */
    private DialogCheckContentAdapter checkContentAdapter;
    /**
     * 确定选择按钮
     */
    private QMUIRoundButton tvDialogCheckContentDetailSure;
    /**
     * 这里是把所有设备的状态传给上个界面
     */
    private CheckContentDetailDialog.AllStatus allStatus;
    /**
     * Receives 0 when all items are qualified and 1 when any is not, despite the parameter name.
     */
    public interface AllStatus {
        void changeStatus(int position);
    }
    public CheckContentDetailDialog.AllStatus getAllStatus() {
        return allStatus;
    }
    public void setAllStatus(CheckContentDetailDialog.AllStatus allStatus) {
        this.allStatus = allStatus;
    }

    /**
     * The layout must be set before init, because init looks up the list and button views in it.
     */
    public CheckContentDetailDialog(Context context, List<AddCheckLogs.DataBean.ChildsBean> dangerousCheckContentDetails, boolean isDisplay) {
        super(context);
        this.dangerousCheckContentDetails = dangerousCheckContentDetails;
        this.isDisplay = isDisplay;
        setContentView(R.layout.dialog_check_content_detail);
        init(context, dangerousCheckContentDetails);
    }

    private void init(Context context, List<AddCheckLogs.DataBean.ChildsBean> dangerousCheckContentDetails) {
        Window window = getWindow();
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Neither the back key nor an outside touch closes the dialog; only the confirm button
        // does.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        rvDialogCheckContentDetail = findViewById(R.id.rv_dialog_check_content_detail);
        rvDialogCheckContentDetail.setLayoutManager(new LinearLayoutManager(context));
        // The adapter gets the same list object, so marks made through it are the ones the confirm
        // loop reads.
        checkContentAdapter = new DialogCheckContentAdapter(context, dangerousCheckContentDetails, isDisplay);
        rvDialogCheckContentDetail.setAdapter(checkContentAdapter);

        tvDialogCheckContentDetailSure = findViewById(R.id.tv_dialog_check_content_detail_sure);
        tvDialogCheckContentDetailSure.setChangeAlphaWhenPress(true);
        tvDialogCheckContentDetailSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否合格
                boolean isQualified = true;
                // Any status other than "0", including an item never marked, counts as not
                // qualified and ends the scan. For example, "0","1","0" gives 1, while an empty
                // list gives 0.
                for (AddCheckLogs.DataBean.ChildsBean entity : dangerousCheckContentDetails) {
                    if (!"0".equals(entity.getStatus())) {
                        isQualified = false;
                        break;
                    }
                }
                //如果有一个不合格，返回1
                if (isQualified) {
                    allStatus.changeStatus(0);
                }else{
                    allStatus.changeStatus(1);
                }
                // Closes only after the result has been handed to the callback.
                CheckContentDetailDialog.this.cancel();
            }
        });
        //设置项点击事件
        setDialogClick(dangerousCheckContentDetails);

    }

    /**
     * 隐患内容详情点击事件
     */
    public void setDialogClick(final List<AddCheckLogs.DataBean.ChildsBean> dangerousCheckContentDetails) {
        // Both callbacks change the list items in place, so the caller's list also holds the marks
        // after the dialog closes.
        checkContentAdapter.setDialogCheckContentIsQualifiedClick(new DialogCheckContentAdapter.DialogCheckContentIsQualifiedClick() {
            /**
             * 合格按钮
             * @param view
             * @param position
             */
            @Override
            public void qualifiedClick(View view, int position) {
                dangerousCheckContentDetails.get(position).setStatus("0");
            }
            /**
             * 不合格按钮
             * @param view
             * @param position
             */
            @Override
            public void notQualifiedClick(View view, int position) {
                dangerousCheckContentDetails.get(position).setStatus("1");
            }
        });
    }
}
