/*
 * Shows a contact list with letter headers, a search filter and check boxes, in single- or
 * multi-choice mode. Each QualityContact carries its own show and checked flags. search() sets the
 * show flags and rebinds, and onBindViewHolder collapses hidden rows and draws a header only on
 * the first visible row of each letter. Row taps flip the checked flag, and in single-choice mode
 * frontPosition remembers the last checked row so a tap elsewhere can uncheck it.
 */
package com.example.Assistant.module.quality.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.Assistant.R;
import com.example.Assistant.module.quality.entity.QualityContact;

import java.util.List;

public class LinkAdapter extends RecyclerView.Adapter<LinkAdapter.ViewHolder> implements View.OnClickListener {

    private List<QualityContact> nameList;
    /**
     * Set when a checked row is bound and when a row is tapped; null until either happens.
     */
    private Integer frontPosition;  // 上一次点击的位置
    private boolean flag; // true为单选

    public List<QualityContact> getNameList() {
        return nameList;
    }

    public void setNameList(List<QualityContact> nameList) {
        this.nameList = nameList;
    }

    /**
     * @param flag true为单选
     */
    public LinkAdapter(List<QualityContact> nameList, boolean flag) {
        this.nameList = nameList;
        this.flag = flag;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_quality_linke, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // 满足条件显示该条目
        if (!nameList.get(position).isShow()) {
            holder.setVisibility(false);
        } else {
            holder.setVisibility(true);
        }
        holder.name.setText(nameList.get(position).getName());
        // The box itself takes no taps, so only the row listener below changes it, which keeps the
        // box and the checked flag in step.
        holder.radioButton.setClickable(false);

        QualityContact mContact = nameList.get(position);
        // A header shows only where this row is the first visible one with its letter. For
        // example, with row 0 "a" hidden and row 1 "a" shown, the lookup returns 1, so row 1 gets
        // "A" and row 0 none.
        int section = getPositionForSection(mContact.getFirstLetter());
        if (position == section) {
            holder.initial.setVisibility(View.VISIBLE);
            holder.initial.setText(mContact.getFirstLetter().toUpperCase());
        } else {
            holder.initial.setVisibility(View.GONE);
        }

        // 判断checkBox是不是选中
        if (!mContact.isChecked()) { // 未选中
            holder.radioButton.setChecked(false);
        } else { // 选中
            holder.radioButton.setChecked(true);
            // Remembering a row bound as checked lets single-choice mode clear it on the next tap
            // elsewhere, even before any tap happened.
            frontPosition = position;
        }

        // 设置点击事件
        holder.linkeItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (flag) { // 单选
                    // 判断缓存的position是不是自己本身
                    if (frontPosition != null && frontPosition != position) {
                        nameList.get(frontPosition).setChecked(false);
                        LinkAdapter.this.notifyItemChanged(frontPosition); // 更新上一个条目的数据，更新数据源
                    }
                }
                // 在当前位置进行点击就把这个条目的值置反
                if (nameList.get(position).isChecked()) {// 点击过
                    holder.radioButton.setChecked(false); // 设置外观去掉选中
                    nameList.get(position).setChecked(false); // 更新数据源
                } else {
                    holder.radioButton.setChecked(true); // 设置外观
                    nameList.get(position).setChecked(true); // 更新数据源
                }
                frontPosition = position; // 保存上次点击位置

            }
        });
    }

    @Override
    public int getItemCount() {
        return nameList != null ? nameList.size() : 0;
    }

    /**
     * 返回该首字母在可见条目中第一次出现的位置，没有则返回-1
     */
    public int getPositionForSection(String ascll) {
        // Matching ignores case and skips hidden rows; -1 never equals a row position, so then no
        // header is drawn.
        for (int i = 0; i < getItemCount(); i++) {
            if (ascll.equalsIgnoreCase(nameList.get(i).getFirstLetter()) && nameList.get(i).isShow()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 检索数据
     */
    public void search(String str) {
        for (int i = 0; i < getItemCount(); i++) {
            String name = nameList.get(i).getName();  // 获取名字
            // Name matching is case-sensitive but the letter test is not. For "B", a name "bill"
            // with letter "b" stays shown through the letter test.
            if (str != null && !str.isEmpty()) {

                if (name.contains(str) || nameList.get(i).getFirstLetter().equalsIgnoreCase(str)) { // 找到了 索引字母也满足条件
                    nameList.get(i).setShow(true); // 显示
                } else {
                    nameList.get(i).setShow(false); // 不显示
                }
            } else {
                // str是null或者空 显示所有条目
                nameList.get(i).setShow(true); // 显示
            }
        }
        // The rebind is what collapses or restores rows, since visibility is applied in
        // onBindViewHolder.
        LinkAdapter.this.notifyDataSetChanged(); // 数据源改变 刷新recycleView
    }

    @Override
    public void onClick(View view) {

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView initial; // 首字母
        CheckBox radioButton; // 单选框
        RelativeLayout linkeItem; // 条目布局

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.linkman_list_name);
            radioButton = itemView.findViewById(R.id.linkman_list_pull_down);
            linkeItem = itemView.findViewById(R.id.linkman_list_item_rl);
            initial = itemView.findViewById(R.id.linkman_list_initial);
        }

        /**
         * 显示或隐藏条目
         */
        public void setVisibility(boolean ishow) {
            // GONE alone still leaves space in a RecyclerView, so the size is zeroed too. Both
            // branches set every value because holders are reused, and the change takes effect
            // only through setLayoutParams.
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
