/*
 * Covers a worker's bad records, where adding one also blacklists the worker only once, and the
 * blacklist screen's search and removal. Each step is checked against the screen and the blacklist
 * rows in Store.
 */
package com.example.Assistant.module.labour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.Assistant.R;
import com.example.Assistant.module.labour.roster.LabourBadRecordActivity;
import com.example.Assistant.module.labour.roster.LabourBlacklistActivity;
import com.example.Assistant.module.labour.roster.LabourRosterListActivity;
import com.example.Assistant.module.labour.roster.LabourUserInfoActivity;

import org.junit.Test;

import java.util.Map;

import stubserver.Store;

/** A worker's bad records and blacklisting, the blacklist. */
public class LabourBlacklistTest extends LabourTest {

    @Test
    public void showsBadRecordsAndBlacklistsTheWorkerOnce() {
        LabourUserInfoActivity info = worker(fromPeopleTab(R.id.person_open_roster, LabourRosterListActivity.class), "赵磊");
        LabourBadRecordActivity bad = go(info, R.id.labour_user_info_bad_record, LabourBadRecordActivity.class);
        // One bad record is seeded for this worker.
        assertEquals(1, rows(bad, R.id.labour_bad_record_recycler_view));
        assertTrue(screenText(bad).contains("高处作业未系安全带"));

        bad.findViewById(R.id.actionbar_right_layout).performClick();
        // The entry dialog takes the reason; the new record is listed above the older one.
        enter("未戴安全帽");
        expectTip("添加成功");
        waitUntil(() -> rows(bad, R.id.labour_bad_record_recycler_view) == 2);
        assertTrue(screenText(bad).indexOf("未戴安全帽") < screenText(bad).indexOf("高处作业未系安全带"));
        // Counts active entries, those with removed "0", for builder "4": exactly one is expected.
        int listed = 0;
        for (Map<String, Object> row : Store.records("blacklist")) {
            listed += "4".equals(row.get("builderId")) && "0".equals(row.get("removed")) ? 1 : 0;
        }
        assertEquals(1, listed);

        bad.findViewById(R.id.actionbar_right_layout).performClick();
        enter("重复");
        // A second entry is refused with a tip, and the list stays at two records.
        expectTip("该人员已在黑名单中");
        assertEquals(2, rows(bad, R.id.labour_bad_record_recycler_view));
    }

    @Test
    public void searchesAndRemovesFromTheBlacklist() {
        LabourBlacklistActivity blacklist = fromPeopleTab(R.id.person_open_blacklist, LabourBlacklistActivity.class);
        // Two workers are on the blacklist at the start.
        assertEquals(2, rows(blacklist, R.id.labour_blacklist_recycler_view));
        type(blacklist, R.id.labour_blacklist_search_edit_text, "何");
        blacklist.findViewById(R.id.labour_blacklist_search_btn).performClick();
        // Searching on one character narrows the list to a single worker.
        waitUntil(() -> rows(blacklist, R.id.labour_blacklist_recycler_view) == 1);
        assertTrue(screenText(blacklist).contains("原因：酒后进场"));

        row(blacklist, R.id.labour_blacklist_recycler_view, 0).findViewById(R.id.item_labour_blacklist_remove_btn).performClick();
        tapInDialog("移除");
        expectTip("移除成功");
        assertEquals(0, rows(blacklist, R.id.labour_blacklist_recycler_view));
        // Removal marks record 3 with removed "1" rather than dropping the row.
        assertEquals("1", record("blacklist", "id", "3").get("removed"));
    }
}
