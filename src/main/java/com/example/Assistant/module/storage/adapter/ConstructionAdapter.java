/*
 * Binds a list of TechHome entries to rows of a list view, drawing each entry either as a folder
 * (type name and folder icon) or as a file (name, size and an icon picked from its suffix).
 * Callers fill the data through addAll, clear or setList, and getView builds or recycles a row
 * through ViewHolder and then fills it. A tap on a row's root hands that row's TechHome to the
 * registered OnItemClickListener.
 */
package com.example.Assistant.module.storage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.module.storage.entity.TechHome;
import com.qmuiteam.qmui.alpha.QMUIAlphaRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class ConstructionAdapter extends BaseAdapter {

    /**
     * Starts as an empty ArrayList; setList swaps in the caller's own list object, so later addAll
     * and clear change that list directly.
     */
    private List<TechHome> list;
    private Context context;
    private LayoutInflater layoutInflater;
    private OnItemClickListener onItemClickListener;

    public ConstructionAdapter(Context context) {
        list = new ArrayList<>();
        this.context = context;
        layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public List<TechHome> getLists() {
        return list;
    }

    /**
     * Does not call notifyDataSetChanged, so visible rows keep their old content until some later
     * call refreshes the adapter.
     */
    public void setList(List<TechHome> list) {
        this.list = list;
    }

    /**
     * Appends to the current backing list and then refreshes; this needs a non-null list, because
     * only clear checks for null.
     */
    public void addAll(List<TechHome> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Accepts a null backing list and still refreshes, so the view then shows zero rows.
     */
    public void clear() {
        if (list != null) {
            list.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view asks for no views.
        return list == null ? 0 : list.size();
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an id names a row slot, not a stable entry, once the
        // data changes.
        return position;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Holds the row's child views, so findViewById runs once per inflated row and recycled rows
     * reuse the lookups.
     */
    class ViewHolder {
        QMUIAlphaRelativeLayout root;
        ImageView img;
        TextView name;
        TextView memory;
        TextView time;

        public ViewHolder(View itemView) {
            root = itemView.findViewById(R.id.construction_code_item_root);
            img = itemView.findViewById(R.id.construction_code_item_img);
            name = itemView.findViewById(R.id.construction_code_item_name_tv);
            time = itemView.findViewById(R.id.construction_code_item_time_tv);
            memory = itemView.findViewById(R.id.construction_code_item_memory_tv);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_construction_code, null);

            holder = new ViewHolder(convertView);
            // A newly inflated row sets the context to the parent's; the getDrawable calls below
            // use that context to load icons.
            context = parent.getContext();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TechHome model = list.get(position);

        // Folder entries show their type name, the folder icon and an empty size, so a recycled
        // file row does not keep an old size.
        if (!model.isFile()) {
            // 不是文件，按文件夹展示
            holder.name.setText(model.getTypeName());
            holder.img.setBackground(context.getResources().getDrawable(R.mipmap.technical_file1));
            holder.memory.setText("");
        } else {
            holder.name.setText(model.getName());
            holder.memory.setText(model.getSize());
            // Suffixes are compared exactly, with the dot and case included: a suffix of ".PDF"
            // matches none of these branches and gets the generic icon. getSuffixName must not
            // return null for file entries.
            if (model.getSuffixName().equals(".png") || model.getSuffixName().equals(".jpg")
                    || model.getSuffixName().equals(".jpeg")) {
                //是图片文件,展示图片图标
                holder.img.setBackground(context.getResources().getDrawable(R.mipmap.tech_photo));
            } else if (model.getSuffixName().equals(".txt")) {
                holder.img.setBackground(context.getResources().getDrawable(R.mipmap.tech_txt));
            } else if (model.getSuffixName().equals(".docx") || model.getSuffixName().equals(".doc")) {
                holder.img.setBackground(context.getResources().getDrawable(R.mipmap.tech_word));
            } else if (model.getSuffixName().equals(".xls") || model.getSuffixName().equals(".xlsx")) {
                holder.img.setBackground(context.getResources().getDrawable(R.mipmap.tech_excel));
            } else if (model.getSuffixName().equals(".ppt") || model.getSuffixName().equals(".pptx")) {
                holder.img.setBackground(context.getResources().getDrawable(R.mipmap.tech_ppt));
            } else if (model.getSuffixName().equals(".dwg")) {
                holder.img.setBackground(context.getResources().getDrawable(R.mipmap.tech_cad));
            } else if (model.getSuffixName().equals(".pdf")) {
                holder.img.setBackground(context.getResources().getDrawable(R.mipmap.tech_pdf));
            } else {
                holder.img.setBackground(context.getResources().getDrawable(R.mipmap.tech_qita));
            }

        }
        // The creation time is filled for folders and for files alike.
        holder.time.setText(model.getCreateTime());
        // The listener is set again on every bind, so a recycled row reports the entry now at its
        // position, not the one it was first built for.
        holder.root.setOnClickListener(v -> onItemClickListener.onItemClick(model));
        return convertView;
    }

    public interface OnItemClickListener {
        void onItemClick(TechHome item);
    }
}
