/*
 * Lists check entries (AddCheckLogs.DataBean) by pname, each with a pass/fail label taken from its
 * status: 0 shows 合格 and any other value shows 不合格. Tapping a row opens a CheckContentDetailDialog
 * over that entry's childs, passing the current isDisplay flag. When the dialog reports a status
 * through AllStatus, the row label, the entry's stored status and the CheckContentClick listener
 * are all updated. The list is kept by reference, not copied, so status changes made here are
 * visible to the caller.
 */
package com.example.Assistant.module.danger.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.Assistant.R;
import com.example.Assistant.module.danger.entity.AddCheckLogs;
import com.example.Assistant.module.danger.view.CheckContentDetailDialog;

import java.util.List;

public class DangerousCheckContentBaseRecyclerAdapter extends RecyclerView.Adapter<DangerousCheckContentBaseRecyclerAdapter.ViewHolder> {
    private Context context;
    /**
     * The caller's list itself. setStatus writes land in it, and getItemCount reads its size
     * without a null check, so it must be non-null.
     */
    private List<AddCheckLogs.DataBean> dangerousCheckContents;
    private CheckContentClick checkContentClick;
    /**
     * Read each time a row is tapped, so setDisplay affects only dialogs opened afterwards.
     * Defaults to true.
     */
    private boolean isDisplay = true;


    public DangerousCheckContentBaseRecyclerAdapter(Context context, List<AddCheckLogs.DataBean> dangerousCheckContent) {
        this.context = context;
        this.dangerousCheckContents = dangerousCheckContent;
    }

    public boolean isDisplay() {
        return isDisplay;
    }

    public void setDisplay(boolean display) {
        isDisplay = display;
    }

    public CheckContentClick getCheckContentClick() {
        return checkContentClick;
    }

    /**
     * Needed before any status change in a dialog, since changeStatus calls nameClick on it
     * directly.
     */
    public void setCheckContentClick(CheckContentClick checkContentClick) {
        this.checkContentClick = checkContentClick;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dangerous_check_record_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvItemDangerousCheckRecordDetail.setText(dangerousCheckContents.get(position).getPname());
        //这里要将status状态改变为颜色
        if (dangerousCheckContents.get(position).getStatus() == 0) {
            holder.tvItemAddDangerousSourceIsCheckPass.setText("合格");
            holder.tvItemAddDangerousSourceIsCheckPass.setTextColor(Color.parseColor("#238AF9"));
        } else {
            holder.tvItemAddDangerousSourceIsCheckPass.setText("不合格");
            holder.tvItemAddDangerousSourceIsCheckPass.setTextColor(Color.parseColor("#D21B12"));
        }

        // Re-set on every bind, so the listener captures this bind's position and holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built per tap from the entry's current childs and the current
                // isDisplay value.
                CheckContentDetailDialog checkContentDetailDialog = new CheckContentDetailDialog(context, dangerousCheckContents.get(position).getChilds(),isDisplay);
                checkContentDetailDialog.show();
                checkContentDetailDialog.setAllStatus(new CheckContentDetailDialog.AllStatus() {
                    @Override
                    public void changeStatus(int status) {
                        //这里要将status状态改变为颜色
                        if (status == 0) {
                            holder.tvItemAddDangerousSourceIsCheckPass.setText("合格");
                            holder.tvItemAddDangerousSourceIsCheckPass.setTextColor(Color.parseColor("#238AF9"));
                        } else {
                            holder.tvItemAddDangerousSourceIsCheckPass.setText("不合格");
                            holder.tvItemAddDangerousSourceIsCheckPass.setTextColor(Color.parseColor("#D21B12"));
                        }
                        // Writes the new status back, so a later rebind at the status check above
                        // shows the same label that was just set.
                        dangerousCheckContents.get(position).setStatus(status);
                        // level and file are passed as null. The listener gets the tapped view,
                        // the row position and the new status.
                        checkContentClick.nameClick(v, position, status, null,null);
                    }
                });
            }
        });

        // Only the last row hides its divider. With 3 entries, position 2 is GONE while 0 and 1
        // are VISIBLE; both branches are needed because holders are recycled.
        if (position == dangerousCheckContents.size() - 1) {
            holder.tvItemDangerousCheckRecordDetailCutLine.setVisibility(View.GONE);
        } else {
            holder.tvItemDangerousCheckRecordDetailCutLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return dangerousCheckContents.size();
    }

    public interface CheckContentClick {
        void nameClick(View view, int position, int status, String level, String file);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvItemDangerousCheckRecordDetail;
        TextView tvItemAddDangerousSourceIsCheckPass;
        ImageView tvItemDangerousCheckRecordDetailCutLine;

        public ViewHolder(View itemView) {
            super(itemView);
            tvItemDangerousCheckRecordDetail = itemView.findViewById(R.id.tv_item_dangerous_check_record_detail);
            tvItemAddDangerousSourceIsCheckPass = itemView.findViewById(R.id.tv_item_add_dangerous_source_is_check_pass);
            tvItemDangerousCheckRecordDetailCutLine = itemView.findViewById(R.id.tv_item_dangerous_check_record_detail_cut_line);

        }
    }
}
