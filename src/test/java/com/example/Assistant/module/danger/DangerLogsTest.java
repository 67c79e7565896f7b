/*
 * Drives the danger-source check-log screens under Robolectric: adding a check log from a source's
 * detail, adding one from the log history, and paging the history into one log's detail. Each test
 * reaches its screen from the danger menu through DangerTest.fromMenu, then taps views and
 * dialogs. It checks both the rendered texts and the records the upload left in the stub server's
 * Store. The tall-window qualifier lets the lists lay out enough rows for the getChildAt lookups.
 */
package com.example.Assistant.module.danger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.Assistant.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import stubserver.Store;

/** Add a check log, the log history, one log's detail. */
@Config(qualifiers = "w400dp-h2000dp")
public class DangerLogsTest extends DangerTest {

    /**
     * Failing one sub-item turns its check content row to 不合格, and the saved log gets status "1".
     * Its passed and failed sub-item ids are stored separately, here "2,5" and "3", and the
     * source's own status follows the log's.
     */
    @Test
    public void checkLogOfASourceMarksFailedItemsAndTheSourceFollows() throws Exception {
        DangerousListActivity list = fromMenu(R.id.dangerous_main_source, DangerousListActivity.class);
        waitUntil(() -> screenText(list).contains("1号楼深基坑"));
        tap(list.getWindow().getDecorView(), "1号楼深基坑");
        DangerousSourceDetailActivity detail = next(list, DangerousSourceDetailActivity.class);
        tap(detail.getWindow().getDecorView(), "添加检查日志");
        DangerousAddChcakLogActivity add = next(detail, DangerousAddChcakLogActivity.class);
        RecyclerView items = add.findViewById(R.id.rv_add_dangerous_source_check_content);
        // The check contents load asynchronously, so the test waits for this source's two rows
        // before reading them.
        waitUntil(() -> items.getChildCount() == 2);
        assertEquals("支护结构\n合格\n降排水\n合格\n", texts(items));

        // Tapping a content row opens a dialog listing its sub-items, each with a 合格 and a 不合格
        // button.
        items.getChildAt(0).performClick();
        settle();
        RecyclerView childs = ShadowDialog.getLatestDialog().findViewById(R.id.rv_dialog_check_content_detail);
        assertEquals("支护结构无变形开裂\n合格\n不合格\n坑边堆载符合要求\n合格\n不合格\n", texts(childs));
        // Marks the second sub-item, index 1, as failed; the first stays passed.
        childs.getChildAt(1).findViewById(R.id.tv_item_dialog_check_content_not_qualified).performClick();
        tapInDialog("确定");
        // One failed sub-item is enough for the whole content row to read 不合格.
        assertEquals("支护结构\n不合格\n降排水\n合格\n", texts(items));

        ((TextView) add.findViewById(R.id.et_add_dangerous_source_description)).setText("坑边堆土超高");
        // A temp file with a .png suffix and a few bytes is enough for the image picker to accept.
        File photo = File.createTempFile("check", ".png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        add.findViewById(R.id.iv_add_dangerous_source_select_image).performClick();
        pick(add, photo);
        add.findViewById(R.id.tv_add_dangerous_source_upload).performClick();
        // The upload finishes the activity once the request returns, so time is advanced until
        // isFinishing turns true.
        waitWhileTimePasses(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // The new log is found by its unique remark, not by an id.
        Map<String, Object> log = record("dangerLogs", "remark", "坑边堆土超高");
        assertEquals("1", log.get("status"));
        // Ids are kept as comma-joined strings, one list for passed and one for failed sub-items.
        assertEquals("2,5", log.get("passId"));
        assertEquals("3", log.get("failId"));
        assertEquals("王建国", log.get("checker"));
        // The stored url ends with the picked file's name, which shows the photo went up under
        // that name.
        assertTrue(String.valueOf(log.get("url")).endsWith(photo.getName()));
        // Source 1's status is expected to match the log's "1".
        assertEquals("1", record("dangers", "id", "1").get("status"));
    }

    /**
     * From the history the upload is blocked until a source is picked, and the picker leaves out
     * some sources. Changing the source resets the items, and the saved normal log becomes the
     * history's first row.
     */
    @Test
    public void checkLogFromTheHistoryNeedsAPickedSourceAndShowsUpFirst() {
        DangerousLogListActivity logs = fromMenu(R.id.dangerous_main_log, DangerousLogListActivity.class);
        DangerousAddChcakLogActivity add = go(logs, R.id.actionbar_right_layout, DangerousAddChcakLogActivity.class);
        add.findViewById(R.id.tv_add_dangerous_source_upload).performClick();
        // Uploading with no source chosen only raises a dialog asking for one.
        assertTrue(dialogText().contains("请选择危险源"));

        add.findViewById(R.id.rl_add_dangerous_source_select_dangerous).performClick();
        settle();
        String names = dialogText();
        assertTrue(names.contains("1号塔吊吊装作业") && names.contains("地下室高支模"));
        // 临时看台拆除 and 教学楼基坑 must not be offered in the source picker.
        assertTrue(!names.contains("临时看台拆除") && !names.contains("教学楼基坑"));
        tapInDialog("1号塔吊吊装作业");
        RecyclerView items = add.findViewById(R.id.rv_add_dangerous_source_check_content);
        waitUntil(() -> items.getChildCount() == 1);
        items.getChildAt(0).performClick();
        settle();
        ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_dialog_check_content_detail)).getChildAt(0)
                .findViewById(R.id.tv_item_dialog_check_content_not_qualified).performClick();
        tapInDialog("确定");
        // another source picked: its log starts normal again
        add.findViewById(R.id.rl_add_dangerous_source_select_dangerous).performClick();
        settle();
        tapInDialog("地下室高支模");
        // Waiting for 支撑体系 confirms the second source's contents replaced the first's, including
        // the item failed above.
        waitUntil(() -> texts(items).startsWith("支撑体系"));
        add.findViewById(R.id.tv_add_dangerous_source_upload).performClick();
        // Returning the result makes the history reload with the new log.
        returnResult(add, logs);
        // The single upload brings the stored log count to 14.
        assertEquals(14, Store.records("dangerLogs").size());
        RecyclerView rows = logs.findViewById(R.id.rv_check_logs_list);
        // The reloaded first page holds 10 rows.
        waitUntil(() -> rows.getAdapter().getItemCount() == 10);
        // Row 0 is the new log: source name, 正常, the plan time "每日-0" and today's date as the
        // actual time.
        assertEquals("地下室高支模\n正常\n计划时间：每日-0     实际时间：" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "\n",
                texts(rows.getChildAt(0)));
        // With every item passed, source 4's status stays "0".
        assertEquals("0", record("dangers", "id", "4").get("status"));
    }

