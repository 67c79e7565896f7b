/*
 * Full-screen image pager. initView reads the URL list and options from the intent, builds a
 * ViewPager adapter that creates one ImageView per page and loads it with Glide, and keeps an
 * "n/total" label in step with the selected page. Tapping any image closes the screen.
 */
package com.example.Assistant.common.picviewer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.ViewInject;

import java.util.ArrayList;

/**
 * 查看图片：图片地址 "data"，从第 "index" 张开始，"isShowPage" 为 false 时不显示页码
 */
@ContentView(R.layout.activity_pic_viewer)
public class PicViewerActivity extends BaseActivity {

    @ViewInject(R.id.pic_viewer_pager)
    ViewPager pager;
    @ViewInject(R.id.pic_viewer_page)
    TextView page;

    private ArrayList<String> urls;

    @Override
    protected void initView() {
        urls = getIntent().getStringArrayListExtra("data");
        // A missing list becomes empty, so the adapter's size calls need no null checks.
        if (urls == null) {
            urls = new ArrayList<>();
        }
        page.setVisibility(getIntent().getBooleanExtra("isShowPage", true) ? View.VISIBLE : View.GONE);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the ImageView itself as the page key, so identity is the
                // match test.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(PicViewerActivity.this);
                image.setOnClickListener(v -> finish());
                Glide.with(PicViewerActivity.this).load(urls.get(position)).into(image);
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removing the view pairs with addView above, so pages the pager drops leave the
                // container.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                page.setText((position + 1) + "/" + urls.size());
            }
        });
        int index = getIntent().getIntExtra("index", 0);
        pager.setCurrentItem(index);
        // Set by hand because onPageSelected may not fire for the starting page, e.g. when index 0
        // is already current; index 2 of 5 shows "3/5".
        page.setText((index + 1) + "/" + urls.size());
    }
}
