/*
 * Home screen: a ViewPager gallery of five mode entries, plus toolbar buttons that open Bluetooth
 * search and settings. initView builds the gallery and reopens it on the page stored as
 * AppConfig's stay position. setDotItem keeps the dot indicators and that stored position in step
 * each time a scroll settles. A tap opens a mode only when it hits the centred page. onCreate also
 * starts the BLE service and, when music is enabled, toggles background music. The BLE tip bar is
 * refreshed in onStart and from the connect and disconnect callbacks, and Back exits the app.
 */
package com.ralvomex.neotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.ralvomex.neotel.R;
import com.ralvomex.neotel.adapter.MainPagerAdapter;
import com.ralvomex.neotel.base.BaseActivity;
import com.ralvomex.neotel.comm.OnViewClickListener;
import com.ralvomex.neotel.config.AppConfig;
import com.ralvomex.neotel.databinding.ActMainBinding;
import com.ralvomex.neotel.manager.BLEServiceManager;
import com.ralvomex.neotel.manager.RFActivityManager;
import com.ralvomex.neotel.model.GalleryModel;
import com.ralvomex.neotel.utils.MainPageTransformer;
import com.ralvomex.neotel.utils.SoundPoolUtil;
import com.ralvomex.neotel.utils.ViewClickUtil;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {
    private ActMainBinding mDataBinding;

    //适配器
    private MainPagerAdapter mPagerAdapter;

    //事件透传
    private View.OnTouchListener layoutRootListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Touches anywhere on the root layout are forwarded to the pager, so swipes that start
            // outside the pager's own bounds still turn pages.
            return mDataBinding.viewpager.dispatchTouchEvent(event);
        }
    };

    //对应的主模块点击出事件
    private MainPagerAdapter.OnSimpleAdapter adapterListener = new MainPagerAdapter.OnSimpleAdapter() {
        @Override
        public void onClickImg(int position) {

            // Repeated taps inside ViewClickUtil's fast-click window are dropped, so a double tap
            // does not start the same activity twice.
            if (ViewClickUtil.isFastClick()){
                return;
            }

            // Only the page currently in the middle reacts, and taps on visible neighbours are
            // ignored. The indices follow the list order built in initView (0 pusher, 1 rocker, 2
            // program, 3 path, 4 music), so inserting a gallery entry means updating this chain as
            // well.
            if (mDataBinding.viewpager.getCurrentItem() == position){
                if (position == 0){
                  startActivity(new Intent(MainActivity.this,SpikeActivity.class));
                }else if (position == 1){
                    startActivity(new Intent(MainActivity.this,RockerModeActivity.class));
                 }else if (position == 2){
                    startActivity(new Intent(MainActivity.this,ProjectsActivity.class));
                } else if (position == 3){
                    startActivity(new Intent(MainActivity.this, RouteModeActivity.class));
                }else if (position == 4){
                    startActivity(new Intent(MainActivity.this, MusicActivity.class));
                }
            }
        }
    };
    //滑动监听
    private ViewPager.OnPageChangeListener viewPagerListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Acts only when the pager begins settling, after the finger lifts. By then
            // getCurrentItem already holds the target page, so the dots and adapter update once
            // per swipe instead of on every scrolled frame.
            if (state != ViewPager.SCROLL_STATE_SETTLING){
                return;
            }

            int currentItem = mDataBinding.viewpager.getCurrentItem();
            setDotItem(currentItem);
            mPagerAdapter.setCurrentItem(currentItem);
        }
    };
    //蓝牙连接
    private OnViewClickListener bleListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            SoundPoolUtil.getInstance(MainActivity.this).play(2);
            Intent intent = new Intent(MainActivity.this,SearchActivity.class);
            startActivity(intent);
        }
    };

    private OnViewClickListener settingsListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            SoundPoolUtil.getInstance(MainActivity.this).play(2);
            startActivity(new Intent(MainActivity.this,SettingsActivity.class));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataBinding = DataBindingUtil.setContentView(this,R.layout.act_main);
        initView();
        initListener();
        BLEServiceManager.getInstance().initService();
        if (AppConfig.getInstance().getIsOpenMusic()){
            RFActivityManager.getInstance().getApplication().playOrPauseMusic();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Checked on every start because the connection may have changed while another screen,
        // such as SearchActivity, was in front.
        if (BLEServiceManager.getInstance().isConnected()){
            mDataBinding.layoutBleTips.setVisibility(View.VISIBLE);
            mDataBinding.tvBleName.setText(BLEServiceManager.getInstance().getBLEName());
        } else {
            mDataBinding.layoutBleTips.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When another screen has set the refresh flag, the flag is cleared first so the new
        // instance does not restart itself again. The activity then replaces itself with a fresh
        // MainActivity, rebuilding every view.
        if (AppConfig.getInstance().getRefreshMainActivity()){
            AppConfig.getInstance().setRefreshMainActivity(false);
            this.finish();
            startActivity(new Intent(this,MainActivity.class));
        }
    }

    private void initView() {
        List<GalleryModel> galleryList = new ArrayList<>();
        GalleryModel model1 = new GalleryModel();
        model1.logo = R.mipmap.main_enter1;
        model1.logoInfo = R.string.mode_pusher;
        galleryList.add(model1);

        GalleryModel model2 = new GalleryModel();
        model2.logo = R.mipmap.main_enter2;
        model2.logoInfo = R.string.mode_rocker;
        galleryList.add(model2);

        GalleryModel model3 = new GalleryModel();
        model3.logo = R.mipmap.main_enter3;
        model3.logoInfo = R.string.mode_program;
        galleryList.add(model3);

        GalleryModel model4 = new GalleryModel();
        model4.logo = R.mipmap.main_enter4;
        model4.logoInfo = R.string.mode_path;
        galleryList.add(model4);

        GalleryModel model5 = new GalleryModel();
        model5.logo = R.mipmap.main_enter5;
        model5.logoInfo = R.string.mode_music;
        galleryList.add(model5);


        mDataBinding.viewpager.setPageTransformer(true,new MainPageTransformer());
        // Keeps every gallery page alive (five here), so no entry is destroyed while swiping; the
        // cap of six matches the six dot views that setDotItem handles.
        mDataBinding.viewpager.setOffscreenPageLimit(Math.min(galleryList.size(), 6));
        mPagerAdapter = new MainPagerAdapter(this);
        mDataBinding.viewpager.setAdapter(mPagerAdapter);
        mPagerAdapter.addAll(galleryList);
        // Restores the page shown last time. setDotItem is called directly because the page-change
        // listener is attached only later in initListener.
        mDataBinding.viewpager.setCurrentItem(AppConfig.getInstance().getStayPosition());
        setDotItem(AppConfig.getInstance().getStayPosition());
    }

    private void initListener() {
        mDataBinding.layoutRoot.setOnTouchListener(layoutRootListener);
        mPagerAdapter.setOnSimpleAdapter(adapterListener);
        mDataBinding.viewpager.setOnPageChangeListener(viewPagerListener);
        mDataBinding.ivBle.setOnClickListener(bleListener);
        mDataBinding.ivSettings.setOnClickListener(settingsListener);
    }

    /**
     * Saves the position to AppConfig first, so the next MainActivity, including the one started
     * from onResume, opens on the same page. It then selects exactly one of the six dots; a
     * position outside 0 to 5 leaves all of them unselected, and dot 5 has no matching gallery
     * entry.
     */
    private void setDotItem(int position){
        AppConfig.getInstance().setStayPosition(position);

        if (position == 0){
            mDataBinding.tvDot0.setSelected(true);
        }else{
            mDataBinding.tvDot0.setSelected(false);
        }

        if (position == 1){
            mDataBinding.tvDot1.setSelected(true);
        }else{
            mDataBinding.tvDot1.setSelected(false);
        }

        if (position == 2){
            mDataBinding.tvDot2.setSelected(true);
        }else{
            mDataBinding.tvDot2.setSelected(false);
        }

        if (position == 3){
            mDataBinding.tvDot3.setSelected(true);
        }else{
            mDataBinding.tvDot3.setSelected(false);
        }

        if (position == 4){
            mDataBinding.tvDot4.setSelected(true);
        }else{
            mDataBinding.tvDot4.setSelected(false);
        }

        if (position == 5){
            mDataBinding.tvDot5.setSelected(true);
        }else{
            mDataBinding.tvDot5.setSelected(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves the whole app through exitApp instead of only finishing this screen, and
        // returning true stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            exitApp(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void statusConnectBle() {
        super.statusConnectBle();
        // The BLE status callbacks may arrive off the main thread, so the tip bar is updated
        // through runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mDataBinding.layoutBleTips.setVisibility(View.VISIBLE);
                mDataBinding.tvBleName.setText(BLEServiceManager.getInstance().getBLEName());
            }
        });
    }
    //断开注册，就是断开连接
    @Override
    protected void statusDisconnectBLE() {
        super.statusDisconnectBLE();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mDataBinding.layoutBleTips.setVisibility(View.GONE);
                }
            });
    }
}
