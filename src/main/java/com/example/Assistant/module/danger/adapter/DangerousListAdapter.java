/*
 * Binds Dangerous records into cards. The status string chooses one color for the left strip and
 * right badge, plus an icon and a label. Name, kind, two contact name/phone pairs and the check
 * time are then filled in. The adapter's list is replaced by setList, extended by addAll or
 * emptied by clear, and each of these calls notifyDataSetChanged. Tapping a card hands its record
 * to onItemClickListener.
 */
package com.example.Assistant.module.danger.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.Assistant.R;
import com.example.Assistant.module.danger.entity.Dangerous;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

import java.util.ArrayList;
import java.util.List;

public class DangerousListAdapter extends RecyclerView.Adapter<DangerousListAdapter.ViewHolder> {
    /**
     * Starts empty so addAll and getItemCount work before any setList. setList stores the caller's
     * list itself, so later addAll or clear change that list. After setList(null), getItemCount
     * reports 0.
     */
    private List<Dangerous> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public void setList(List<Dangerous> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void addAll(List<Dangerous> list){
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clear(){
        this.list.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dangous_list_normal_or_other, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Dangerous d = list.get(position);
        // Status is compared as a string: "0" is normal, "4" demolished, "3" not checked, and
        // anything else (for example "1" or "2") abnormal. getStatus must be non-null for equals
        // to be called on it. Every branch sets all four views, so recycled cards are fully reset.
        if (d.getStatus().equals("0")){
            int color = Color.parseColor("#51AF99");
            holder.leftState.setBackgroundColor(color);
            holder.rightStateBg.setBackgroundColor(color);
            // Clears any icon left on this recycled view by a previous row with a different
            // status.
            holder.rightState.setImageDrawable(null);
            holder.rightStateText.setText("正常");
        }else if(d.getStatus().equals("4")){
            int color = Color.parseColor("#798794");
            holder.leftState.setBackgroundColor(color);
            holder.rightStateBg.setBackgroundColor(color);
            holder.rightState.setImageResource(R.mipmap.dangerous_demolish);
            holder.rightStateText.setText("已拆除");
        }else if(d.getStatus().equals("3")){
            int color = Color.parseColor("#E29425");
            holder.leftState.setBackgroundColor(color);
            holder.rightStateBg.setBackgroundColor(color);
            holder.rightState.setImageResource(R.mipmap.dangerous_normal);
            holder.rightStateText.setText("未检查");
        }else{
            int color = Color.parseColor("#F31131");
            holder.leftState.setBackgroundColor(color);
            holder.rightStateBg.setBackgroundColor(color);
            holder.rightState.setImageResource(R.mipmap.dangerous_exception);
            holder.rightStateText.setText("异常");
        }
        holder.name.setText(d.getName());
        holder.type.setText(String.format("种类:%s", d.getKindName()));
        // Keeps only the text after the first comma. For example "3,abc" gives "abc". With no
        // comma, indexOf returns -1, so substring starts at 0 and the whole value is shown.
        // getPrincipal must be non-null.
        holder.fzr1.setText(d.getPrincipal().substring(d.getPrincipal().indexOf(",")+1));
        holder.phone1.setText(d.getPrincipalPhone());
        // Same comma rule as the principal, applied to the checker value.
        holder.fzr2.setText(d.getChecker().substring(d.getChecker().indexOf(",")+1));
        holder.phone2.setText(d.getCheckPhone());
        holder.scheduledCheakTime.setText(d.getTimingCheck());
        holder.nextCheakTime.setText(d.getTimingCheck());
        holder.root.setChangeAlphaWhenPress(true);
        // The listener is called without a null check, so setOnItemClickListener must be called
        // before any card is tapped.
        holder.root.setOnClickListener(view -> {
            onItemClickListener.onItemClick(d);
        });

    }

    @Override
    public int getItemCount() {
        // Guards against a null list set through setList.
        return list != null ? list.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        QMUILinearLayout root;
        QMUILinearLayout leftState;
        ImageView rightState;
        TextView rightStateText;
        QMUILinearLayout rightStateBg;
        TextView name;
        TextView type;
        TextView fzr1;
        TextView phone1;
        TextView fzr2;
        TextView phone2;
        TextView scheduledCheakTime;
        TextView nextCheakTime;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.item_dangerous_list_root);
            leftState = itemView.findViewById(R.id.item_dangerous_list_left_state);
            rightState = itemView.findViewById(R.id.item_dangerous_list_right_state);
            rightStateText = itemView.findViewById(R.id.item_dangerous_list_right_state_text);
            rightStateBg = itemView.findViewById(R.id.item_dangerous_list_right_state_bg);
            name = itemView.findViewById(R.id.tv_dangerous_list_normal_or_other_name);
            type = itemView.findViewById(R.id.tv_dangerous_list_normal_or_other_type);
            fzr1 = itemView.findViewById(R.id.item_dangerous_list_fzr_1);
            phone1 = itemView.findViewById(R.id.item_dangerous_list_phone_1);
            fzr2 = itemView.findViewById(R.id.item_dangerous_list_fzr_2);
            phone2 = itemView.findViewById(R.id.item_dangerous_list_phone_2);
            scheduledCheakTime = itemView.findViewById(R.id.item_dangerous_list_scheduled_cheak_time);
            nextCheakTime = itemView.findViewById(R.id.item_dangerous_list_next_cheak_time);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(Dangerous dangerous);
    }
}
