/*
 * Drives worker entry end to end through the app's screens. The flow goes from three ID photos, to
 * the recognised details with dates corrected, to employment choices, a bank card photo pair and
 * two contract images. It then checks the records the Store holds and the roster order. The
 * private recognise helper is shared by both tests and must start on the collection screen before
 * any photo is chosen. The second test signs in with another account and checks that each missing
 * photo is refused in turn. It also checks that completion for that account is refused with a tip
 * about a missing device number.
 */
package com.example.Assistant.module.labour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.Assistant.R;
import com.example.Assistant.module.labour.roster.LabourRosterListActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Map;

import stubserver.Store;

/** Entering a worker, from the ID card photos to the contract. */
public class LabourEntryTest extends LabourTest {

    /** Picks the three ID photos and sends them for recognition; returns the screen showing the result. */
    private GetPersonInfoActivity recognise(FaceCollectionActivity face) throws Exception {
        pickPhoto(face, R.id.iv_up_fragment_person_photo_id_card_front, image(0x3366CC));
        pickPhoto(face, R.id.iv_up_fragment_person_photo_id_card_back, image(0xCC6633));
        pickPhoto(face, R.id.iv_up_fragment_person_photo_person_moment, image(0x33CC66));
        // Next is pressed only after all three tiles hold an image, which is the state the second
        // test builds up to.
        face.findViewById(R.id.face_up_personnel_info_next).performClick();
        // Waits until the collection screen has started another activity before looking that
        // activity up.
        waitUntil(() -> started(face));
        return next(face, GetPersonInfoActivity.class);
    }

