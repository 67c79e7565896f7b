/*
 * Shows the activity_raise_nested_test layout; initView is empty, so nothing is bound or loaded.
 */
package com.example.Assistant.module.raise;

import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.viewinject.ContentView;

@ContentView(R.layout.activity_raise_nested_test)
public class RaiseNestedTestActivity extends BaseActivity {
    @Override
    protected void initView() {

    }
}
