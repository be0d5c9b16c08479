/*
 * Shows the user's saved creations as swipeable cards and hands the chosen one to the program
 * editor. onCreate binds the layout and fills the card adapter from FileUtil.getSavedFiles. It
 * then attaches the adapter to the pager and only after that wires the toolbar and card callbacks.
 * Each route into ProgramActivity also finishes this screen, so leaving the editor does not return
 * here.
 */
package com.ralvomex.neotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.ralvomex.neotel.R;
import com.ralvomex.neotel.adapter.CardPagerAdapter;
import com.ralvomex.neotel.base.BaseActivity;
import com.ralvomex.neotel.comm.OnViewClickListener;
import com.ralvomex.neotel.databinding.ActCreatesBinding;
import com.ralvomex.neotel.model.CreatesModel;
import com.ralvomex.neotel.utils.FileUtil;

import java.util.List;

public class CreatesActivity extends BaseActivity {
    private ActCreatesBinding mDataBinding;

    private CardPagerAdapter mCardAdapter = new CardPagerAdapter();

    //返回键
    private OnViewClickListener backListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            finish();
        }
    };
    //添加新方案
    private OnViewClickListener addListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            startActivity(new Intent(CreatesActivity.this,ProgramActivity.class));
            finish();
        }
    };
    //进入创作
    private CardPagerAdapter.CardPagerListener cardPagerListener = new CardPagerAdapter.CardPagerListener() {
        @Override
        public void onEnterProgram(String title,String xmlPath) {
            // Opening a card passes its title and XML path under the "Title" and "XML_PATH" keys,
            // while the add button starts ProgramActivity with no extras at all.
            Intent intent =new Intent(CreatesActivity.this,ProgramActivity.class);
            intent.putExtra("Title",title);
            intent.putExtra("XML_PATH",xmlPath);
            startActivity(intent);
            finish();
        }

        @Override
        public void onDelete(int position, View view) {
            finish();
        }

        @Override
        public void onRename(int position, View view,String title) {
            finish();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataBinding = DataBindingUtil.setContentView(this,R.layout.act_creates);
        initTitle();
        initData();
        initView();
        initListener();
    }

    private void initTitle() {
        mDataBinding.mtool.tvCenter.setText(R.string.creates);
        mDataBinding.mtool.ivBack.setVisibility(View.VISIBLE);
        mDataBinding.mtool.ivAdd.setVisibility(View.VISIBLE);
    }

    /**
     * Copies each saved model into the adapter in list order; with no saved files the pager simply
     * shows no cards.
     */
    private void initData() {
        List<CreatesModel> savedFileList = FileUtil.getSavedFiles(this);
        for (CreatesModel model: savedFileList){
            mCardAdapter.addCardItem(model);
        }
    }

    private void initView() {
        mDataBinding.viewPager.setAdapter(mCardAdapter);
        // Keeps up to three pages on each side of the current card built, so nearby cards are not
        // recreated while swiping back and forth.
        mDataBinding.viewPager.setOffscreenPageLimit(3);
    }

    private void initListener() {
        mDataBinding.mtool.ivBack.setOnClickListener(backListener);
        mDataBinding.mtool.ivAdd.setOnClickListener(addListener);
        // The adapter holds this single callback object and reports enter, delete and rename
        // through it together with the card position.
        mCardAdapter.setCardPagerListener(cardPagerListener);
    }
}
