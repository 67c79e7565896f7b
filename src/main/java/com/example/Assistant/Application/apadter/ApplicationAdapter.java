/*
 * A RecyclerView adapter that shows one menu item per name, pairing names and image resource ids
 * by position. Item clicks go to an optional RecyclerViewClick listener. The item count comes from
 * names alone, so bitmapResources must hold at least as many entries or binding throws
 * IndexOutOfBoundsException. The listener can be set or replaced at any time, because each click
 * reads the field when it happens.
 */
package com.example.Assistant.Application.apadter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.Assistant.Application.util.RecyclerViewClick;
import com.example.Assistant.R;

import java.util.List;

public class ApplicationAdapter extends RecyclerView.Adapter<ApplicationAdapter.ViewHolder> {
    /**
     * Public, and the sole source of getItemCount.
     */
    public List<String> names;
    Context context;
    private List<Integer> bitmapResources;
    private RecyclerViewClick mRecyclerClick;

    public ApplicationAdapter(Context context, List<Integer> bitmapResources, List<String> names) {
        this.context = context;
        this.bitmapResources = bitmapResources;
        this.names = names;
    }

    public RecyclerViewClick getmRecyclerClick() {
        return mRecyclerClick;
    }

    public void setmRecyclerClick(RecyclerViewClick mRecyclerClick) {
        this.mRecyclerClick = mRecyclerClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.application_menu_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // The position is captured when the item is bound and is passed to the listener unchanged.
        viewHolder.applicationMentBtn.setText(names.get(position));
        Glide.with(context).load(bitmapResources.get(position)).into(viewHolder.ivApplicationFragmentItem);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, clicks do nothing.
                if (mRecyclerClick != null) {
                    mRecyclerClick.onClick(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView applicationMentBtn;
        ImageView iv_delete;
        ImageView ivApplicationFragmentItem;
        /**
         * The two views are looked up once per inflated item, so binding does not search the view
         * tree again.
         */
        public ViewHolder(View view){
            super(view);
            applicationMentBtn = (TextView)view.findViewById(R.id.application_ment_btn);
            ivApplicationFragmentItem = (ImageView)view.findViewById(R.id.iv_application_fragment_item);
        }
    }
}
