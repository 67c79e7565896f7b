/*
 * Delegates to ViewUtils with the fragment's root view, so that view must already be inflated; no
 * ContentView layout is applied.
 */
package com.example.Assistant.viewinject;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Fragment 的注解工具：控件和点击事件从 Fragment 的根布局中查找
 */
public class FragmentViewUtils {

    public static void inject(Fragment fragment, View root) {
        ViewUtils.inject(fragment, root);
    }
}
