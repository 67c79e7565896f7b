/*
 * Checks the labour dashboard against figures recomputed from Store's workers and attendance
 * records: the on-site total, today's attendance and its rate, the work types, the regions, and
 * the week and month lines. onSite collects distinct values of one worker field, optionally only
 * for given ids. attended collects the ids of workers who clocked in within a number of days, so
 * each expected count follows from the seed data rather than a fixed number.
 */
package com.example.Assistant.module.labour;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.example.Assistant.R;
import com.example.Assistant.module.labour.roster.LabourAnalyseActivity;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import org.junit.Test;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import stubserver.Store;

/** The dashboard's day, week and month figures, from the stored workers and attendance. */
public class LabourAnalyseTest extends LabourTest {

    /** Values of the stored workers of project 1 on site (name, native place or work type). */
    private static Set<Object> onSite(String key, Set<Object> ids) {
        // A set counts each value once: two workers of the same work type give one entry.
        Set<Object> values = new HashSet<>();
        for (Map<String, Object> worker : Store.records("workers")) {
            // Blank values are skipped, and a null ids set applies no id filter.
            if ("1".equals(worker.get("officeId")) && "0".equals(worker.get("isStop")) && !"".equals(worker.get(key))
                    && (ids == null || ids.contains(worker.get("id")))) {
                values.add(worker.get(key));
            }
        }
        return values;
    }

    /** The workers of project 1 who clocked in at most this many days ago. */
    private static Set<Object> attended(int days) {
        Set<Object> ids = new HashSet<>();
        for (Map<String, Object> row : Store.records("attendance")) {
            // "day" counts days back from today, so attended(0) keeps only today's rows and
            // attended(6) a week's.
            if ("1".equals(row.get("officeId")) && (Integer) row.get("day") <= days) {
                ids.add(row.get("builderId"));
            }
        }
        return ids;
    }

    /**
     * The line chart's first data set; it is read again after each range switch.
     */
    private static IDataSet<?> line(LabourAnalyseActivity analyse) {
        return ((LineChart) analyse.findViewById(R.id.abour_analyse_yg_line_chart)).getData().getDataSetByIndex(0);
    }

    @Test
    public void showsTheDayWeekAndMonthFigures() {
        LabourAnalyseActivity analyse = fromPeopleTab(R.id.person_open_attendance_statistics, LabourAnalyseActivity.class);
        waitUntil(() -> text(analyse, R.id.abour_analyse_sum_number).length() > 0);
        int sum = onSite("id", null).size();
        int today = onSite("id", attended(0)).size();
        assertEquals(String.valueOf(sum), text(analyse, R.id.abour_analyse_sum_number));
        assertEquals(String.valueOf(today), text(analyse, R.id.abour_analyse_attend_number));
        // The rate is truncated, not rounded: 7 present out of 9 gives 77.7, shown as "77%".
        assertEquals((int) (today * 100.0 / sum) + "%", text(analyse, R.id.abour_analyse_attend_rate_text));

        // One work type per list row, line point and bar.
        int works = onSite("workName", null).size();
        assertEquals(works, rows(analyse, R.id.abour_analyse_work_list));
        assertEquals(works, line(analyse).getEntryCount());
        assertEquals(works, ((BarChart) analyse.findViewById(R.id.abour_analyse_work_bar_chart)).getData().getDataSetByIndex(0).getEntryCount());
        assertEquals(onSite("nativePlace", null).size(), rows(analyse, R.id.labour_analyse_region_list));
        analyse.findViewById(R.id.labour_analyse_region_more_btn).performClick();
        // Tapping "more" hides its own button.
        assertEquals(View.GONE, analyse.findViewById(R.id.labour_analyse_region_more_btn).getVisibility());

        analyse.findViewById(R.id.abour_analyse_week_yg_btn).performClick();
        // The week view has 7 points, and index 6, the last, is today.
        waitUntil(() -> line(analyse).getEntryCount() == 7);
        assertEquals(attended(0).size(), (int) line(analyse).getEntryForIndex(6).getY());
        analyse.findViewById(R.id.abour_analyse_month_yg_btn).performClick();
        waitUntil(() -> line(analyse).getEntryCount() == 6);
        // The month view's last point, index 5, counts attendance since the 1st. On the 10th, days
        // up to 9 reach back to the 1st.
        assertEquals(attended(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1).size(), (int) line(analyse).getEntryForIndex(5).getY());
    }
}
