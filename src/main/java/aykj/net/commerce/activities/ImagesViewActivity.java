/*
 * Shows full-screen, swipeable pages built from the image paths in the starting intent, opening at
 * the requested index. The adapter reports a tap on any image through itemImgViewOnclick, which
 * closes the screen. View binding is set up in onCreate after the layout is inflated and released
 * in onDestroy.
 */
package aykj.net.commerce.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import aykj.net.commerce.R;
import aykj.net.commerce.adapter.ImagesViewAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;

/**
 * 图片查看：全屏翻看 "imageList" 中的图片，从 "position" 那张开始；点击图片关闭。
 */
public class ImagesViewActivity extends AppCompatActivity implements ImagesViewAdapter.ItemImgViewOnclick {
    @Bind(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard is needed because a theme without an action bar makes this return null.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_images_view);
        // Binding must follow setContentView, because the ViewPager is looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        // With no "position" extra the pager opens at the first image.
        int position = getIntent().getIntExtra("position", 0);
        ArrayList<String> imageList = getIntent().getStringArrayListExtra("imageList");
        ImagesViewAdapter adapter = new ImagesViewAdapter(imageList, this);
        adapter.setItemImgViewOnclick(this);
        viewPager.setAdapter(adapter);
        // Set after setAdapter so the requested page exists.
        viewPager.setCurrentItem(position);
    }

    @Override
    public void itemImgViewOnclick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
