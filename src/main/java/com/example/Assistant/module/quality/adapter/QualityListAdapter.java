/*
 * Lists quality records in two modes chosen by isQualityAllListActivityEnter. When it is true, the
 * person is labelled as checker, the state comes from a pass text, and details open by id. When
 * false, the person is labelled as rectifier, the state comes from a count, and details open by
 * infoId. Records are appended with addAll and emptied with clear, and each row tap starts
 * QualityDetailsActivity.
 */
package com.example.Assistant.module.quality.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.Assistant.R;
import com.example.Assistant.module.quality.QualityDetailsActivity;
import com.example.Assistant.module.quality.entity.Quality;
import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class QualityListAdapter extends RecyclerView.Adapter<QualityListAdapter.ViewHolder> {

    private Context context;
    /**
     * Must be set before rows are bound; a later change shows only after the rows rebind.
     */
    private boolean isQualityAllListActivityEnter = true;
    private List<Quality> list = new ArrayList<>();
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:dd");

    public QualityListAdapter(Context context) {
        this.context = context;
    }

    public void addAll(List<Quality> quality) {
        // Appends to what is already held; call clear() first to replace the list.
        list.addAll(quality);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public void setQualityAllListActivityEnter(boolean qualityAllListActivityEnter) {
        isQualityAllListActivityEnter = qualityAllListActivityEnter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quality_list, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Quality quality = list.get(position);
        String check = "检查人";
        if (!isQualityAllListActivityEnter) {
            check = "整改人";
        }
        int rectifyNum = 0; // 整改次数（用于判断状态）
        // For a comma-separated name the second part is shown, so "a,b,c" shows "b"; a name
        // without a comma is shown whole.
        if (quality.getName().split(",").length > 1) { // 把第一个去掉
            holder.inspector.setText(String.format(check + "：%s", quality.getName().split(",")[1]));
        } else {
            holder.inspector.setText(String.format(check + "：%s", quality.getName()));
        }
        // Shows only the first character, so the property name must not be empty.
        holder.nature.setText(quality.getPropertyName().substring(0,1));
        holder.time.setText(quality.getIosTime());
        // Falls back to the rectification message when the check content is null or empty.
        if (TextUtils.isEmpty(quality.getCheckCon())) {
            holder.details.setText(quality.getRectifiesMess());
        } else {
            holder.details.setText(quality.getCheckCon());
        }
        if (isQualityAllListActivityEnter) { // 是否从全部记录列表进入
            // Any text other than "通过" or "整改中" counts as finished.
            if (quality.getListInfoPass().equals("通过")) {
                holder.state.setText("已通过");
                holder.state.setTextColor(Color.parseColor("#51AF99"));
            } else if (quality.getListInfoPass().equals("整改中")) {
                holder.state.setText("待整改");
                holder.state.setTextColor(Color.parseColor("#E69D41"));
            } else {
                holder.state.setText("整改完成");
                holder.state.setTextColor(Color.parseColor("#51AF99"));
            }
        } else { // 检查记录的判断方式1
            try {
                // In this branch the flag is false, so the count always comes from
                // getRectifiesBack(). Even counts mean rectification is due and odd counts mean a
                // recheck is due: "2" gives 待整改 and "3" gives 待复检. A value that is not a whole
                // number, such as an empty string, lands in the catch and shows 已通过.
                rectifyNum = isQualityAllListActivityEnter ? Integer.valueOf(quality.getListInfoPass()) : Integer.valueOf(quality.getRectifiesBack());
                if (rectifyNum % 2 == 0) {
                    holder.state.setText("待整改");
                    holder.state.setTextColor(Color.parseColor("#E69D41"));
                } else {
                    holder.state.setText("待复检");
                    holder.state.setTextColor(Color.parseColor("#D845A1FF"));
                }
            } catch (NumberFormatException e) {
                // 检查记录的判断方式2
                holder.state.setText("已通过");
                holder.state.setTextColor(Color.parseColor("#51AF99"));
            }
        }
        // Fades the row while it is pressed.
        holder.root.setChangeAlphaWhenPress(true);
        holder.root.setOnClickListener((view) -> {
            Intent intent = new Intent(context, QualityDetailsActivity.class);
            // Reads the record captured at bind, and the flag as it stands at tap time.
            intent.putExtra("id", isQualityAllListActivityEnter ? quality.getId() : quality.getInfoId());
            context.startActivity(intent);
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        QMUIAlphaLinearLayout root;
        TextView inspector;
        TextView nature;
        TextView time;
        TextView details;
        TextView state;

        public ViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.item_quality_root);
            inspector = itemView.findViewById(R.id.item_quality_inspector);
            nature = itemView.findViewById(R.id.item_quality_nature);
            time = itemView.findViewById(R.id.item_quality_time);
            details = itemView.findViewById(R.id.item_quality_details);
            state = itemView.findViewById(R.id.item_quality_state);
        }
    }
}
