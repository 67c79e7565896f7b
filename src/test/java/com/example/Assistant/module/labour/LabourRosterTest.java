/*
 * Checks the roster screen against the workers the Store holds: a first page of ten rows then
 * three more, name search with and without a match, batch exit through selection mode and the
 * departed list, and export to an .xls file. Each test signs in afresh through fromPeopleTab and
 * reads the list through the shared rows and names helpers.
 */
package com.example.Assistant.module.labour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.module.labour.roster.LabourRosterListActivity;
import com.example.Assistant.utils.FileUtils;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The roster, its search and pages, departed workers, batch exit and export. */
public class LabourRosterTest extends LabourTest {

    /**
     * Every row count and row lookup in this class goes through this list id.
     */
    private static final int LIST = R.id.labour_roster_list_recycler_view;

    @Test
    public void pagesAndSearchesTheRoster() {
        LabourRosterListActivity roster = fromPeopleTab(R.id.person_open_roster, LabourRosterListActivity.class);
        // The first page holds 10 rows. Loading more brings it to 13, and 冯军 is not among them; he
        // appears later in the departed list.
        waitUntil(() -> rows(roster, LIST) == 10);
        assertTrue(names(roster).startsWith("罗斌 林燕 高翔 马超 "));
        loadMore(roster, R.id.labour_roster_list_refresh_layout);
        waitUntil(() -> rows(roster, LIST) == 13);
        assertFalse(names(roster).contains("冯军"));

        search(roster, "张");
        assertEquals("张伟 ", names(roster));
        EditText edit = roster.findViewById(R.id.labour_roster_list_search_edit_text);
        edit.setText("不存在");
        // This search is fired from the keyboard's search action, whereas search() presses the
        // button.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> roster.findViewById(R.id.labour_roster_list_no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(roster, LIST));
    }

    @Test
    public void exitsSelectedWorkersWhoThenShowAsDeparted() {
        LabourRosterListActivity roster = fromPeopleTab(R.id.person_open_roster, LabourRosterListActivity.class);
        // Switches the roster into selection mode; confirming with nobody checked is refused with
        // a tip.
        choose(roster, R.id.actionbar_right_layout, "人员退场");
        roster.findViewById(R.id.labour_roster_person_bow_out_with_confirm).performClick();
        expectTip("请选择退场人员");
        for (int i = 0; i < 2; i++) {
            row(roster, LIST, i).findViewById(R.id.item_labour_roster_check_box).performClick();
        }
        TextView counter = roster.findViewById(R.id.labour_roster_selected_number);
        assertEquals("已选择2人", counter.getText().toString());
        roster.findViewById(R.id.labour_roster_person_bow_out_with_confirm).performClick();
        expectTip("退场成功，共2人");
        // After the exit the list reloads to 10 rows without 罗斌, one of the two checked rows.
        waitWhileTimePasses(() -> rows(roster, LIST) == 10 && !names(roster).contains("罗斌"));
        assertEquals("1", record("workers", "name", "林燕").get("isStop"));

        choose(roster, R.id.actionbar_right_layout, "查看退场人员");
        LabourRosterListActivity departed = next(roster, LabourRosterListActivity.class);
        assertTrue(screenText(departed).contains("已退场人员"));
        assertEquals(View.GONE, departed.findViewById(R.id.actionbar_right_layout).getVisibility());
        // The departed list holds 4 rows: the two just exited, 罗斌 and 林燕, and two others, among
        // them 冯军.
        assertEquals(4, rows(departed, LIST));
        assertTrue(names(departed).contains("罗斌") && names(departed).contains("冯军"));

        // The original roster is still live behind the departed screen, and check-all there
        // selects its 10 current rows.
        roster.findViewById(R.id.labour_roster_check_all).performClick();
        assertEquals("已选择10人", counter.getText().toString());
    }

    @Test
    public void exportsThePresentRoster() throws Exception {
        LabourRosterListActivity roster = fromPeopleTab(R.id.person_open_roster, LabourRosterListActivity.class);
        choose(roster, R.id.actionbar_right_layout, "导出花名册");
        expectTip("文件保存至：");
        // Only files in the app's file folder named 花名册- and ending in .xls are counted, and
        // exactly one is expected.
        File[] files = FileUtils.getFilePath().listFiles((dir, name) -> name.startsWith("花名册-") && name.endsWith(".xls"));
        assertEquals(1, files.length);
        String sheet = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
        // The sheet has 14 lines, one more than the 13 present workers paged in the first test,
        // and it leaves out the departed 冯军.
        assertEquals(14, sheet.split("\n").length);
        assertTrue(sheet.contains("张伟") && sheet.contains("钢筋班") && !sheet.contains("冯军"));
    }
}
