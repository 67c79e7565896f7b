/*
 * Exercises the quality and safety inspection screens, which share one set of activities; the grid
 * cell tapped in home picks the mode, 0 for quality and 1 for safety. Records in the Store carry
 * kind "q" or "s", and several tests check that one mode's lists and types leave out the other
 * kind. The helpers find rows by their text and pass intents through a Parcel as a real activity
 * start would. They run the contact picker as its own activity and feed its result back by hand,
 * and send replies that move a rectification's state. Each test signs in afresh through home.
 */
package com.example.Assistant.module.quality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.Assistant.AppTest;
import com.example.Assistant.Main.MainActivity;
import com.example.Assistant.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import stubserver.Store;

/** Quality and safety inspections, each in one of the two modes; the records stay apart. */
public class QualityTest extends AppTest {

    /** Signs in and taps 质量 (or 安全) in the 应用 tab's 现场管理 grid. */
    private static QualityMainActivity home(boolean quality) {
        MainActivity main = signIn();
        GridView grid = main.findViewById(R.id.application_fragment_app_title_scene_manage)
                .findViewById(R.id.application_grid_item_list);
        // Index 0 of the 现场管理 grid opens quality mode and index 1 opens safety; both land on the
        // same main activity.
        grid.getChildAt(quality ? 0 : 1).performClick();
        return next(main, QualityMainActivity.class);
    }

    /** The quality inspections, the row showing this text tapped: its detail. */
    private static QualityDetailsActivity detail(String row) {
        QualityAllListActivity list = go(home(true), R.id.quality_main_examine_list_layout, QualityAllListActivity.class);
        // The quality list holds 4 rows once loaded, and rows are looked up only after that.
        waitUntil(() -> rows(list, R.id.quality_all_list_recycler_view) == 4);
        row(list.findViewById(R.id.quality_all_list_recycler_view), row).performClick();
        return next(list, QualityDetailsActivity.class);
    }

    /** The row of a list showing this text. */
    private static View row(RecyclerView list, String text) {
        // Looks only at the children the RecyclerView has laid out, so a row scrolled out of view
        // is not found and the AssertionError is thrown.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The intent as another activity gets it: through a parcel, as the system passes it. */
    private static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinds the parcel so createFromParcel reads from the start what writeToParcel wrote;
        // extras that cannot be parcelled would fail here as they would on a real start.
        parcel.setDataPosition(0);
        return Intent.CREATOR.createFromParcel(parcel);
    }

    /** Taps a people row's "+", then in the picker the named people, and confirms. */
    private static void choosePeople(Activity add, int row, String... names) {
        RecyclerView people = add.findViewById(row);
        // The "+" sits in the last cell of the people row and must be visible before it is tapped.
        View plus = people.getChildAt(people.getChildCount() - 1).findViewById(R.id.quality_add_people);
        assertTrue(plus.isShown());
        plus.performClick();
        // The add screen's request is taken from the shadow, and the picker is opened by hand with
        // a parcelled copy of it.
        Intent request = shadowOf(add).getNextStartedActivityForResult().intent;
        QualityContactActicity picker = open(QualityContactActicity.class, parcelled(request));
        for (String name : names) {
            row(picker.findViewById(R.id.linkman_list_contact), name).findViewById(R.id.linkman_list_item_rl).performClick();
        }
        picker.findViewById(R.id.actionbar_right_layout).performClick();
        // The picker's result is delivered to the add screen as RESULT_OK through its result
        // callback, parcelled like the request; settle lets the add screen redraw.
        shadowOf(add).receiveResult(request, Activity.RESULT_OK, parcelled(shadowOf(picker).getResultIntent()));
        settle();
    }

