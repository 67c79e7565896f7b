/*
 * Shows the people added to a training record as rows with name, formatted ID number, grade and a
 * qualified/unqualified label. With edit mode on, tapping the grade opens a text dialog, tapping
 * the label opens a two-item bottom sheet, and tapping cancel removes the person. Each change is
 * written straight into the LabourUser list passed to setList, so the caller sees the edits
 * without a separate save step. With edit mode off, the cancel button is hidden and the label
 * loses its drawables.
 */
package com.example.Assistant.module.labour.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.Assistant.R;
import com.example.Assistant.dialog.DialogUtil;
import com.example.Assistant.module.labour.entity.LabourUser;
import com.example.Assistant.utils.CommonUtil;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.Arrays;
import java.util.List;

public class LabourEducateAddPersonListAdaper extends RecyclerView.Adapter<LabourEducateAddPersonListAdaper.ViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied: grade, qualified and removal changes made here change the
     * caller's list.
     */
    private List<LabourUser> list;
    private OnCancelClickListener onCancelClickListener;
    /**
     * Read only while rows are bound; setEdit does not call notifyDataSetChanged, so a change
     * applies to rows bound afterwards.
     */
    private boolean isEdit = true;

    public LabourEducateAddPersonListAdaper(Context context) {
        this.context = context;
    }

    public void setList(List<LabourUser> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnCancelClickListener(OnCancelClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public LabourEducateAddPersonListAdaper.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_labour_educate_add_person_list, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final LabourUser data = list.get(position);

        holder.name.setText(data.getName());
        holder.idno.setText(CommonUtil.idnoFormat(data.getIdno()));
        // Shows "合格" (qualified) when the flag is true and "不合格" (not qualified) otherwise.
        holder.isQualified.setText(data.isQualified() ? "合格" : "不合格");
        holder.grade.setText(data.getGrade());

        if (isEdit) {
            holder.grade.setOnClickListener(v -> {
                DialogUtil.showEditTextDialog(context, data.getName() + "-分数", "请输入得分（整数或一位小数）", (dialog, text) -> {
                    // Input is checked in two steps: it must parse as a double, then lie in 0 to
                    // 100 inclusive. On either failure a toast appears and the dialog stays open
                    // because dismiss is skipped.
                    if (!CommonUtil.isDouble(text)) {
                        Toast.makeText(context, "输入不合法", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    double val = Double.valueOf(text);
                    if (val < 0 || val > 100) {
                        Toast.makeText(context, "输入不合法", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    dialog.dismiss();
                    // The value is put through CommonUtil.formatDouble with one decimal place,
                    // then stored as a string on the list item and shown in the row.
                    String grade = String.valueOf(CommonUtil.formatDouble(val, 1));
                    list.get(position).setGrade(grade);
                    holder.grade.setText(grade);
                });
            });

            holder.isQualified.setChangeAlphaWhenPress(true);
            holder.isQualified.setOnClickListener(v -> {
                List<String> items = Arrays.asList("合格", "不合格");
                DialogUtil.bottomListSheet(context, "请选择是否合格", items, (dialog, itemView, index, text) -> {
                    dialog.dismiss();
                    // Sheet index 0 is the "合格" option, so the flag is simply index == 0 and index
                    // 1 stores false.
                    list.get(position).setQualified(index == 0);
                    holder.isQualified.setText(index == 0 ? "合格" : "不合格");
                });
            });

            holder.cancel.setOnClickListener(v -> {
                // The entry is removed before the listener is told, then every row is redrawn. The
                // listener gets the removed item and the position it had.
                list.remove(position);
                onCancelClickListener.onCancelClick(data, position);
                notifyDataSetChanged();
            });
        } else {
            holder.cancel.setVisibility(View.GONE);
            // In read-only mode the label has its compound drawables cleared, so it shows text
            // alone.
            holder.isQualified.setCompoundDrawables(null, null, null, null);
        }
    }

    public int getItemCount() {
        // Before setList is called the list is null, which counts as zero rows.
        return list != null ? list.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView idno;
        TextView grade;
        QMUIRoundButton isQualified;
        QMUIAlphaImageButton cancel;

        public ViewHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.item_labour_educate_add_person_list_name);
            idno = itemView.findViewById(R.id.item_labour_educate_add_person_list_idno);
            grade = itemView.findViewById(R.id.item_labour_educate_add_person_list_grade);
            isQualified = itemView.findViewById(R.id.item_labour_educate_add_person_list_is_qualified);
            cancel = itemView.findViewById(R.id.item_labour_educate_add_person_list_cancel);
        }
    }

    /**
     * Callback fired after a row has been removed from this adapter's list.
     */
    public interface OnCancelClickListener {
        void onCancelClick(LabourUser data, int position);
    }
}
