package com.example.Assistant.module.labour;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.Assistant.AppTest;
import com.example.Assistant.Main.MainActivity;
import com.example.Assistant.R;
import com.example.Assistant.module.labour.adapter.LabourRosterListAdapter;
import com.example.Assistant.module.labour.entity.LabourUser;
import com.example.Assistant.module.labour.roster.LabourRosterListActivity;
import com.example.Assistant.module.labour.roster.LabourUserInfoActivity;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The labour screens, opened from the 人员 tab. */
public abstract class LabourTest extends AppTest {

    protected MainActivity main;

    /** Signs in (as the given account), shows the 人员 tab and taps one of its entries. */
    protected <T extends Activity> T fromPeopleTab(int entry, Class<T> type, String... account) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        main = account.length == 0 ? signIn() : signIn(account[0], account[1]);
        ((QMUITabSegment) main.findViewById(R.id.main_tabs)).selectTab(0);
        settle();
        return go(main, entry, type);
    }

    /** Taps a photo tile and picks an image from the gallery for it. */
    protected static void pickPhoto(Activity screen, int tile, File image) {
        screen.findViewById(tile).performClick();
        tapInDialog("从相册选择");
        pick(screen, image);
    }

    /** The names in the roster, in its order, each followed by a space. */
    protected static String names(LabourRosterListActivity roster) {
        StringBuilder sb = new StringBuilder();
        RecyclerView list = roster.findViewById(R.id.labour_roster_list_recycler_view);
        for (LabourUser user : ((LabourRosterListAdapter) list.getAdapter()).getList()) {
            sb.append(user.getName()).append(' ');
        }
        return sb.toString();
    }

    /** Searches the roster for a name (with the search button) and waits for the result. */
    protected static void search(LabourRosterListActivity roster, String name) {
        type(roster, R.id.labour_roster_list_search_edit_text, name);
        later(1000);
        roster.findViewById(R.id.labour_roster_list_search_btn).performClick();
        waitWhileTimePasses(() -> rows(roster, R.id.labour_roster_list_recycler_view) > 0
                || roster.findViewById(R.id.labour_roster_list_no_data).getVisibility() == View.VISIBLE);
    }

    /** Searches the roster for a name and opens the first worker found. */
    protected static LabourUserInfoActivity worker(LabourRosterListActivity roster, String name) {
        search(roster, name);
        row(roster, R.id.labour_roster_list_recycler_view, 0).performClick();
        return next(roster, LabourUserInfoActivity.class);
    }
}
