package com.example.Assistant.module.labour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.Assistant.R;
import com.example.Assistant.common.picviewer.PicViewerActivity;
import com.example.Assistant.module.labour.roster.LabourAllAttendRecordActivity;
import com.example.Assistant.module.labour.roster.LabourAttendRecordActivity;
import com.example.Assistant.module.labour.roster.LabourRosterListActivity;
import com.example.Assistant.module.labour.roster.LabourUserInfoActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.util.Map;

import stubserver.Store;

/** L12, L13: one worker's attendance and the project's attendance. */
public class LabourAttendanceTest extends LabourTest {

    static RecyclerView list(Activity screen, int id) {
        return screen.findViewById(id);
    }

    private static int rows(Activity screen) {
        return list(screen, R.id.labour_attend_record_recycler_view).getAdapter().getItemCount();
    }

    /** The stored attendance of a project (and of one worker, when given; today's only, when asked). */
    private static int stored(String officeId, String builderId, boolean today) {
        int n = 0;
        for (Map<String, Object> row : Store.records("attendance")) {
            n += officeId.equals(row.get("officeId")) && (builderId == null || builderId.equals(row.get("builderId")))
                    && (!today || Integer.valueOf(0).equals(row.get("day"))) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void pagesThroughTheProjectsAttendanceNewestFirst() {
        LabourAllAttendRecordActivity all = fromPeopleTab(R.id.person_open_attendance_record, LabourAllAttendRecordActivity.class);
        waitUntil(() -> rows(all) == 10);
        assertEquals(View.GONE, all.findViewById(R.id.labour_attend_record_select_time_layout).getVisibility());
        View first = list(all, R.id.labour_attend_record_recycler_view).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("马超", ((TextView) first.findViewById(R.id.item_labour_attend_record_name)).getText().toString());
        assertEquals("出", ((TextView) first.findViewById(R.id.item_labour_attend_record_state)).getText().toString());

        int total = stored("1", null, false);
        while (rows(all) < total) {
            int before = rows(all);
            ((SmartRefreshLayout) all.findViewById(R.id.labour_attend_record_refresh_layout)).autoLoadMore();
            later(1000);
            waitUntil(() -> rows(all) > before);
            later(1000);
        }
        assertEquals(total, rows(all));
        assertFalse(screenText(all).contains("陈刚"));
    }

    @Test
    public void showsOneWorkersAttendanceFilteredByDate() {
        LabourRosterListActivity roster = fromPeopleTab(R.id.person_open_roster, LabourRosterListActivity.class);
        LabourRosterTest.search(roster, "张伟");
        list(roster, R.id.labour_roster_list_recycler_view).findViewHolderForAdapterPosition(0).itemView.performClick();
        LabourUserInfoActivity info = next(roster, LabourUserInfoActivity.class);
        info.findViewById(R.id.labour_user_info_labour_attend).performClick();
        LabourAttendRecordActivity attend = next(info, LabourAttendRecordActivity.class);
        waitUntil(() -> rows(attend) == stored("1", "1", false));

        // The picker opens on today; once both ends are set only today's records are left.
        attend.findViewById(R.id.labour_attend_record_start_time).performClick();
        tap("确定");
        assertEquals(stored("1", "1", false), rows(attend));
        attend.findViewById(R.id.labour_attend_record_end_time).performClick();
        tap("确定");
        waitUntil(() -> rows(attend) == stored("1", "1", true));

        list(attend, R.id.labour_attend_record_recycler_view).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.item_labour_attend_photo).performClick();
        Intent viewer = shadowOf(attend).getNextStartedActivity();
        assertEquals(PicViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertTrue(viewer.getStringArrayListExtra("data").get(0).endsWith("/labour/capture/seed.png"));
    }
}
