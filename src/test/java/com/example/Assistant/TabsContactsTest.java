/*
 * Signs in and works the contacts tab. A department opens a screen of its people grouped under
 * their initial letters, and a person's row offers call and text intents. A search screen finds
 * people by name and keeps earlier searches as tappable chips. The search test opens that screen
 * three times in a row because the history is stored between openings and cleared only by the
 * dustbin button.
 */
package com.example.Assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.example.Assistant.Linkman.LinkmanListActicity;
import com.example.Assistant.Linkman.LinkmanSearchActivity;
import com.example.Assistant.Main.MainActivity;

import org.junit.Test;

/** The 联系人 tab: departments and their people, the search with its history. */
public class TabsContactsTest extends AppTest {

    @Test
    public void departmentsOpenTheirPeopleByLetterWithCallAndSms() {
        MainActivity main = signIn();
        View tab = main.findViewById(R.id.linkman_lv_framework);
        waitUntil(() -> screenText(main).contains("安全部"));
        // "项目部\n4\n" pins the department's people count right after its name.
        assertTrue(screenText(main).contains("项目部\n4\n"));
        tap(tab, "项目部");
        LinkmanListActicity list = next(main, LinkmanListActicity.class);
        waitUntil(() -> screenText(list).contains("王建国"));
        String text = screenText(list);
        // The index comparisons check that the letter groups come in A, C, W order, with each
        // header before its first person. Within W, 王建国 comes before 吴海波.
        assertTrue(text.indexOf("A\n安晓东") < text.indexOf("C\n陈明"));
        assertTrue(text.indexOf("陈明") < text.indexOf("W\n王建国\n吴海波"));

        tap(list.getWindow().getDecorView(), "王建国");
        assertTrue(screenText(list).contains("13800000001"));
        // The CALL_PHONE grant must come before the 拨号 tap. The started intents are read off the
        // list screen in order: the call first, then the text.
        shadowOf(list.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(list.getWindow().getDecorView(), "拨号");
        Intent call = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000001", call.getDataString());
        tap(list.getWindow().getDecorView(), "短信");
        assertEquals("smsto:13800000001", shadowOf(list).getNextStartedActivity().getDataString());
    }

    @Test
    public void searchFindsByNameAndKeepsItsHistoryUntilCleared() {
        MainActivity main = signIn();
        LinkmanSearchActivity search = go(main, R.id.linkman_tv_search, LinkmanSearchActivity.class);
        // A fresh screen with no history shows the empty-history view.
        assertEquals(View.VISIBLE, search.findViewById(R.id.linkman_search_empty_history).getVisibility());
        EditText box = search.findViewById(R.id.linkman_search_box);
        box.setText("王");
        // onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key. "王" matches 王磊
        // and 王建国 but not 陈明.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> screenText(search).contains("王磊"));
        assertTrue(screenText(search).contains("W\n王建国"));
        assertFalse(screenText(search).contains("陈明"));
        box.setText("欧阳");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A name with no match shows the no-data view and removes the earlier results.
        waitUntil(() -> search.findViewById(R.id.linkman_search_no_data).getVisibility() == View.VISIBLE);
        assertFalse(screenText(search).contains("王磊"));

        LinkmanSearchActivity again = go(main, R.id.linkman_tv_search, LinkmanSearchActivity.class);
        EditText box2 = again.findViewById(R.id.linkman_search_box);
        // Tapping the "王" chip left by the first search refills the box. The dustbin empties the
        // flexbox, and the third opening shows the empty-history view, so the clearing was stored.
        tap(again.findViewById(R.id.flexbox_layout), "王");
        assertEquals("王", box2.getText().toString());
        again.findViewById(R.id.linkman_search_dustbin_btn).performClick();
        assertEquals(0, ((android.view.ViewGroup) again.findViewById(R.id.flexbox_layout)).getChildCount());

        LinkmanSearchActivity third = go(main, R.id.linkman_tv_search, LinkmanSearchActivity.class);
        assertEquals(View.VISIBLE, third.findViewById(R.id.linkman_search_empty_history).getVisibility());
    }
}
