/*
 * Shows a read-only grid of existing contract images. It reuses the editable image layout but
 * hides the add tile and the remove button. Tapping a thumbnail opens the picture viewer at that
 * image, with the whole list.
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

public class LabourContractPreiousImageListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference; setList replaces it and redraws, and a null list gives zero items.
     */
    private List<String> list = new ArrayList<>();

    public LabourContractPreiousImageListAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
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
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_labour_contract_image_list, parent, false);
        final ImageView image = (ImageView) view.findViewById(R.id.item_labour_contract_image);
        final QMUIAlphaImageButton remove = (QMUIAlphaImageButton) view.findViewById(R.id.item_labour_contract_image_remove);
        final QMUIRoundRelativeLayout addLay = (QMUIRoundRelativeLayout) view.findViewById(R.id.item_labour_contract_image_add_layout);
        // Both editing controls are hidden on every row, so nothing in this grid changes the list.
        addLay.setVisibility(View.GONE);
        remove.setVisibility(View.GONE);
        Glide.with(context).load(list.get(position)).into(image);
        // The adapter's own list goes to the viewer, so each position matches its index there.
        image.setOnClickListener(v -> picViewer(position, list));
        return view;
    }

    /**
     * Because of the cast, the list given to setList must be an ArrayList, or opening the viewer
     * throws.
     */
    public void picViewer(int index, List<String> list) {
        Intent intent = new Intent(context, PicViewerActivity.class);
        intent.putStringArrayListExtra("data", (ArrayList<String>) list);
        intent.putExtra("index", index);
        intent.putExtra("isShowPage", false);
        context.startActivity(intent);
    }
}
