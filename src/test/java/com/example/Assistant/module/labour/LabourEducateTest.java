/*
 * Covers the safety-training screens: searching the list, viewing one training, and recording a
 * new one with a type, a date, hours, an attachment and graded trainees. The add form validates
 * its fields in order. Trainees come back from the person picker through an activity result.
 * Saving writes a training and its trainees to Store, and both are checked.
 */
package com.example.Assistant.module.labour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.example.Assistant.R;
import com.example.Assistant.module.labour.educate.LabourEducateAddActivity;
import com.example.Assistant.module.labour.educate.LabourEducateInfoActivity;
import com.example.Assistant.module.labour.educate.LabourEducateListActivity;
import com.example.Assistant.module.labour.educate.LabourEducateSelectPersonActivity;

import org.junit.Test;

import java.time.LocalDate;
import java.util.Map;

/** Safety education trainings: the list, recording one, viewing one. */
public class LabourEducateTest extends LabourTest {

    /**
     * Recycler id of the training list.
     */
    private static final int LIST = R.id.labour_educate_list_recycler_view;

    @Test
    public void searchesTrainingsAndShowsOne() {
        LabourEducateListActivity list = fromPeopleTab(R.id.person_open_tertiary_education, LabourEducateListActivity.class);
        // Two trainings are seeded.
        assertEquals(2, rows(list, LIST));
        EditText search = list.findViewById(R.id.labour_educate_list_search_edit_text);
        search.setText("入场");
        // Sends the keyboard's search action, which is what starts the search here.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> rows(list, LIST) == 1);
        assertTrue(screenText(list).contains("新工人入场三级教育\n入场教育\n培训时间：2024-03-01\n"));

        row(list, LIST, 0).performClick();
        LabourEducateInfoActivity info = next(list, LabourEducateInfoActivity.class);
        assertEquals("入场教育", text(info, R.id.labour_educate_add_type));
        assertTrue(screenText(info).contains("培训人员3人"));
        // Each trainee row shows the name, the masked id number, the score and the pass result; a
        // score of 55.0 is listed as 不合格.
        assertTrue(screenText(info).contains("周杰\n410102********1157\n55.0\n不合格\n"));
    }

    @Test
    public void recordsATrainingWithPeopleAndAnAttachment() throws Exception {
        LabourEducateListActivity list = fromPeopleTab(R.id.person_open_tertiary_education, LabourEducateListActivity.class);
        list.findViewById(R.id.actionbar_right_layout).performClick();
        LabourEducateAddActivity add = next(list, LabourEducateAddActivity.class);
        // Saving the empty form reports the missing course name first.
        add.findViewById(R.id.abour_educate_add_save).performClick();
        expectTip("请输入课程名称");

        type(add, R.id.labour_educate_add_name, "脚手架搭设培训");
        choose(add, R.id.labour_educate_add_type, "技能培训");
        add.findViewById(R.id.labour_educate_add_time).performClick();
        pickDate(LocalDate.now());
        add.findViewById(R.id.labour_educate_add_hour).performClick();
        enter("半小时");
        // The hours must be a whole number: "半小时" is refused, and 45 is then accepted.
        expectTip("请输入整数");
        enter("45");
        type(add, R.id.labour_educate_add_address, "3号楼");
        type(add, R.id.labour_educate_add_content, "扣件式脚手架搭设要点");
        type(add, R.id.labour_educate_add_organization, "项目安全部");
        type(add, R.id.labour_educate_add_lecturer, "马超");
        add.findViewById(R.id.labour_educate_add_enclosure_add).performClick();
        pick(add, image(0x3366CC));
        // Attaching an image makes the attachment area visible.
        assertEquals(View.VISIBLE, add.findViewById(R.id.labour_educate_add_enclosure_layout).getVisibility());

        add.findViewById(R.id.labour_educate_add_person_add).performClick();
        LabourEducateSelectPersonActivity select = next(add, LabourEducateSelectPersonActivity.class);
        // Expanding the first group shows its members; the first two are then selected.
        row(select, R.id.labour_educate_select_person_recycler_view, 0).findViewById(R.id.item_labour_educate_select_person_name_layout).performClick();
        settle();
        RecyclerView members = row(select, R.id.labour_educate_select_person_recycler_view, 0).findViewById(R.id.item_labour_educate_select_person_recycler_view);
        members.findViewHolderForAdapterPosition(0).itemView.performClick();
        members.findViewHolderForAdapterPosition(1).itemView.performClick();
        select.findViewById(R.id.actionbar_right_layout).performClick();
        // The picked people come back as the activity result, and the form shows 已添加2人.
        returnResult(select, add);
        assertTrue(screenText(add).contains("已添加2人"));
        // Cancelling the second person leaves one.
        row(add, R.id.abour_educate_add_recycler_view, 1).findViewById(R.id.item_labour_educate_add_person_list_cancel).performClick();
        settle();
        assertTrue(screenText(add).contains("已添加1人"));
        row(add, R.id.abour_educate_add_recycler_view, 0).findViewById(R.id.item_labour_educate_add_person_list_grade).performClick();
        // The remaining trainee gets a score of 95 and then 合格.
        enter("95");
        row(add, R.id.abour_educate_add_recycler_view, 0).findViewById(R.id.item_labour_educate_add_person_list_is_qualified).performClick();
        tapInDialog("合格");

        add.findViewById(R.id.abour_educate_add_save).performClick();
        expectTip("保存成功");
        returnResult(add, list);
        waitUntil(() -> rows(list, LIST) == 3);
        Map<String, Object> training = record("trainings", "trainingname", "脚手架搭设培训");
        // 技能培训 is stored as trainingtypecode 4, and the hours as the integer 45.
        assertEquals(4, training.get("trainingtypecode"));
        assertEquals(45, training.get("trainingduration"));
        Map<String, Object> trainee = record("trainees", "trainid", training.get("id"));
        // The score is read through Number, so an int or a double in the store both compare as
        // 95.0.
        assertEquals(95.0, ((Number) trainee.get("trainscore")).doubleValue(), 0);
        // ishg 1 stands for 合格.
        assertEquals(1, trainee.get("ishg"));

        // The new training is listed first, and tapping its attachment saves the file and reports
        // where.
        row(list, LIST, 0).performClick();
        LabourEducateInfoActivity info = next(list, LabourEducateInfoActivity.class);
        assertTrue(screenText(info).contains("脚手架搭设培训"));
        info.findViewById(R.id.labour_educate_add_enclosure_image).performClick();
        expectTip("文件保存至：");
    }
}
