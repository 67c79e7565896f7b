/*
 * Backs a grid of contract images that ends in an add tile. The list always ends with an empty
 * string: add and addAll insert in front of it, getView draws that last slot as the add button,
 * and getPathList copies the list without it. Tapping a thumbnail's remove button deletes that
 * image inside the adapter and then notifies the optional remove listener.
 */
package com.example.Assistant.module.labour.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.Assistant.R;
import com.example.Assistant.common.picviewer.PicViewerActivity;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class LabourContractImageListAdapter extends BaseAdapter {
    private Context context;
    /**
     * The trailing empty entry stands for the add tile, so getCount is one more than the number of
     * images.
     */
    private ArrayList<String> list = new ArrayList<>();
    private View.OnClickListener onAddImageClickListener;
    private View.OnClickListener onRemoveImageClickListener;

    public LabourContractImageListAdapter(Context context) {
        this.context = context;
        // The placeholder is added at construction, so the list is never empty and index size - 1
        // exists for add, addAll and getView.
        list.add("");
    }

    public ArrayList<String> getList() {
        return list;
    }

    public void add(String path) {
        // Example: with ["a", "b", ""], add("c") inserts at index 2, giving ["a", "b", "c", ""].
        list.add(list.size() - 1, path);
        notifyDataSetChanged();
    }

    public void addAll(List<String> list) {
        // The batch keeps its order and goes in before the placeholder, with a single refresh.
        this.list.addAll(this.list.size() - 1, list);
        notifyDataSetChanged();
    }

    public void setOnAddImageClickListener(View.OnClickListener onAddImageClickListener) {
        this.onAddImageClickListener = onAddImageClickListener;
    }

    public void setOnRemoveImageClickListener(View.OnClickListener onRemoveImageClickListener) {
        this.onRemoveImageClickListener = onRemoveImageClickListener;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, so each view starts from the layout's defaults and
        // only the changes below apply.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_labour_contract_image_list, parent, false);
        final ImageView image = (ImageView) view.findViewById(R.id.item_labour_contract_image);
        final QMUIAlphaImageButton remove = (QMUIAlphaImageButton) view.findViewById(R.id.item_labour_contract_image_remove);
        final QMUIAlphaImageButton add = (QMUIAlphaImageButton) view.findViewById(R.id.item_labour_contract_image_add);
        final QMUIRoundRelativeLayout addbg = (QMUIRoundRelativeLayout) view.findViewById(R.id.item_labour_contract_image_add_layout);

        // The last entry is the placeholder for the add button
        if (position == list.size() - 1) {
            // Only the placeholder row shows the add layout and hides the remove button, since it
            // has no image to delete.
            addbg.setVisibility(View.VISIBLE);
            remove.setVisibility(View.GONE);
            add.setOnClickListener(onAddImageClickListener);
        } else {
            // Each image row loads its own path into the thumbnail.
            Glide.with(parent.getContext()).load(list.get(position)).into(image);
            // Removing deletes the path from this list and redraws so every row gets its new
            // position. The remove listener is called afterwards, if one is set, so it sees the
            // already shortened list.
            remove.setOnClickListener(v -> {
                list.remove(position);
                notifyDataSetChanged();
                if (onRemoveImageClickListener != null)
                onRemoveImageClickListener.onClick(v);
            });
            // The viewer receives the paths without the placeholder, so a row's position is also
            // its index in that list.
            image.setOnClickListener(v -> {
                picViewer(position, getPathList());
            });
        }
        return view;
    }

    /**
     * Builds a new ArrayList, so changing the result leaves the adapter's list alone. It then
     * removes the last element, the placeholder; for example, ["a", "b", ""] gives ["a", "b"].
     */
    public ArrayList<String> getPathList() {
        ArrayList<String> paths = new ArrayList<>();
        for (String imgPath : list) {
            paths.add(imgPath);
        }
        paths.remove(paths.size() - 1);
        return paths;
    }

    /**
     * The list is cast to ArrayList to fit putStringArrayListExtra, so it must be an ArrayList;
     * getPathList always returns one.
     */
    public void picViewer(int index, List<String> list) {
        Intent intent = new Intent(context, PicViewerActivity.class);
        intent.putStringArrayListExtra("data", (ArrayList<String>) list);
        intent.putExtra("index", index);
        intent.putExtra("isShowPage", false);
        context.startActivity(intent);
    }
}
