/*
 * Opens a worker's detail through a roster search and works through its menu: identity edit,
 * employment edit, site photo edit, exit and delete. After each step it checks the Store's worker
 * records. detail signs in and keeps the roster in a field, because the delete case hands the
 * detail's result back to that roster. Each edit screen returns its result to the detail through
 * returnResult before the detail is checked.
 */
package com.example.Assistant.module.labour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RadioGroup;

import com.example.Assistant.R;
import com.example.Assistant.module.labour.roster.LabourEditIdentityInfoActivity;
import com.example.Assistant.module.labour.roster.LabourEditUserInfoActivity;
import com.example.Assistant.module.labour.roster.LabourEditUserPhotoActivity;
import com.example.Assistant.module.labour.roster.LabourRosterListActivity;
import com.example.Assistant.module.labour.roster.LabourUserInfoActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.time.LocalDate;

/** A worker's detail, the three edits, exit and delete. */
public class LabourWorkerTest extends LabourTest {

    /**
     * Set by every detail call; a second call replaces it with a new roster from a new sign-in.
     */
    private LabourRosterListActivity roster;

    /** From the roster, searches a name and opens the worker's detail. */
    private LabourUserInfoActivity detail(String name) {
        roster = fromPeopleTab(R.id.person_open_roster, LabourRosterListActivity.class);
        // Opens the first row the search finds, so the name must match a present worker.
        return worker(roster, name);
    }

    /** Picks an entry of the detail's menu and opens the screen it leads to. */
    private static <T extends Activity> T edit(LabourUserInfoActivity info, String entry, Class<T> type) {
        choose(info, R.id.labour_user_info_more_btn, entry);
        return next(info, type);
    }

    @Test
    public void showsAWorkerAndEditsTheIdentity() throws Exception {
        LabourUserInfoActivity info = detail("张伟");
        String shown = screenText(info);
        // Each expected text is also the failure message, so a failing check names the text that
        // is missing.
        for (String text : new String[]{"张伟", "男", "汉/浙江省", "劳务", "施工", "班组", "木工班", "工种", "木工", "2023-03-04"}) {
            assertTrue(text, shown.contains(text));
        }
        assertSentOverHttps("/lwbuilding_record/l/api/queryUserInfo");
        // The detail also loads the worker's photo over HTTPS.
        assertSentOverHttps("/labour/photo/seed.png");

        LabourEditIdentityInfoActivity identity = edit(info, "修改身份信息", LabourEditIdentityInfoActivity.class);
        // The name is cleared first so that saving is refused with a tip asking for it.
        type(identity, R.id.labour_edit_identity_info_name, "");
        identity.findViewById(R.id.labour_edit_identity_info_complete).performClick();
        expectTip("请输入姓名");
        type(identity, R.id.labour_edit_identity_info_name, "张伟民");
        identity.findViewById(R.id.labour_edit_identity_info_birth).performClick();
        pickDate(LocalDate.of(1981, 10, 5));
        // The identity screen shows the picked birth date as year, month and day with a two-digit
        // day, 05.
        assertEquals("1981年10月05日", text(identity, R.id.labour_edit_identity_info_birth));
        identity.findViewById(R.id.labour_edit_identity_info_complete).performClick();
        returnResult(identity, info);
        assertSentOverHttps("/lwbuilding_record/l/api/saveIDCardInfo");

        waitWhileTimePasses(() -> screenText(info).contains("张伟民"));
        // The worker with id "1" is the one edited here; its birthday is the epoch milliseconds of
        // local midnight, 1981-10-05.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("1981-10-05").getTime(), record("workers", "id", "1").get("birthday"));
    }

    @Test
    public void editsEmploymentAndSitePhoto() throws Exception {
        LabourUserInfoActivity info = detail("李娜");
        LabourEditUserInfoActivity job = edit(info, "修改人员信息", LabourEditUserInfoActivity.class);
        // The principal choice starts on its "no" button for this worker.
        assertEquals(R.id.labour_edit_user_info_principal_no, ((RadioGroup) job.findViewById(R.id.labour_edit_user_info_principal_group)).getCheckedRadioButtonId());
        job.findViewById(R.id.labour_edit_user_info_complete).performClick();
        // Saving with no work type chosen is refused.
        expectTip("请选择工种");
        choose(job, R.id.labour_edit_user_info_work, "混凝土工");
        choose(job, R.id.labour_edit_user_info_team, "混凝土班");
        job.findViewById(R.id.labour_edit_user_info_complete).performClick();
        returnResult(job, info);
        waitWhileTimePasses(() -> screenText(info).contains("混凝土班"));
        // 混凝土班 is stored as teamId "3", and isLeader stays "0" because the principal choice was
        // left on no.
        assertEquals("3", record("workers", "name", "李娜").get("teamId"));
        assertEquals("0", record("workers", "name", "李娜").get("isLeader"));

        LabourEditUserPhotoActivity photo = edit(info, "修改人员现场照片", LabourEditUserPhotoActivity.class);
        // Saving with no new photo is refused.
        photo.findViewById(R.id.labour_edti_user_photo_complete).performClick();
        expectTip("请选择照片");
        pickPhoto(photo, R.id.labour_edti_user_photo_person_moment, image(0x884422));
        photo.findViewById(R.id.labour_edti_user_photo_complete).performClick();
        returnResult(photo, info);
        // After the upload, the photo field must differ from the path it started with.
        assertNotEquals("labour.example/labour/photo/seed.png", record("workers", "name", "李娜").get("photo"));
    }

    @Test
    public void exitsAndDeletesAWorker() {
        LabourUserInfoActivity info = detail("赵磊");
        choose(info, R.id.labour_user_info_more_btn, "人员退场");
        tapInDialog("确定");
        expectTip("退场成功，共1人");
        // The confirmed exit marks the worker with isStop "1" rather than removing the record.
        assertEquals("1", record("workers", "name", "赵磊").get("isStop"));

        // detail signs in again and replaces roster, so the delete below reports to this new
        // roster.
        info = detail("周杰");
        choose(info, R.id.labour_user_info_more_btn, "人员删除");
        tapInDialog("确定");
        returnResult(info, roster);
        assertNull(record("workers", "name", "周杰"));
        // The roster is still filtered by 周杰's name, so after the delete nothing matches and the
        // list is empty.
        assertEquals(0, rows(roster, R.id.labour_roster_list_recycler_view));
    }
}
