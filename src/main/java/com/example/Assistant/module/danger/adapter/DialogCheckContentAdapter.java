/*
 * Shows check items inside a dialog, each with its name and a qualified / not-qualified pair of
 * buttons. The icons are chosen from the item's status: "0" marks qualified as selected, and any
 * other value marks not-qualified. The isDisplay flag, fixed in the constructor, decides whether
 * taps do anything. When taps are active, a tap swaps the icons in place and reports the bound
 * position through DialogCheckContentIsQualifiedClick. The item's status is never changed here, so
 * the receiver must update the data, or the next bind will restore the icons from the old status.
 */
package com.example.Assistant.module.danger.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.Assistant.R;
import com.example.Assistant.module.danger.entity.AddCheckLogs;
import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;

import java.util.List;

/**
 * 新增检查初始化
 */
public class DialogCheckContentAdapter extends RecyclerView.Adapter<DialogCheckContentAdapter.ViewHolder> {

    private Context context;
    /**
     * Taken from the constructor without copying, and it must not be null, because getItemCount
     * calls size on it directly.
     */
    private List<AddCheckLogs.DataBean.ChildsBean> dangerousCheckContentDetails;
    private DialogCheckContentIsQualifiedClick dialogCheckContentIsQualifiedClick;
    /**
     * When false, taps on both buttons return at once, leaving the list read-only.
     */
    boolean isDisplay;

    public DialogCheckContentIsQualifiedClick getDialogCheckContentIsQualifiedClick() {
        return dialogCheckContentIsQualifiedClick;
    }

    public void setDialogCheckContentIsQualifiedClick(DialogCheckContentIsQualifiedClick dialogCheckContentIsQualifiedClick) {
        this.dialogCheckContentIsQualifiedClick = dialogCheckContentIsQualifiedClick;
    }

    public DialogCheckContentAdapter(Context context, List<AddCheckLogs.DataBean.ChildsBean> dangerousCheckContentDetails, boolean isDisplay) {
        this.context = context;
        this.dangerousCheckContentDetails = dangerousCheckContentDetails;
        this.isDisplay = isDisplay;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the context given to the constructor, not the parent's context.
        return new DialogCheckContentAdapter.ViewHolder(
                LayoutInflater.from(context)
                        .inflate(R.layout.item_dialog_check_content, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        holder.tvItemDialogCheckContent.setText(dangerousCheckContentDetails.get(position).getName());
        // Writes the isDisplay flag at error level on every bind.
        Log.e(DialogCheckContentAdapter.class.getSimpleName() + ".onBindViewHolder:", isDisplay + "");

        // getStatus must not be null, because equals is called on it. "0" shows the checked-normal
        // icon and the default exception icon, while "1" or any other value shows the default
        // normal icon and the checked exception icon.
        if (dangerousCheckContentDetails.get(position).getStatus().equals("0")) {
            holder.ivItemDialogCheckContentQualified.setImageResource(R.mipmap.dangerous_check_item_is_checked_normally);
            holder.ivItemDialogCheckContentNotQualified.setImageResource(R.mipmap.dangerous_check_item_exception_by_default);
        } else {
            holder.ivItemDialogCheckContentQualified.setImageResource(R.mipmap.dangerous_check_items_are_normal_default);
            holder.ivItemDialogCheckContentNotQualified.setImageResource(R.mipmap.dangerous_check_item_exception_check);
        }
        // The listeners are replaced on every bind and capture the position as it was bound, and
        // that position is the one passed to the callback.
        holder.tvItemDialogCheckContentQualified.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The early return comes before the icon change, so a read-only list never shows a
                // selection it did not report.
                if (!isDisplay) return;
                holder.ivItemDialogCheckContentQualified.setImageResource(R.mipmap.dangerous_check_item_is_checked_normally);
                holder.ivItemDialogCheckContentNotQualified.setImageResource(R.mipmap.dangerous_check_item_exception_by_default);
                // The callback must be set whenever isDisplay is true, because it is called
                // without a null check.
                dialogCheckContentIsQualifiedClick.qualifiedClick(v, position);
            }
        });
        holder.tvItemDialogCheckContentNotQualified.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isDisplay) return;
                holder.ivItemDialogCheckContentQualified.setImageResource(R.mipmap.dangerous_check_items_are_normal_default);
                holder.ivItemDialogCheckContentNotQualified.setImageResource(R.mipmap.dangerous_check_item_exception_check);
                // This is the same order as the qualified tap, with the icons reversed.
                dialogCheckContentIsQualifiedClick.notQualifiedClick(v, position);
            }
        });



    }

    @Override
    public int getItemCount() {
        return dangerousCheckContentDetails.size();
    }

    /**
     * Holds the row's views, looked up once per inflated row so that binding does not search for
     * them again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvItemDialogCheckContent;
        QMUIAlphaLinearLayout tvItemDialogCheckContentQualified;
        QMUIAlphaLinearLayout tvItemDialogCheckContentNotQualified;
        ImageView ivItemDialogCheckContentQualified;
        ImageView ivItemDialogCheckContentNotQualified;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvItemDialogCheckContent = itemView.findViewById(R.id.tv_item_dialog_check_content);
            tvItemDialogCheckContentQualified = itemView.findViewById(R.id.tv_item_dialog_check_content_qualified);
            tvItemDialogCheckContentNotQualified = itemView.findViewById(R.id.tv_item_dialog_check_content_not_qualified);
            ivItemDialogCheckContentQualified = itemView.findViewById(R.id.iv_item_dialog_check_content_qualified);
            ivItemDialogCheckContentNotQualified = itemView.findViewById(R.id.iv_item_dialog_check_content_not_qualified);
        }
    }

    /**
     * The view is the tapped button layout, and the position is the row index at bind time.
     */
    public interface DialogCheckContentIsQualifiedClick {
        void qualifiedClick(View view, int position);

        void notQualifiedClick(View view, int position);
    }
}