    /**
     * Taps the detail's reply button and sends a reply (or a re-inspection, failed when fail) with
     * the given photos; returns when the detail has the reply screen's result.
     */
    private static void answer(QualityDetailsActivity detail, String text, boolean fail, int photos) throws Exception {
        detail.findViewById(R.id.quality_details_save).performClick();
        QualityRecAddActivity reply = next(detail, QualityRecAddActivity.class);
        if (fail) {
            // The warning option turns the reply into a failed re-inspection before anything is
            // saved.
            reply.findViewById(R.id.quality_rec_add_warning).performClick();
        }
        reply.findViewById(R.id.quality_rec_add_save).performClick();
        // An empty reply is always refused first, whatever the fail flag.
        expectTip("请输入回复内容");
        type(reply, R.id.quality_rec_add_input_issue, text);
        for (int i = 0; i < photos; i++) {
            addPhoto(reply, R.id.quality_rec_add_photos_grid_view);
        }
        reply.findViewById(R.id.quality_rec_add_save).performClick();
        returnResult(reply, detail);
    }

    /** Taps the add tile of a photo grid and picks one image. */
    private static void addPhoto(Activity screen, int grid) throws Exception {
        GridView photos = screen.findViewById(grid);
        // The add tile is in the last grid cell and uses the same view id as the labour contract
        // image tile.
        photos.getChildAt(photos.getChildCount() - 1).findViewById(R.id.item_labour_contract_image_add).performClick();
        pick(screen, image(0x3366CC));
    }

    @Test
    public void homeCountsOpenRectificationsOfEachKind() {
        QualityMainActivity quality = home(true);
        // Each mode counts its own open rectifications, and both show 2.
        waitUntil(() -> screenText(quality).contains("进行中(2)"));
        assertTrue(screenText(quality).contains("质量检测"));
        QualityMainActivity safety = home(false);
        waitUntil(() -> screenText(safety).contains("进行中(2)"));
        assertTrue(screenText(safety).contains("安全检查"));
    }

    @Test
    public void issueInspectionWithPeopleAndPhotos() throws Exception {
        QualityMainActivity home = home(true);
        QualityAddActivity add = go(home, R.id.quality_main_add_btn, QualityAddActivity.class);
        choose(add, R.id.qlinkman_add_select_office, "滨江花园一期");
        choose(add, R.id.qlinkman_add_select_nature, "模板工程");
        choose(add, R.id.qlinkman_add_select_inspector, "张伟");
        type(add, R.id.qlinkman_add_input_position, "5号楼3层");
        type(add, R.id.qlinkman_add_input_issue, "梁底模板下挠");
        add.findViewById(R.id.qlinkman_add_repair).performClick();
        type(add, R.id.qlinkman_add_rectification_requirement, "加设支撑");
        add.findViewById(R.id.qlinkman_add_rectification_time).performClick();
        pickDate(LocalDate.of(2024, 6, 1));
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the rectifier is one person: the second tap replaces the first
        choosePeople(add, R.id.recy_notify_create_check, "张伟", "王建国");
        // The copy row gets two people, and 张伟 is then removed by tapping his head image.
        choosePeople(add, R.id.peopl_notify_create_check, "张伟", "赵敏");
        row(add.findViewById(R.id.peopl_notify_create_check), "张伟").findViewById(R.id.quality_add_people_head).performClick();
        settle();
        // a cell that was a removed person (0) or 赵敏 (2), bound again as the last place, shows the "+" alone
        RecyclerView copied = add.findViewById(R.id.peopl_notify_create_check);
        // For positions 0 and 2, a fresh holder is bound first to that position and then to
        // position 3, the last. It must come back visible, with a non-zero width, and showing the
        // "+" alone, so no hidden or empty state from the earlier binding survives the rebind.
        for (int shown : new int[]{0, 2}) {
            RecyclerView.ViewHolder cell = copied.getAdapter().createViewHolder(copied, 0);
            copied.getAdapter().bindViewHolder(cell, shown);
            copied.getAdapter().bindViewHolder(cell, 3);
            assertEquals(View.VISIBLE, cell.itemView.getVisibility());
            assertTrue(cell.itemView.getLayoutParams().width != 0);
            assertEquals(View.VISIBLE, cell.itemView.findViewById(R.id.quality_add_people).getVisibility());
            assertEquals(View.GONE, cell.itemView.findViewById(R.id.quality_add_people_name).getVisibility());
        }
        addPhoto(add, R.id.quality_site_photos_grid_view);
        addPhoto(add, R.id.quality_site_photos_grid_view);
        // The counter reads 2/9 after two photos, with 9 as the grid's limit.
        assertTrue(screenText(add).contains("2/9"));
        add.findViewById(R.id.qlinkman_add_save).performClick();
        expectTip("新增成功");
        Map<String, Object> saved = record("inspections", "checkCon", "5号楼3层");
        assertEquals("q", saved.get("kind"));
        assertEquals("2", saved.get("result"));
        // rectUId holds one account, the rectifier left after the second pick replaced the first,
        // and checkSend holds the copy recipient left after 张伟 was removed.
        assertEquals("13800000001", saved.get("rectUId"));
        assertEquals("13800000004", saved.get("checkSend"));
        assertEquals("加设支撑", saved.get("required"));
        // pics joins the photo paths with '|', so two photos split into 2 parts.
        assertEquals(2, String.valueOf(saved.get("pics")).split("\\|").length);

        waitWhileTimePasses(add::isFinishing);
        // Once the add screen finishes, the new inspection must appear in the quality list opened
        // from the same home.
        QualityAllListActivity list = go(home, R.id.quality_main_examine_list, QualityAllListActivity.class);
        waitUntil(() -> screenText(list).contains("5号楼3层"));
    }