    /**
     * The history shows 10 logs, and one load-more adds the last 2. A log's detail groups its
     * sub-items under their check contents, and a log with a photo opens the image viewer.
     */
    @Test
    public void historyIsPagedAndALogShowsItsItemsByCheckContent() {
        DangerousLogListActivity logs = fromMenu(R.id.dangerous_main_log, DangerousLogListActivity.class);
        RecyclerView rows = logs.findViewById(R.id.rv_check_logs_list);
        waitUntil(() -> rows.getAdapter().getItemCount() == 10);
        ((SmartRefreshLayout) logs.findViewById(R.id.check_logs_list_refresh_layout)).autoLoadMore();
        waitUntil(() -> rows.getAdapter().getItemCount() == 12);

        // Row 1 is an abnormal log with a weekly plan on two weekdays.
        assertTrue(texts(rows.getChildAt(1)).startsWith("外墙悬挑脚手架\n异常\n计划时间：每周-星期一,星期四"));
        rows.getChildAt(1).performClick();
        CheckRecordDetailActivity detail = next(logs, CheckRecordDetailActivity.class);
        RecyclerView items = detail.findViewById(R.id.rv_check_content);
        waitUntil(() -> items.getChildCount() == 2);
        String text = screenText(detail);
        assertTrue(text.contains("异常\n检  查  人：李强\n"));
        assertTrue(text.contains("计划时间：每周-星期一,星期四\n") && text.contains("剪刀撑缺失两处"));
        // 架体搭设 reads 不合格 because one of its sub-items failed.
        assertEquals("架体搭设\n不合格\n安全防护\n合格\n", texts(items));
        items.getChildAt(0).performClick();
        settle();
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.rv_dialog_check_content_detail);
        assertEquals("立杆间距符合方案\n合格\n不合格\n剪刀撑设置完整\n合格\n不合格\n", texts(dialog));

        // Row 0 is a log whose detail has a photo.
        rows.getChildAt(0).performClick();
        CheckRecordDetailActivity withPhoto = next(logs, CheckRecordDetailActivity.class);
        waitUntil(() -> screenText(withPhoto).contains("支护与排水正常"));
        withPhoto.findViewById(R.id.iv_check_record_detail_image).performClick();
        // The viewer is started with the photo paths in a "data" string list, and its first entry
        // must be present.
        assertNotNull(shadowOf(withPhoto).getNextStartedActivity().getStringArrayListExtra("data").get(0));
    }
}
