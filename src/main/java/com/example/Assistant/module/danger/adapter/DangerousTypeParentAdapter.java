/*
 * Displays a two-level list in which each row is a parent type with a name, an expand arrow and an
 * "add child" button. Each expanded row also holds a nested list of its children, shown by
 * DangerousTypeChildAdapter. The caller supplies the rows through setList and the callbacks
 * through setOnItemClickListener. Remove taps from a child list are forwarded to onRemoveClick,
 * and add taps send the parent's pid and name to onAddClick. The open or closed state is stored on
 * each DangerousTypeDetail, so a recycled row shows the right state when it is bound again.
 */
package com.example.Assistant.module.danger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.Assistant.R;
import com.example.Assistant.module.danger.entity.DangerousTypeDetail;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

import java.util.List;

/**
 * 隐患类型编辑父布局 适配器
 */
public class DangerousTypeParentAdapter extends RecyclerView.Adapter<DangerousTypeParentAdapter.ViewHolder> {

    /**
     * Stays null until setList is called, and getItemCount reports zero rows in that case.
     */
    private List<DangerousTypeDetail> list;
    private Context context;
    private OnItemClickListener onItemClickListener;

    /**
     * Keeps the caller's list object itself, so later edits to it appear on the next bind;
     * notifyDataSetChanged rebinds every row.
     */
    public void setList(List<DangerousTypeDetail> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public DangerousTypeParentAdapter(Context context) {
        this.context = context;
    }

    /**
     * Inflates with the parent's context and attachToRoot false, so the RecyclerView adds the row
     * view itself.
     */
    @NonNull
    @Override
    public DangerousTypeParentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dangerous_type_parent, parent, false);

        return new ViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(@NonNull DangerousTypeParentAdapter.ViewHolder holder, final int position) {

        // The click lambdas below capture this item, so toggling writes the open flag back into
        // the data rather than into the view.
        final DangerousTypeDetail detail = list.get(position);
        List<DangerousTypeDetail.Child> childs = detail.getChilds();

        // A new child adapter is built on every bind. When the children are null or empty, the
        // separator is hidden and the adapter is cleared, so a recycled holder does not keep
        // showing another parent's children.
        if (childs != null && childs.size() > 0) {
            holder.childCut.setVisibility(View.VISIBLE);
            holder.childRecyclerView.setHasFixedSize(false);
            holder.childRecyclerView.setNestedScrollingEnabled(false);   //解决嵌套滑动卡顿的问题
            holder.childRecyclerView.setLayoutManager(new LinearLayoutManager(context));

            DangerousTypeChildAdapter adapter = new DangerousTypeChildAdapter();
            // Passes the child's id string straight through; onItemClickListener must be set
            // before any tap, because it is called without a check.
            adapter.setOnItemClickListener(s -> onItemClickListener.onRemoveClick(s));
            adapter.setList(childs);
            holder.childRecyclerView.setAdapter(adapter);
        } else {
            holder.childCut.setVisibility(View.GONE);
            holder.childRecyclerView.setAdapter(null);
        }

        holder.name.setText(detail.getPname());
        // Restores the state from the item: open shows the children with the arrow rotated 90
        // degrees, and closed hides them with the arrow at 0.
        holder.childsLayout.setVisibility(detail.isOpen() ? View.VISIBLE : View.GONE);
        holder.arrow.setRotation(detail.isOpen() ? 90 : 0);

        // String.valueOf turns a pid of 12 into "12", and that string is sent together with the
        // parent name.
        holder.addChild.setOnClickListener(view -> {
            // 传父布局 id
            onItemClickListener.onAddClick(String.valueOf(detail.getPid()), detail.getPname());
        });

        // Flips the flag and updates only this holder's views in place, without notifying the
        // adapter.
        holder.nameLayout.setOnClickListener(view -> {
            detail.setOpen(!detail.isOpen());
            if (detail.isOpen()) {
                holder.childsLayout.setVisibility(View.VISIBLE);
                holder.arrow.setRotation(90);
            } else {
                holder.childsLayout.setVisibility(View.GONE);
                holder.arrow.setRotation(0);
            }
        });
    }

    @Override
    public int getItemCount() {

        return list != null ? list.size() : 0;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        // 父布局 title
        TextView name;
        // 父布局是否展开图标
        ImageView arrow;
        // 父布局
        RelativeLayout nameLayout;
        // 子布局
        LinearLayout childsLayout;
        // 子布局分隔符
        View childCut;
        // 子布局 recyclerView
        RecyclerView childRecyclerView;
        // 添加子布局文字按钮
        QMUIAlphaTextView addChild;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.item_dangerous_type_edit_name);
            arrow = itemView.findViewById(R.id.item_dangerous_type_edit_arrow);
            nameLayout = itemView.findViewById(R.id.item_dangerous_type_edit_name_layout);
            childsLayout = itemView.findViewById(R.id.item_dangerous_type_edit_childs_layout);
            childCut = itemView.findViewById(R.id.item_dangerous_type_edit_child_cut);
            childRecyclerView = itemView.findViewById(R.id.item_dangerous_type_edit_child_recycler_view);
            addChild = itemView.findViewById(R.id.item_dangerous_type_edit_add_child);
        }
    }

    /**
     * Implemented by the screen that owns this adapter, which receives child removals by id and
     * additions by parent id and name.
     */
    public interface OnItemClickListener {
        void onRemoveClick(String id);

        void onAddClick(String id, String name);
    }
}
