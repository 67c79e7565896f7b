/*
 * Drives the team list and a team's roster. It checks the counts shown for a team, adding a team
 * by name with empty and duplicate names refused, and deleting by long press with a team that
 * still has people refused. It also covers exiting a whole team. Headcounts are compared with
 * members, which counts the Store's workers at the moment of the call, so expected values follow
 * the Store's state. longPressAndDelete sends raw touch events and then clicks the first item of
 * the popup list it finds.
 */
package com.example.Assistant.module.labour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.Assistant.R;
import com.example.Assistant.module.labour.team.LabourTeamListActivity;
import com.example.Assistant.module.labour.team.LabourTeamRosterListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import stubserver.Store;

/** Teams, a team's roster and the team's exit. */
public class LabourTeamTest extends LabourTest {

    private static final int LIST = R.id.labour_team_list_recycler_view;

    /** How many workers of a team are on site, by the stand-in's records. */
    private static int members(String teamId) {
        int n = 0;
        for (Map<String, Object> worker : Store.records("workers")) {
            // A worker counts only when both teamId matches and isStop is "0"; a missing field
            // counts as no match.
            n += teamId.equals(worker.get("teamId")) && "0".equals(worker.get("isStop")) ? 1 : 0;
        }
        return n;
    }

    /** Presses a row as long as a long press lasts, then lets go, and deletes from the popup it opens. */
    private static PopupWindow longPressAndDelete(View row) {
        long down = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Lets time pass beyond the tap timeout plus the long-press timeout, with 100 ms spare, so
        // the row sees a long press rather than a tap before the up event.
        later(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100);
        // The up event reuses the down time so both events belong to one gesture.
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        settle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View view = popup.getContentView();
        // Descends through each first child until the ListView holding the popup's items is
        // reached.
        while (!(view instanceof ListView)) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        ((ListView) view).performItemClick(null, 0, 0);
        settle();
        return popup;
    }

    @Test
    public void listsAddsAndDeletesTeams() {
        LabourTeamListActivity teams = fromPeopleTab(R.id.person_open_team_manager, LabourTeamListActivity.class);
        waitUntil(() -> rows(teams, LIST) == 3);
        View steel = row(teams, LIST, 1);
        assertEquals("钢筋班", text(steel, R.id.item_labour_team_name));
        // The headcount shown must equal the Store's count of present workers in team "2" at this
        // moment.
        assertEquals(String.valueOf(members("2")), text(steel, R.id.item_labour_team_headcount));
        assertEquals("1", text(steel, R.id.item_labour_team_attend_number));
        assertEquals("0", text(steel, R.id.item_labour_team_attend_rate));

        teams.findViewById(R.id.actionbar_right_layout).performClick();
        enter("");
        expectTip("请输入班组名称");
        enter("油漆班");
        expectTip("添加成功");
        // One second is let pass after the add so the list can reload before its rows are counted.
        later(1000);
        waitUntil(() -> rows(teams, LIST) == 4);
        // The new team is stored with officeId "1".
        assertEquals("1", record("teams", "teamName", "油漆班").get("officeId"));
        teams.findViewById(R.id.actionbar_right_layout).performClick();
        enter("油漆班");
        expectTip("班组名称已存在");

        // The activity queued before the long press is kept, so the check after it proves the long
        // press opened no screen.
        Intent opened = shadowOf(teams).peekNextStartedActivity();
        PopupWindow popup = longPressAndDelete(row(teams, LIST, 3));
        assertSame(opened, shadowOf(teams).peekNextStartedActivity());
        expectTip("删除成功");
        assertFalse(popup.isShowing());
        assertEquals(3, rows(teams, LIST));
        assertNull(record("teams", "teamName", "油漆班"));
        // The first team still has workers, so its delete is refused and the list keeps 3 rows.
        longPressAndDelete(row(teams, LIST, 0));
        expectTip("班组内还有人员，不能删除");
        assertEquals(3, rows(teams, LIST));

        row(teams, LIST, 1).performClick();
        LabourTeamRosterListActivity roster = next(teams, LabourTeamRosterListActivity.class);
        // The team's id "2" reaches its roster as the "id" string extra.
        assertEquals("2", roster.getIntent().getStringExtra("id"));
        assertTrue(screenText(roster).contains("钢筋班花名册"));
    }

    @Test
    public void exitsAWholeTeam() {
        LabourTeamListActivity teams = fromPeopleTab(R.id.person_open_team_manager, LabourTeamListActivity.class);
        waitUntil(() -> rows(teams, LIST) == 3);
        row(teams, LIST, 1).performClick();
        LabourTeamRosterListActivity roster = next(teams, LabourTeamRosterListActivity.class);
        // The count is taken before the exit because members("2") drops to 0 afterwards, and the
        // success tip must name the old count.
        int count = members("2");
        assertEquals(count, rows(roster, R.id.labour_roster_list_recycler_view));
        choose(roster, R.id.actionbar_right_layout, "班组退场");
        tapInDialog("确定");
        expectTip("退场成功，共" + count + "人");
        waitWhileTimePasses(roster::isFinishing);
        assertEquals(0, members("2"));

        // The team list is still open under the closed roster, so the same row opens a new, now
        // empty roster.
        row(teams, LIST, 1).performClick();
        LabourTeamRosterListActivity empty = next(teams, LabourTeamRosterListActivity.class);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.labour_roster_list_no_data).getVisibility());
        choose(empty, R.id.actionbar_right_layout, "班组退场");
        tapInDialog("确定");
        expectTip("所选人员均已退场");
        // Even one second after the refusal, the empty roster must still be open.
        later(1000);
        assertFalse(empty.isFinishing());
    }
}
