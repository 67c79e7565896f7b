/*
 * Shows the checked contacts from a shared list, followed by one trailing add button. The list is
 * never shortened: rows whose contact is unchecked are collapsed to zero size, so positions keep
 * matching list indexes. Tapping the add button hands its position to the listener set through
 * setOnItem, while tapping a head or a row clears that contact's checked flag, which hides its
 * row.
 */
package com.example.Assistant.module.quality.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.Assistant.R;
import com.example.Assistant.module.quality.entity.QualityContact;
import com.example.Assistant.view.RecycleViewLisitenter;

import java.util.List;

public class PeopleAdapter extends RecyclerView.Adapter<PeopleAdapter.ViewHolder> implements View.OnClickListener {

    private List<QualityContact> nameList;
    private RecycleViewLisitenter.onItemClickListener onItem; // 点击事件接口

    /**
     * Replaces the list and rebinds every row, including the add button.
     */
    public void setNameList(List<QualityContact> nameList) {
        this.nameList = nameList;
        notifyDataSetChanged();
    }

    public PeopleAdapter(List<QualityContact> nameList) {
        this.nameList = nameList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_quality_add_people, parent, false);

        return new ViewHolder(view);
    }

    public void setOnItem(RecycleViewLisitenter.onItemClickListener onItem) {
        this.onItem = onItem;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The tags carry the bound position to the shared onClick, which reads it back as an
        // Integer.
        holder.add.setTag(position); // 加号点击事件位置标记
        holder.head.setTag(position); // 移除事件位置标记
        // 最后一个条目是加号
        if (nameList == null || nameList.size() + 1 == position + 1) {
            // 复用的条目可能显示过人员或被隐藏过，恢复为只显示加号
            holder.setVisibility(true);
            holder.widget_icon.setVisibility(View.GONE);
            holder.name.setVisibility(View.GONE);
            holder.add.setVisibility(View.VISIBLE);
            holder.add.setOnClickListener(this);
        } else {
            holder.head.setOnClickListener(this);
            // 满足条件显示该条目
            if (nameList.get(position).isChecked()) { // 被选中的条目

                holder.setVisibility(true); // 显示
                holder.widget_icon.setVisibility(View.VISIBLE); // 显示
                holder.name.setVisibility(View.VISIBLE); // 显示
                holder.head.setVisibility(View.VISIBLE); // 显示

                holder.add.setVisibility(View.INVISIBLE); // 隐藏

                holder.name.setText(nameList.get(position).getName()); // 赋值

                // 点击事件
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        nameList.get(position).setChecked(false); // 选中状态变化
                        holder.setVisibility(false); // 设置条目隐藏
                    }
                });
            } else {
                // Unchecked contacts keep their slot but take no space.
                holder.setVisibility(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One more than the list size for the add row, and never less than 1.
        return nameList == null || nameList.size() == 0 ? 1 : nameList.size() + 1;
    }

    /**
     * Only the checked flag is cleared and the contact stays in nameList, so rebinding from
     * position on collapses the row through setVisibility(false).
     */
    public void remove(int position) {
        nameList.get(position).setChecked(false);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, nameList.size()); // 刷新数据集合的范围
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.quality_add_people: // 添加按钮点击事件
                // onItem is used without a null check, so setOnItem must have been called before
                // the add button can be tapped.
                onItem.onItemClick(view, (Integer) view.getTag());
                break;
            case R.id.quality_add_people_head: // 人员头像移除
                remove((Integer) view.getTag());
                break;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView add; // 加号
        ImageView head; // 人物头像
        TextView name; // 人物名字
        RelativeLayout widget_icon; // 条目布局

        public ViewHolder(View itemView) {
            super(itemView);
            add = itemView.findViewById(R.id.quality_add_people);
            head = itemView.findViewById(R.id.quality_add_people_head);
            name = itemView.findViewById(R.id.quality_add_people_name);
            widget_icon = itemView.findViewById(R.id.quality_add_people_widget_icon);
        }

        /**
         * 显示或隐藏条目
         */
        public void setVisibility(boolean ishow) {
            // Reused holders may have been collapsed before, so showing restores WRAP_CONTENT,
            // hiding zeroes the size, and setLayoutParams applies it.
            RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (ishow) {
                param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                param.width = ViewGroup.LayoutParams.WRAP_CONTENT;  // 显示数据
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
                param.height = 0;
                param.width = 0;
            }
            itemView.setLayoutParams(param);
        }
    }
}