    @Test
    public void issueRefusesMissingChoices() {
        QualityMainActivity home = home(false);
        QualityAddActivity add = go(home, R.id.quality_main_add_btn, QualityAddActivity.class);
        add.findViewById(R.id.qlinkman_add_save).performClick();
        // The refusals come in a fixed order: project, inspector, copy recipient in warning mode,
        // rectification requirement, then rectifier. Each one is met only after the one before it
        // is satisfied.
        expectTip("请选择项目");
        choose(add, R.id.qlinkman_add_select_office, "滨江花园一期");
        choose(add, R.id.qlinkman_add_select_nature, "施工用电");
        add.findViewById(R.id.qlinkman_add_save).performClick();
        expectTip("请选择检查人");
        choose(add, R.id.qlinkman_add_select_inspector, "赵敏");
        add.findViewById(R.id.qlinkman_add_warning).performClick();
        add.findViewById(R.id.qlinkman_add_save).performClick();
        expectTip("请选择抄送人");
        add.findViewById(R.id.qlinkman_add_repair).performClick();
        add.findViewById(R.id.qlinkman_add_save).performClick();
        expectTip("请输入整改要求");
        type(add, R.id.qlinkman_add_rectification_requirement, "更换电缆");
        add.findViewById(R.id.qlinkman_add_save).performClick();
        expectTip("请选择整改人");
        // The Store still holds 8 inspections, so none of the refused saves stored anything.
        assertEquals(8, Store.records("inspections").size());

        // a pass needs no people; it is a safety record, not shown among quality inspections
        add.findViewById(R.id.qlinkman_add_pass).performClick();
        type(add, R.id.qlinkman_add_input_position, "2号配电箱");
        add.findViewById(R.id.qlinkman_add_save).performClick();
        expectTip("新增成功");
        // Added from the safety home, the record is stored with kind "s".
        assertEquals("s", record("inspections", "checkCon", "2号配电箱").get("kind"));
    }

    @Test
    public void contactPickerSearches() {
        QualityAddActivity add = go(home(true), R.id.quality_main_add_btn, QualityAddActivity.class);
        add.findViewById(R.id.qlinkman_add_warning).performClick();
        settle();
        RecyclerView people = add.findViewById(R.id.peopl_notify_create_check);
        people.getChildAt(0).findViewById(R.id.quality_add_people).performClick();
        QualityContactActicity picker = next(add, QualityContactActicity.class);
        // The picker lists 3 contacts before any search.
        assertEquals(3, rows(picker, R.id.linkman_list_contact));
        TextView search = picker.findViewById(R.id.linkman_check_info_list_search_et);
        search.setText("赵");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertTrue(screenText(picker).contains("赵敏"));
        assertFalse(screenText(picker).contains("张伟"));
        // A Latin letter also finds 王建国 and leaves out 赵敏, so the search matches on more than the
        // Chinese characters of the names.
        search.setText("W");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertTrue(screenText(picker).contains("王建国"));
        assertFalse(screenText(picker).contains("赵敏"));
    }

