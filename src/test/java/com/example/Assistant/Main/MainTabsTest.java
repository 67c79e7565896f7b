/*
 * Signs in, then checks the main screen's five tabs against its ViewPager. The pager opens on
 * index 2. Selecting tab i moves the pager to page i, and the protruding centre button brings it
 * back to 2. A camera permission is requested while the screen stays open.
 */
package com.example.Assistant.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import androidx.viewpager.widget.ViewPager;

import com.example.Assistant.AppTest;
import com.example.Assistant.R;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.Test;

import java.util.Arrays;

/** The five tabs switch, the centre button returns to 首页, the permission prompt asks and stays. */
public class MainTabsTest extends AppTest {

    @Test
    public void tabsSwitchAndTheCentreButtonSelectsHome() {
        MainActivity main = signIn();
        QMUITabSegment tabs = main.findViewById(R.id.main_tabs);
        ViewPager pages = main.findViewById(R.id.fl_content);
        // The main screen opens on page 2, the 首页 tab.
        assertEquals(2, pages.getCurrentItem());
        String[] names = {"人员", "应用", "首页", "联系人", "我的"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], tabs.getTab(i).getText().toString());
            tabs.selectTab(i);
            // Settling lets the tab selection reach the pager before its current item is read.
            settle();
            assertEquals(i, pages.getCurrentItem());
        }
        main.findViewById(R.id.img_protruding).performClick();
        settle();
        assertEquals(2, pages.getCurrentItem());

        // Denied permissions are asked of the system; the screen stays.
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.CAMERA));
        // A pending permission request must not close the main screen.
        assertFalse(main.isFinishing());
    }
}
