package com.zhihu.matisse;

import android.content.Intent;

import java.util.List;

/** Stand-in for Matisse (the library is not served): reads the picked paths that the app's FileSelector puts in its result Intent. */
public final class Matisse {

    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    private Matisse() {
    }

    public static List<String> obtainPathResult(Intent data) {
        return data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
    }
}
