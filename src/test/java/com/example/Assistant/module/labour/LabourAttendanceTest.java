/*
 * Checks the project-wide attendance list, paged newest first, and one worker's attendance
 * narrowed by a start and end date. stored counts matching Store rows by project, optionally by
 * worker and to today only, so each expected row count follows from the seed data.
 */
package com.example.Assistant.module.labour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.example.Assistant.R;
import com.example.Assistant.common.picviewer.PicViewerActivity;
import com.example.Assistant.module.labour.roster.LabourAllAttendRecordActivity;
import com.example.Assistant.module.labour.roster.LabourAttendRecordActivity;
import com.example.Assistant.module.labour.roster.LabourRosterListActivity;
import com.example.Assistant.module.labour.roster.LabourUserInfoActivity;

import org.junit.Test;

import java.util.Map;

import stubserver.Store;

/** One worker's attendance and the project's attendance. */
public class LabourAttendanceTest extends LabourTest {

    /**
     * The same recycler id serves both attendance screens.
     */
    private static final int LIST = R.id.labour_attend_record_recycler_view;

    /** The stored attendance of a project (and of one worker, when given; today's only, when asked). */
    private static int stored(String officeId, String builderId, boolean today) {
        int n = 0;
        for (Map<String, Object> row : Store.records("attendance")) {
            // Integer.valueOf(0).equals leaves rows with no "day" uncounted instead of failing on
            // unboxing.
            n += officeId.equals(row.get("officeId")) && (builderId == null || builderId.equals(row.get("builderId")))
                    && (!today || Integer.valueOf(0).equals(row.get("day"))) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void pagesThroughTheProjectsAttendanceNewestFirst() {
        LabourAllAttendRecordActivity all = fromPeopleTab(R.id.person_open_attendance_record, LabourAllAttendRecordActivity.class);
        // The first page holds 10 rows, and the project-wide view hides the date filter.
        waitUntil(() -> rows(all, LIST) == 10);
        assertEquals(View.GONE, all.findViewById(R.id.labour_attend_record_select_time_layout).getVisibility());
        View first = row(all, LIST, 0);
        assertEquals("马超", text(first, R.id.item_labour_attend_record_name));
        assertEquals("出", text(first, R.id.item_labour_attend_record_state));

        int total = stored("1", null, false);
        // Pages keep loading until every stored row of project 1 is shown; each round waits for
        // the count to grow.
        while (rows(all, LIST) < total) {
            int before = rows(all, LIST);
            loadMore(all, R.id.labour_attend_record_refresh_layout);
            waitUntil(() -> rows(all, LIST) > before);
        }
        assertEquals(total, rows(all, LIST));
        // A name with no records in project 1 must not appear.
        assertFalse(screenText(all).contains("陈刚"));
    }

    @Test
    public void showsOneWorkersAttendanceFilteredByDate() {
        LabourUserInfoActivity info = worker(fromPeopleTab(R.id.person_open_roster, LabourRosterListActivity.class), "张伟");
        LabourAttendRecordActivity attend = go(info, R.id.labour_user_info_labour_attend, LabourAttendRecordActivity.class);
        // Before any filter the list holds all of worker "1"'s records.
        waitUntil(() -> rows(attend, LIST) == stored("1", "1", false));

        // The picker opens on today; once both ends are set only today's records are left.
        choose(attend, R.id.labour_attend_record_start_time, "确定");
        // Setting only the start date leaves the list unchanged.
        assertEquals(stored("1", "1", false), rows(attend, LIST));
        choose(attend, R.id.labour_attend_record_end_time, "确定");
        // Once the end date is also today, only today's records remain.
        waitUntil(() -> rows(attend, LIST) == stored("1", "1", true));

        row(attend, LIST, 0).findViewById(R.id.item_labour_attend_photo).performClick();
        Intent viewer = shadowOf(attend).getNextStartedActivity();
        assertEquals(PicViewerActivity.class.getName(), viewer.getComponent().getClassName());
        // The photo opens PicViewerActivity on the stored capture image.
        assertTrue(viewer.getStringArrayListExtra("data").get(0).endsWith("/labour/capture/seed.png"));
    }
}
