/*
 * Turns off the shifting animation of a BottomNavigationView. It writes false into the menu view's
 * private shifting flag through reflection, then clears the shifting state on each item and
 * reapplies its checked state from the menu data.
 */
package com.example.Assistant.Main.adapter;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.lang.reflect.Field;

//取消BottomNavigationView条目的位移动画效果
public class BottomNavigationViewHelper {

    public static void disableShiftMode(BottomNavigationView navigationView)
    {
        // The menu view is taken to be the navigation view's first child, and the cast relies on
        // that.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) navigationView.getChildAt(0);
        try {
            // The flag and the item loop share one try block, so if the field is absent the caught
            // exception is printed and no item is updated.
            Field shiftMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftMode.setAccessible(true);

            //不显示动画
            shiftMode.setBoolean(menuView, false);

            shiftMode.setAccessible(false);

            for (int i = 0; i < menuView.getChildCount(); i++) {

                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                item.setShifting(false);
                item.setChecked(item.getItemData().isChecked());
            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

}
