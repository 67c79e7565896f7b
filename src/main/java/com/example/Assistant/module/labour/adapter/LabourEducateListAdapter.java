/*
 * Lists training records, one row per Educate, showing the name, the training date as yyyy-MM-dd,
 * the person count, the trainer and a type label. The type label is looked up in
 * LabourEducateAddActivity.types by the record's type code, with "暂无" (none) as the fallback when
 * the code is out of range. Tapping a row starts LabourEducateInfoActivity and passes the record's
 * fid under the extra key "id".
 */
package com.example.Assistant.module.labour.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.Assistant.R;
import com.example.Assistant.module.labour.educate.LabourEducateAddActivity;
import com.example.Assistant.module.labour.educate.LabourEducateInfoActivity;
import com.example.Assistant.module.labour.entity.Educate;

import java.text.SimpleDateFormat;
import java.util.List;

public class LabourEducateListAdapter extends RecyclerView.Adapter<LabourEducateListAdapter.ViewHolder> {

    private Context context;
    private List<Educate> list;
    /**
     * Shared by every row this adapter binds. getTrainingtime must return a value
     * SimpleDateFormat.format accepts, such as a Date.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    public LabourEducateListAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<Educate> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Empties the current list in place, so a caller holding the same list also sees it empty.
     * With no list set, this only refreshes the view.
     */
    public void clear() {
        if (list != null)
            list.clear();

        notifyDataSetChanged();
    }

    public LabourEducateListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_labour_educate_list, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Educate data = list.get(position);

        holder.name.setText(data.getTrainingname());
        holder.time.setText(String.format("培训时间：%s", sdf.format(data.getTrainingtime())));
        holder.number.setText(String.valueOf(data.getPersonCount()));
        holder.lecturer.setText(data.getTrainer());

        // type codes start at 1
        if (data.getTrainingtypecode() > 0 && data.getTrainingtypecode() <= LabourEducateAddActivity.types.length) {
            // Example: code 1 reads types[0]. Code 0, a negative code or a code above the array
            // length goes to the else branch.
            holder.type.setText(LabourEducateAddActivity.types[data.getTrainingtypecode() - 1]);
        } else {
            holder.type.setText("暂无");
        }

        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, LabourEducateInfoActivity.class);
            intent.putExtra("id", data.getFid());
            context.startActivity(intent);
        });
    }

    public int getItemCount() {
        // A null list counts as zero rows.
        return list != null ? list.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView time;
        TextView number;
        TextView lecturer;
        TextView type;

        public ViewHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.item_labour_educate_list_name);
            time = itemView.findViewById(R.id.item_labour_educate_list_time);
            number = itemView.findViewById(R.id.item_labour_educate_list_number);
            lecturer = itemView.findViewById(R.id.item_labour_educate_list_lecturer);
            type = itemView.findViewById(R.id.item_labour_educate_list_type);
        }
    }
}
