/*
 * Lists people with an upload status label, phone, remark and photo, and opens a person detail
 * screen on tap. The Context passed to the constructor is used both for Glide image loading and
 * for starting the detail activity. setList replaces the backing list and rebinds all rows;
 * getList returns that same list reference.
 */
package com.example.Assistant.Messages.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.Assistant.R;
import com.example.Assistant.module.labour.entity.LabourUser;
import com.example.Assistant.module.labour.roster.LabourUserInfoActivity;
import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import java.util.List;

public class PersonStatusReportAdapter extends RecyclerView.Adapter<PersonStatusReportAdapter.ViewHolder> {

    private List<LabourUser> list;
    private Context context;

    public void setList(List<LabourUser> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<LabourUser> getList() {
        // Returns the list from the last setList call, or null before any call.
        return list;
    }

    public PersonStatusReportAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_person_status_report, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LabourUser user = list.get(position);

        // "0" and "1" each map to their own label, and any other value, including null, falls to
        // the third label. equals is called on the constants, so a null status does not throw.
        String zt = "0".equals(user.getStUp()) ? "未上传" : "1".equals(user.getStUp()) ? "已上传" : "上传失败";
        // The name is followed by the status label in parentheses.
        holder.name.setText(String.format("%s(%s)", user.getName(), zt));
        // A null phone or remark prints as empty text after its prefix rather than the word
        // "null".
        holder.phone.setText(String.format("电话：%s", user.getPhone() != null ? user.getPhone() : ""));
        holder.remark.setText(String.format("备注：%s", user.getRemarks() != null ? user.getRemarks() : ""));
        Glide.with(context).load("http://" + user.getPhoto()).error(R.mipmap.xiangmuguanli).into(holder.photo);
        holder.root.setOnClickListener(v -> {
            // The detail screen receives only the person's id, under the key "id".
            Intent intent = new Intent(context, LabourUserInfoActivity.class);
            intent.putExtra("id", user.getId());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        QMUIAlphaLinearLayout root;
        QMUIRadiusImageView2 photo;
        TextView name;
        TextView phone;
        TextView remark;


        public ViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.item_person_status_report_root);
            photo = itemView.findViewById(R.id.item_person_status_report_photo);
            name = itemView.findViewById(R.id.item_person_status_report_name);
            phone = itemView.findViewById(R.id.item_person_status_report_phone);
            remark = itemView.findViewById(R.id.item_person_status_report_remark);
        }
    }
}
