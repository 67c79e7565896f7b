/*
 * Shows a rectification history where row i pairs entry i of list with entry i of listtwo. The
 * first part of a row shows the list entry's name, date, text and pictures. The second part,
 * inside rectifyLayout, shows the matching listtwo entry with its checker name and pictures, and
 * appears only when listtwo has an entry at that position. Picture names are stripped of empty
 * ones and shown through a new QualityImageListAdapter per grid.
 */
package com.example.Assistant.module.quality.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.Assistant.R;
import com.example.Assistant.module.quality.entity.QualityRects;
import com.example.Assistant.view.ExpandableGridView;

import java.util.ArrayList;
import java.util.List;

public class QualityRectificationRecordAdapter extends RecyclerView.Adapter<QualityRectificationRecordAdapter.ViewHolder> {

    private Context context;
    private List<QualityRects> list;
    /**
     * May be null or shorter than list; rows past its end show no second part.
     */
    private List<QualityRects> listtwo;

    public QualityRectificationRecordAdapter(Context context, List<QualityRects> list, List<QualityRects> listtwo) {
        this.context = context;
        this.list = list;
        this.listtwo = listtwo;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quality_rectification_record, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The row count comes from list alone, so listtwo entries past list.size() are never
        // shown.
        QualityRects qualityRects = list.get(position);
        holder.rectifyName.setText(qualityRects.getName());
        holder.rectifyDate.setText(qualityRects.getCreateDate());
        holder.rectifyCon.setText(qualityRects.getRectifiesBackInfo());
        List<String> pictures;
        // Null or empty names are dropped before the grid adapter turns them into addresses. A
        // null picture list clears the grid, so a reused holder does not keep another row's
        // pictures.
        if (qualityRects.getPicLocation() != null) {
            pictures = new ArrayList<>();
            for (int i = 0; i < qualityRects.getPicLocation().size(); i++) {
                if (!TextUtils.isEmpty(qualityRects.getPicLocation().get(i))) {
                    pictures.add(qualityRects.getPicLocation().get(i));
                }
            }
            QualityImageListAdapter qualityImageListAdapter = new QualityImageListAdapter(context);
            qualityImageListAdapter.setList(pictures);
            holder.rectifyRecycler.setAdapter(qualityImageListAdapter);
        } else {
            holder.rectifyRecycler.setAdapter(null);
        }
        // Both checks guard listtwo.get(position). With 4 list entries and 2 listtwo entries, rows
        // 2 and 3 get no second part.
        if (listtwo != null && listtwo.size() > position) {
            QualityRects qualityRects1 = listtwo.get(position);
            holder.rectifyLayout.setVisibility(View.VISIBLE);
            // The passed badge can appear only on the last listtwo entry, and only when its
            // recheck result is "通过". With 3 entries, position 2 may show it but positions 0 and 1
            // never do. Resource 0 removes a badge left by a reused holder.
            if (this.listtwo.size() - 1 == position && qualityRects1.getReCheckIsPass().equals("通过")) {
                holder.rectifyStateImage.setBackgroundResource(R.mipmap.inspection_yitongguo);
            } else {
                holder.rectifyStateImage.setBackgroundResource(0);
            }
            holder.checkName.setText(qualityRects1.getCheckname());
            holder.checkDate.setText(qualityRects1.getCreateDate());
            holder.checkCon.setText(qualityRects1.getRectifiesBackInfo());
            if (qualityRects1.getPicLocation() != null) {
                pictures = new ArrayList<>();
                for (int i = 0; i < qualityRects1.getPicLocation().size(); i++) {
                    if (!TextUtils.isEmpty(qualityRects1.getPicLocation().get(i))) {
                        pictures.add(qualityRects1.getPicLocation().get(i));
                    }
                }
                QualityImageListAdapter qualityImageListAdapter = new QualityImageListAdapter(context);
                qualityImageListAdapter.setList(pictures);
                holder.checkRecycler.setAdapter(qualityImageListAdapter);

            } else {
                holder.checkRecycler.setAdapter(null);
            }
        } else {
            // Hiding the second part also clears the badge, since this holder may have shown one
            // for another row.
            holder.rectifyLayout.setVisibility(View.GONE);
            holder.rectifyStateImage.setBackgroundResource(0);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView checkName;
        TextView checkDate;
        TextView checkCon;
        ExpandableGridView checkRecycler;
        RelativeLayout rectifyLayout;
        TextView rectifyName;
        TextView rectifyDate;
        ImageView rectifyStateImage;
        TextView rectifyCon;
        ExpandableGridView rectifyRecycler;


        public ViewHolder(View itemView) {
            super(itemView);
            checkName = itemView.findViewById(R.id.check_info_item_check_nmae);
            checkDate = itemView.findViewById(R.id.check_info_item_check_date);
            checkCon = itemView.findViewById(R.id.check_info_item_check_con);
            checkRecycler = itemView.findViewById(R.id.check_info_item_check_recycler);
            rectifyLayout = itemView.findViewById(R.id.check_info_item_rectify_layout);
            rectifyName = itemView.findViewById(R.id.check_info_item_rectify_nmae);
            rectifyDate = itemView.findViewById(R.id.check_info_item_rectify_date);
            rectifyStateImage = itemView.findViewById(R.id.check_info_item_rectify_state_image);
            rectifyCon = itemView.findViewById(R.id.check_info_item_rectify_con);
            rectifyRecycler = itemView.findViewById(R.id.check_info_item_rectify_recycler);
        }
    }
}
