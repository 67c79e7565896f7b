/*
 * Binds job-type rows in a RecyclerView, each showing a worker count and a share. setList swaps in
 * a new list by reference and redraws all rows. Each bind parses the entry's duty percentage into
 * one whole number, which drives both circle views and the rate label.
 */
package com.example.Assistant.module.labour.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.Assistant.Messages.view.RyCircleView;
import com.example.Assistant.R;
import com.example.Assistant.module.labour.entity.LabourAnalyse;
import com.example.Assistant.utils.CommonUtil;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

import java.util.List;

public class LabourAnalyseWorkListAdapter extends RecyclerView.Adapter<LabourAnalyseWorkListAdapter.ViewHolder> {
    private List<LabourAnalyse.ResultInfoWorkName> list;

    public void setList(List<LabourAnalyse.ResultInfoWorkName> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_labour_analyse_work_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LabourAnalyse.ResultInfoWorkName analyse = list.get(position);
        // Percent signs are stripped, the number goes through CommonUtil.formatDouble with 2 as
        // its second argument, and the int cast then drops any fraction. For example, "33.33%"
        // becomes 33.33 before formatting and 33 after the cast. A null or non-numeric duty string
        // throws here.
        int progress = (int) CommonUtil.formatDouble(Double.valueOf(analyse.getDuty().replaceAll("%", "")), 2);
        holder.name.setText(analyse.getWorkName());
        // Both circles are driven by the same share value; only the text differs, showing the
        // count here and the percentage below.
        holder.numberCircle.setProgress(progress);
        holder.numberLayout.setRadius(-2);
        // String.valueOf keeps a numeric count from being read as a resource id.
        holder.numberText.setText(String.valueOf(analyse.getCount()));
        holder.rateCircle.setProgress(progress);
        holder.rateLayout.setRadius(-2);
        holder.rateText.setText(progress + "%");
    }

    @Override
    public int getItemCount() {
        // Before the first setList the list is null, and the adapter reports no rows.
        return list != null ? list.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        RyCircleView numberCircle;
        QMUILinearLayout numberLayout;
        TextView numberText;
        RyCircleView rateCircle;
        QMUILinearLayout rateLayout;
        TextView rateText;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.item_labour_analyse_work_name);
            numberCircle = (RyCircleView) itemView.findViewById(R.id.item_labour_analyse_work_number_circle);
            numberLayout = (QMUILinearLayout) itemView.findViewById(R.id.item_labour_analyse_work_number_layout);
            numberText = (TextView) itemView.findViewById(R.id.item_labour_analyse_work_number_text);
            rateCircle = (RyCircleView) itemView.findViewById(R.id.item_labour_analyse_work_rate_circle);
            rateLayout = (QMUILinearLayout) itemView.findViewById(R.id.item_labour_analyse_work_rate_layout);
            rateText = (TextView) itemView.findViewById(R.id.item_labour_analyse_work_rate_text);
        }
    }
}
