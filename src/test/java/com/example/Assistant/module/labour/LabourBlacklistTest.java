package com.example.Assistant.module.labour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.module.labour.roster.LabourBadRecordActivity;
import com.example.Assistant.module.labour.roster.LabourBlacklistActivity;
import com.example.Assistant.module.labour.roster.LabourRosterListActivity;
import com.example.Assistant.module.labour.roster.LabourUserInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Store;

/** L14, L15: a worker's bad records and blacklisting, the blacklist. */
public class LabourBlacklistTest extends LabourTest {

    /** Types into the last input dialog opened and confirms it. */
    static void enter(String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        Dialog dialog = dialogs.get(dialogs.size() - 1);
        for (int i = dialogs.size() - 1; dialog.findViewById(R.id.dialog_edit_text) == null; i--) {
            dialog = dialogs.get(i);
        }
        ((TextView) dialog.findViewById(R.id.dialog_edit_text)).setText(text);
        dialog.findViewById(R.id.dialog_edit_text_confirm).performClick();
        settle();
    }

    /** Waits until a tip or prompt with this text has shown (tips close themselves after a second). */
    static void shown(String text) {
        waitUntil(() -> {
            ArrayList<View> views = new ArrayList<>();
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                dialog.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
            }
            return !views.isEmpty();
        });
    }

    private static int rows(android.app.Activity screen, int list) {
        return LabourAttendanceTest.list(screen, list).getAdapter().getItemCount();
    }

    @Test
    public void showsBadRecordsAndBlacklistsTheWorkerOnce() {
        LabourRosterListActivity roster = fromPeopleTab(R.id.person_open_roster, LabourRosterListActivity.class);
        LabourRosterTest.search(roster, "赵磊");
        LabourAttendanceTest.list(roster, R.id.labour_roster_list_recycler_view).findViewHolderForAdapterPosition(0).itemView.performClick();
        LabourUserInfoActivity info = next(roster, LabourUserInfoActivity.class);
        info.findViewById(R.id.labour_user_info_bad_record).performClick();
        LabourBadRecordActivity bad = next(info, LabourBadRecordActivity.class);
        assertEquals(1, rows(bad, R.id.labour_bad_record_recycler_view));
        assertTrue(screenText(bad).contains("高处作业未系安全带"));

        bad.findViewById(R.id.actionbar_right_layout).performClick();
        enter("未戴安全帽");
        shown("添加成功");
        waitUntil(() -> rows(bad, R.id.labour_bad_record_recycler_view) == 2);
        assertTrue(screenText(bad).indexOf("未戴安全帽") < screenText(bad).indexOf("高处作业未系安全带"));
        int listed = 0;
        for (Map<String, Object> row : Store.records("blacklist")) {
            listed += "4".equals(row.get("builderId")) && "0".equals(row.get("removed")) ? 1 : 0;
        }
        assertEquals(1, listed);

        bad.findViewById(R.id.actionbar_right_layout).performClick();
        enter("重复");
        shown("该人员已在黑名单中");
        assertEquals(2, rows(bad, R.id.labour_bad_record_recycler_view));
    }

    @Test
    public void searchesAndRemovesFromTheBlacklist() {
        LabourBlacklistActivity blacklist = fromPeopleTab(R.id.person_open_blacklist, LabourBlacklistActivity.class);
        assertEquals(2, rows(blacklist, R.id.labour_blacklist_recycler_view));
        ((TextView) blacklist.findViewById(R.id.labour_blacklist_search_edit_text)).setText("何");
        blacklist.findViewById(R.id.labour_blacklist_search_btn).performClick();
        waitUntil(() -> rows(blacklist, R.id.labour_blacklist_recycler_view) == 1);
        assertTrue(screenText(blacklist).contains("原因：酒后进场"));

        LabourAttendanceTest.list(blacklist, R.id.labour_blacklist_recycler_view).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.item_labour_blacklist_remove_btn).performClick();
        tap("移除");
        shown("移除成功");
        assertEquals(0, rows(blacklist, R.id.labour_blacklist_recycler_view));
        assertEquals("1", record("blacklist", "id", "3").get("removed"));
    }
}