    @Test
    public void entersAWorkerFromIdCardToContract() throws Exception {
        FaceCollectionActivity face = fromPeopleTab(R.id.person_open_personnel_entry, FaceCollectionActivity.class);
        GetPersonInfoActivity get = recognise(face);
        String name = text(get, R.id.tv_get_id_card_info_name);
        String idno = text(get, R.id.tv_get_id_card_info_id_card_number);
        // An ID number is 17 digits followed by a digit or X, so this checks only the shape of the
        // recognised number, not its value.
        assertTrue(idno.matches("\\d{17}[\\dX]"));
        get.findViewById(R.id.get_person_info_edit_btn).performClick();
        get.findViewById(R.id.tv_get_id_card_info_birth).performClick();
        pickDate(LocalDate.of(1990, 10, 5));
        // The validity field is tapped twice and then two dates are picked. The expected text
        // 2020.03.05-2040.03.05 shows that the first picked date becomes the start and the second
        // the end.
        get.findViewById(R.id.tv_get_id_card_info_effective_data).performClick();
        get.findViewById(R.id.tv_get_id_card_info_effective_data).performClick();
        pickDate(LocalDate.of(2020, 3, 5));
        pickDate(LocalDate.of(2040, 3, 5));
        assertEquals("2020.03.05-2040.03.05", text(get, R.id.tv_get_id_card_info_effective_data));

        get.findViewById(R.id.tv_up_personnel_info_next).performClick();
        PutPersonInfoActivity put = next(get, PutPersonInfoActivity.class);
        // Unit, work type and team are chosen by their shown labels; the team picked here is later
        // expected as teamId 2 in the stored worker.
        choose(put, R.id.put_person_info_main_unit, "施工单位");
        choose(put, R.id.put_person_info_work, "钢筋工");
        choose(put, R.id.put_person_info_team, "钢筋班");
        type(put, R.id.put_person_info_contact, "13912345678");
        put.findViewById(R.id.put_person_info_complete).performClick();
        waitUntil(() -> started(put));
        LabourBankInputActivity bank = next(put, LabourBankInputActivity.class);
        // The info screen must already be finishing once the bank screen has opened.
        assertTrue(put.isFinishing());
        assertSentOverHttps("/lwbuilding_record/l/builder/uploadPerson");

        pickPhoto(bank, R.id.iv_labour_service_back_foreground, image(0x999999));
        // The card number field fills after the front photo is picked, so the wait comes before
        // the card type is read.
        waitUntil(() -> text(bank, R.id.et_labour_service_name_card_number).length() > 0);
        assertEquals("借记卡", text(bank, R.id.iv_labour_service_back_type));
        pickPhoto(bank, R.id.iv_labour_service_back_background, image(0x666666));
        bank.findViewById(R.id.tv_labour_service_name_save).performClick();
        // The bank screen closes itself after saving, and only then is the contract screen looked
        // up.
        waitUntil(bank::isFinishing);
        LabourContractInputActivity contract = next(bank, LabourContractInputActivity.class);
        assertSentOverHttps("/lwbuilding_record/l/api/backCardIdentify");
        assertSentOverHttps("/lwbuilding_record/l/api/saveBackInfo");

        contract.findViewById(R.id.tv_labour_service_name_save_agreement).performClick();
        // Saving with no contract file is refused first, before any image is added.
        expectTip("请选择合同文件");
        contract.findViewById(R.id.item_labour_contract_image_add).performClick();
        pick(contract, image(0xEEEEEE), image(0xDDDDDD));
        type(contract, R.id.labour_contract_remark, "一年期");
        contract.findViewById(R.id.tv_labour_service_name_save_agreement).performClick();
        waitUntil(contract::isFinishing);
        next(contract, FaceCollectionActivity.class);

        // The new worker is found by the recognised ID number, since the name shown may not be
        // unique among the Store's workers.
        Map<String, Object> worker = record("workers", "idno", idno);
        assertEquals(name, worker.get("name"));
        assertEquals("钢筋班", worker.get("teamName"));
        assertEquals("2", worker.get("teamId"));
        assertEquals("13912345678", worker.get("phone"));
        // The validity range shown with dots is stored without them, as 20200305-20400305.
        assertEquals("20200305-20400305", worker.get("idperiod"));
        // The birthday is stored as epoch milliseconds; parsing 1990-10-05 here uses the JVM's
        // default time zone, so the match depends on the app storing that same local midnight.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("1990-10-05").getTime(), worker.get("birthday"));
        // The bank and contract records are linked to the worker by builderId, which equals the
        // worker's id.
        assertTrue(record("banks", "builderId", worker.get("id")).get("cardNumber").toString().matches("\\d{19}"));
        // filePath joins the contract images with ';', so the two picked images split into 2
        // parts.
        assertEquals(2, record("contracts", "builderId", worker.get("id")).get("filePath").toString().split(";").length);

        // main is the screen kept by fromPeopleTab, so the roster opens in the same signed-in
        // session; the new worker must head the list.
        LabourRosterListActivity roster = go(main, R.id.person_open_roster, LabourRosterListActivity.class);
        waitUntil(() -> names(roster).startsWith(name + " "));
    }

    @Test
    public void refusesMissingPhotosAndChoicesAndAProjectWithoutDevice() throws Exception {
        // A second account and password are passed, so signIn uses them instead of the default
        // account.
        FaceCollectionActivity face = fromPeopleTab(R.id.person_open_personnel_entry, FaceCollectionActivity.class,
                "13800000002", "654321");
        face.findViewById(R.id.face_up_personnel_info_next).performClick();
        // Missing photos are refused one at a time in the order front, back, live photo, each
        // after the previous one is supplied.
        expectTip("请选择身份证头像面");
        pickPhoto(face, R.id.iv_up_fragment_person_photo_id_card_front, image(0x3366CC));
        face.findViewById(R.id.face_up_personnel_info_next).performClick();
        expectTip("请选择身份证国徽面");
        pickPhoto(face, R.id.iv_up_fragment_person_photo_id_card_back, image(0xCC6633));
        face.findViewById(R.id.face_up_personnel_info_next).performClick();
        expectTip("请选择实时照片");

        GetPersonInfoActivity get = recognise(face);
        get.findViewById(R.id.tv_up_personnel_info_next).performClick();
        PutPersonInfoActivity put = next(get, PutPersonInfoActivity.class);
        put.findViewById(R.id.put_person_info_complete).performClick();
        expectTip("未获取到设备编号，请联系管理员");
        // The Store still holds 18 worker records, so the refused completion stored nothing.
        assertEquals(18, Store.records("workers").size());
    }
}
