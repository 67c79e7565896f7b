/*
 * Fills ranked rows of per-province worker figures in a RecyclerView. The caller passes a list
 * through setList, which replaces the held reference and redraws every row. Each bind reads one
 * entry and strips the percent signs from its three share strings. The resulting numbers drive a
 * circular gauge and two progress bars, and the first three rows also get a rank icon.
 */
package com.example.Assistant.module.labour.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.Assistant.Projects.view.LwCircleView;
import com.example.Assistant.R;
import com.example.Assistant.module.labour.entity.LabourAnalyse;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

import java.util.List;

public class LabourAnalyseRegionListAdapter extends RecyclerView.Adapter<LabourAnalyseRegionListAdapter.ViewHolder> {
    /**
     * Held by reference, not copied, and null until setList is first called; getItemCount reports
     * zero rows in that case.
     */
    private List<LabourAnalyse.GetWorkNameProvinceAna> list;

    public void setList(List<LabourAnalyse.GetWorkNameProvinceAna> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_labour_analyse_region_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LabourAnalyse.GetWorkNameProvinceAna getWorkNameProvinceAna = list.get(position);
        // Views are recycled, so the icon is made visible first. Without this, a row that was
        // hidden while bound at position 3 or later would stay hidden when reused for one of the
        // top three.
        holder.icon.setVisibility(View.VISIBLE);
        // Positions 0, 1 and 2 map to the three rank images, and every later row hides the icon.
        if (position == 0) {
            holder.icon.setImageResource(R.mipmap.abour_analyse_region_1);
        } else if (position == 1) {
            holder.icon.setImageResource(R.mipmap.abour_analyse_region_2);
        } else if (position == 2) {
            holder.icon.setImageResource(R.mipmap.abour_analyse_region_3);
        } else {
            holder.icon.setVisibility(View.GONE);
        }

        holder.name.setText(getWorkNameProvinceAna.getProvince());

        //去除百分号转成数值
        double sumTion = Double.valueOf(getWorkNameProvinceAna.getSumTion().replaceAll("%", ""));
        // As with the total, a null share string, or one that is still not numeric once its
        // percent signs are gone, throws here, so each entry must carry all three shares.
        double manTion = Double.valueOf(getWorkNameProvinceAna.getManTion().replaceAll("%", ""));
        double womanTion = Double.valueOf(getWorkNameProvinceAna.getWomanTion().replaceAll("%", ""));

        // Example: a total share of "12.5%" parses to 12.5 and sets the gauge to 12.5f, while the
        // label shows "12%" because the int cast truncates rather than rounds.
        holder.regionProgress.setProgress((float) sumTion);
        holder.regionProgressPer.setText((int) sumTion + "%");

        holder.regionRateLayout.setRadius(-2);

        // String.valueOf makes the count display as text, so a numeric count is not taken as a
        // string resource id.
        holder.number.setText(String.valueOf(getWorkNameProvinceAna.getSumCont()));

        // The label keeps the original string with its percent sign, while the bar gets the
        // truncated whole number; for example, "48.7%" is shown as is and fills the bar to 48.
        holder.maleRateText.setText(getWorkNameProvinceAna.getManTion());
        holder.maleRateProgress.setProgress((int) manTion);

        holder.womanRateText.setText(getWorkNameProvinceAna.getWomanTion());
        holder.womanRateProgress.setProgress((int) womanTion);
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * Looks up every row view once when the holder is created, so binding only sets values.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        LwCircleView regionProgress;
        QMUILinearLayout regionRateLayout;
        TextView regionProgressPer;
        TextView number;
        TextView maleRateText;
        ProgressBar maleRateProgress;
        TextView womanRateText;
        ProgressBar womanRateProgress;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.item_abour_analyse_region_icon);
            name = (TextView) itemView.findViewById(R.id.item_abour_analyse_region_name);
            regionProgress = (LwCircleView) itemView.findViewById(R.id.item_abour_analyse_region_progress);
            regionRateLayout = (QMUILinearLayout) itemView.findViewById(R.id.item_abour_analyse_region_rate_layout);
            regionProgressPer = (TextView) itemView.findViewById(R.id.item_abour_analyse_region_progress_per);
            number = (TextView) itemView.findViewById(R.id.item_abour_analyse_region_number);
            maleRateText = (TextView) itemView.findViewById(R.id.item_abour_analyse_region_male_rate_text);
            maleRateProgress = (ProgressBar) itemView.findViewById(R.id.item_abour_analyse_region_male_rate_progress);
            womanRateText = (TextView) itemView.findViewById(R.id.item_abour_analyse_region_woman_rate_text);
            womanRateProgress = (ProgressBar) itemView.findViewById(R.id.item_abour_analyse_region_woman_rate_progress);
        }
    }
}
