/*
 * Shows the music-mode screen. onCreate inflates act_music through data binding, then initTitle
 * fills the included toolbar with the mode name and wires its back arrow. mDataBinding must be set
 * before initTitle runs, because every toolbar access goes through it.
 */
package com.ralvomex.neotel.activity;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.ralvomex.neotel.R;
import com.ralvomex.neotel.base.BaseActivity;
import com.ralvomex.neotel.comm.OnViewClickListener;
import com.ralvomex.neotel.databinding.ActMusicBinding;

/**
 * Music-mode screen: a titled toolbar; back closes it. The F1 F1 mode command on connect comes
 * from BaseActivity.
 */
public class MusicActivity extends BaseActivity {

    private ActMusicBinding mDataBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataBinding = DataBindingUtil.setContentView(MusicActivity.this, R.layout.act_music);
        initTitle();
    }

    private void initTitle() {
        mDataBinding.mtool.tvCenter.setText(R.string.mode_music);
        mDataBinding.mtool.ivBack.setVisibility(View.VISIBLE);
        mDataBinding.mtool.ivBack.setOnClickListener(backListener);
    }

    /**
     * Tapping the back arrow only finishes this activity; nothing is saved or sent from here.
     */
    private OnViewClickListener backListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            MusicActivity.this.finish();
        }
    };
}
