/*
 * Shows one row per age bracket with its head count, its share of a total as a one-decimal
 * percentage, and a progress bar filled to that share. The caller supplies the brackets through
 * setList and the total through setCount, and onBindViewHolder divides each bracket's count by
 * that total at bind time.
 */
package com.example.Assistant.Messages.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.Assistant.Messages.entity.PersonRecordStatistics;
import com.example.Assistant.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class PersonStatisticsAgeAdapter extends RecyclerView.Adapter<PersonStatisticsAgeAdapter.ViewHolder> {

    /**
     * Null until setList is called; getItemCount reports zero rows until then.
     */
    private List<PersonRecordStatistics.PersonRecordAge> list;
    private int Count;

    public void setList(List<PersonRecordStatistics.PersonRecordAge> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Does not call notifyDataSetChanged, so rows already bound keep their old percentage; call it
     * before setList so the refresh uses the new total.
     */
    public void setCount(int count) {
        Count = count;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_person_statistics_age, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PersonRecordStatistics.PersonRecordAge age = list.get(position);
        holder.name.setText(age.getAgeRange());
        // A total of zero or less gives 0 instead of dividing by zero. Example: a count of 4 out
        // of a total of 19 gives 21.052..., which is shown as "21.1%".
        float per = Count > 0 ? (float) age.getCount() / Count * 100 : 0;
        holder.per.setText(formatDouble(per) + "%");
        holder.number.setText(String.valueOf(age.getCount()));
        // The cast truncates, so 21.05 fills the bar to 21 and 99.9 fills it to 99.
        holder.progress.setProgress((int) per);
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    public static String formatDouble(double d) {
        // Built from the exact binary value of the double, so rounding works on that value rather
        // than on its shortest decimal form.
        BigDecimal bg = new BigDecimal(d);
        //保留1位小数，采用四舍五入模式
        return bg.setScale(1, RoundingMode.HALF_UP).toString();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        TextView per;
        TextView number;
        ProgressBar progress;


        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.item_person_statistics_age_name);
            per = (TextView) itemView.findViewById(R.id.item_person_statistics_age_per);
            number = (TextView) itemView.findViewById(R.id.item_person_statistics_age_number);
            progress = (ProgressBar) itemView.findViewById(R.id.item_person_statistics_age_progress);
        }
    }
}