    @Test
    public void browseSearchAndFilterInspections() {
        QualityAllListActivity list = go(home(true), R.id.quality_main_examine_list_layout, QualityAllListActivity.class);
        waitUntil(() -> rows(list, R.id.quality_all_list_recycler_view) == 4);
        String rows = screenText(list);
        assertTrue(rows.contains("已通过") && rows.contains("待整改") && rows.contains("2号楼地下室外墙"));
        assertFalse(rows.contains("4号楼6层楼板边"));

        type(list, R.id.quality_all_list_search_edit_text, "钢筋");
        list.findViewById(R.id.quality_all_list_search_btn).performClick();
        // Searching 钢筋 narrows the quality list from 4 rows to 2.
        waitUntil(() -> rows(list, R.id.quality_all_list_recycler_view) == 2);

        list.findViewById(R.id.actionbar_right_layout).performClick();
        list.findViewById(R.id.quality_all_confirm).performClick();
        // Confirming the filter without a start time is refused.
        expectTip("请选择开始时间");
        list.findViewById(R.id.quality_all_start_time).performClick();
        pickDate(LocalDate.of(2024, 5, 10));
        list.findViewById(R.id.quality_all_end_time).performClick();
        pickDate(LocalDate.of(2024, 5, 18));
        ((TextView) list.findViewById(R.id.quality_all_rec_state_undone)).performClick();
        list.findViewById(R.id.quality_all_confirm).performClick();
        // both open rectifications of 10 to 18 May, the one of the 18th (08:40) included
        waitUntil(() -> screenText(list).contains("1号楼楼梯间"));
        assertEquals(2, rows(list, R.id.quality_all_list_recycler_view));
        assertTrue(screenText(list).contains("2号楼地下室外墙"));
    }

    @Test
    public void detailShowsPhotosAndRecords() throws Exception {
        QualityDetailsActivity detail = detail("2号楼地下室外墙");
        waitUntil(() -> screenText(detail).contains("混凝土表面蜂窝麻面"));
        String text = screenText(detail);
        assertTrue(text.contains("张伟") && text.contains("赵敏") && text.contains("已凿除并修补完成"));
        assertTrue(text.contains("复检回复"));
        GridView photos = detail.findViewById(R.id.quality_details_site_photos_grid_view);
        // The first photo's address must open and return at least one byte.
        try (InputStream in = new URL((String) photos.getAdapter().getItem(0)).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
        assertSentOverHttps("/lwbuilding_record/l/secure/secInfo/showPic");
    }

    @Test
    public void replyThenReinspectMovesTheRectification() throws Exception {
        QualityMainActivity home = home(true);
        QualityRecListActivity rects = go(home, R.id.quality_main_rectify_layout, QualityRecListActivity.class);
        waitUntil(() -> rows(rects, R.id.quality_rec_list_recycler_view) == 2);
        row(rects.findViewById(R.id.quality_rec_list_recycler_view), "1号楼楼梯间").performClick();
        QualityDetailsActivity detail = next(rects, QualityDetailsActivity.class);
        waitUntil(() -> screenText(detail).contains("整改回复"));
        answer(detail, "已按方案加密立杆", false, 1);
        // After the rectifier replies, the inspection's state becomes "1".
        assertEquals("1", record("inspections", "id", "3").get("state"));
        // the inspector (赵敏) re-inspects next
        waitUntil(() -> screenText(detail).contains("待复检"));
        assertTrue(screenText(detail).contains("已按方案加密立杆"));
        // The first zgReply entry carries one picture location, matching the one photo sent.
        assertEquals(1, ((List<?>) ((Map<?, ?>) ((List<?>) record("inspections", "id", "3").get("zgReply")).get(0))
                .get("picLocation")).size());

        // safety: the inspector passes a re-inspection, which closes the rectification
        QualityRecListActivity safety = go(home(false), R.id.quality_main_rectify_layout, QualityRecListActivity.class);
        waitUntil(() -> screenText(safety).contains("待复检"));
        row(safety.findViewById(R.id.quality_rec_list_recycler_view), "2号塔吊").performClick();
        QualityDetailsActivity check = next(safety, QualityDetailsActivity.class);
        waitUntil(() -> screenText(check).contains("复检回复"));
        answer(check, "复查合格", false, 0);
        // A passed re-inspection sets state to "y", and the reply button's label disappears from
        // the detail.
        assertEquals("y", record("inspections", "id", "8").get("state"));
        waitUntil(() -> screenText(check).contains("复查合格"));
        assertFalse(screenText(check).contains("复检回复"));
    }

    @Test
    public void failedReinspectionGoesBackToTheRectifier() throws Exception {
        QualityDetailsActivity detail = detail("2号楼地下室外墙");
        waitUntil(() -> screenText(detail).contains("复检回复"));
        answer(detail, "仍有麻面", true, 0);
        // A failed re-inspection sets the state back to "2", handing the rectification to the
        // rectifier again.
        assertEquals("2", record("inspections", "id", "2").get("state"));
        // now 张伟 replies again; 王建国 sees the button disabled
        waitUntil(() -> screenText(detail).contains("待整改"));
        assertFalse(detail.findViewById(R.id.quality_details_save).isClickable());
    }

    @Test
    public void rectificationListFilters() {
        QualityRecListActivity rects = go(home(true), R.id.quality_main_rectify_layout, QualityRecListActivity.class);
        waitUntil(() -> rows(rects, R.id.quality_rec_list_recycler_view) == 2);
        String rows = screenText(rects);
        assertTrue(rows.contains("整改人：王建国") && rows.contains("待整改") && rows.contains("整改人：张伟") && rows.contains("待复检"));
        // The action bar menu switches the list to finished rectifications, which is empty, and
        // back to unfinished ones, which shows 2.
        choose(rects, R.id.actionbar_right_layout, "已完成");
        waitUntil(() -> rects.findViewById(R.id.quality_rec_list_no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(rects, R.id.quality_rec_list_recycler_view));
        choose(rects, R.id.actionbar_right_layout, "未完成");
        waitUntil(() -> rows(rects, R.id.quality_rec_list_recycler_view) == 2);
    }

    @Test
    public void manageCheckTypes() {
        QualityNatureListActivity types = go(home(true), R.id.quality_main_setting_layout, QualityNatureListActivity.class);
        // Quality mode starts with 3 check types.
        waitUntil(() -> rows(types, R.id.quality_nature_list_recycler_view) == 3);
        types.findViewById(R.id.actionbar_right_layout).performClick();
        enter("");
        expectTip("请输入检查性质");
        enter("防水工程");
        waitUntil(() -> rows(types, R.id.quality_nature_list_recycler_view) == 4);
        // A type added from the quality home is stored with kind "q".
        assertEquals("q", record("qualityTrees", "name", "防水工程").get("kind"));
        types.findViewById(R.id.actionbar_right_layout).performClick();
        enter("防水工程");
        expectTip("该检查类别已存在");

        row(types.findViewById(R.id.quality_nature_list_recycler_view), "防水工程")
                .findViewById(R.id.item_quality_nature_list_remove_btn).performClick();
        // Removal asks for confirmation, and only after it does the list drop back to 3 rows.
        tapInDialog("确定");
        waitUntil(() -> rows(types, R.id.quality_nature_list_recycler_view) == 3);
        assertNull(record("qualityTrees", "name", "防水工程"));

        QualityNatureListActivity safety = go(home(false), R.id.quality_main_setting_layout, QualityNatureListActivity.class);
        waitUntil(() -> screenText(safety).contains("临边防护"));
        // The safety home lists its own 3 types and leaves out the quality type 钢筋工程.
        assertFalse(screenText(safety).contains("钢筋工程"));
        assertEquals(3, rows(safety, R.id.quality_nature_list_recycler_view));
    }
}
