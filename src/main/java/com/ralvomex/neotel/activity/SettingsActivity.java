/*
 * Settings screen with two tabs: the sound tab shows the sound and music rows, and the language
 * tab shows the language row. Each switch's selected state mirrors a stored setting. Sound and
 * music are written to both AppConfig and USP, and the music switch then asks the application to
 * play or pause the background music. The language switch is selected for English and unselected
 * for Chinese. Changing it updates the locale, reloads the on-screen labels and flips AppConfig's
 * refresh-main flag.
 */
package com.ralvomex.neotel.activity;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.ralvomex.neotel.R;
import com.ralvomex.neotel.base.BaseActivity;
import com.ralvomex.neotel.comm.OnViewClickListener;
import com.ralvomex.neotel.config.AppConfig;
import com.ralvomex.neotel.config.USP;
import com.ralvomex.neotel.databinding.ActSettingsBinding;
import com.ralvomex.neotel.manager.RFActivityManager;
import com.ralvomex.neotel.utils.LanguageUtil;
import com.ralvomex.neotel.utils.SoundPoolUtil;

import java.util.Locale;

public class SettingsActivity extends BaseActivity {

    private ActSettingsBinding mDataBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataBinding = DataBindingUtil.setContentView(SettingsActivity.this, R.layout.act_settings);
        initView();
        initListener();
    }

    private void initView() {
        mDataBinding.mtool.tvCenter.setText(R.string.setting);
        mDataBinding.mtool.ivBack.setVisibility(View.VISIBLE);

        // The sound tab is marked active when the screen opens.
        mDataBinding.btnSound.setSelected(true);

        boolean isOpenSound = AppConfig.getInstance().getIsOpenSound();
        // The switch starts from the value stored in AppConfig, and its selected state is what
        // `setSoundListener` toggles afterwards.
        mDataBinding.ivSoundSet.setSelected(isOpenSound);

        boolean isOpenMusic = AppConfig.getInstance().getIsOpenMusic();
        mDataBinding.ivMusicSet.setSelected(isOpenMusic);

        Locale language = LanguageUtil.getLocale(this);
        // Any locale whose string contains "zh" counts as Chinese, so `zh_TW` leaves the switch
        // unselected, while `en_US` selects it.
        if (language.equals(LanguageUtil.LOCALE_CHINESE) || language.toString().contains("zh")) {
            mDataBinding.ivLanguageSet.setSelected(false);
        } else {
            mDataBinding.ivLanguageSet.setSelected(true);
        }
    }

    private void initListener() {
        mDataBinding.mtool.ivBack.setOnClickListener(backListener);
        mDataBinding.btnSound.setOnClickListener(soundListener);
        mDataBinding.btnLanguage.setOnClickListener(languageListener);
        mDataBinding.ivSoundSet.setOnClickListener(setSoundListener);
        mDataBinding.ivMusicSet.setOnClickListener(setMusicListener);
        mDataBinding.ivLanguageSet.setOnClickListener(setLanguageListener);
    }

    /**
     * Re-sets each label from its string resource after `updateLocale`, so the visible text
     * follows the new language without the screen being recreated.
     */
    private void initLanguage() {
        mDataBinding.mtool.tvCenter.setText(R.string.setting);
        mDataBinding.btnSound.setText(R.string.sound_setting);
        mDataBinding.btnLanguage.setText(R.string.switch_language);
        mDataBinding.tvSound.setText(R.string.cell_phone_sound);
        mDataBinding.tvMusic.setText(R.string.background_music);
    }

    private OnViewClickListener backListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            SoundPoolUtil.getInstance(SettingsActivity.this).play(2);
            SettingsActivity.this.finish();
        }
    };

    private OnViewClickListener soundListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            SoundPoolUtil.getInstance(SettingsActivity.this).play(2);
            // The two tab buttons are kept mutually exclusive, and each tab shows its own rows and
            // hides the other tab's.
            mDataBinding.btnSound.setSelected(true);
            mDataBinding.btnLanguage.setSelected(false);

            mDataBinding.layoutSound.setVisibility(View.VISIBLE);
            mDataBinding.layoutMusic.setVisibility(View.VISIBLE);

            mDataBinding.layoutLanguage.setVisibility(View.GONE);
        }
    };
    private OnViewClickListener languageListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            SoundPoolUtil.getInstance(SettingsActivity.this).play(2);
            mDataBinding.btnSound.setSelected(false);
            mDataBinding.btnLanguage.setSelected(true);

            mDataBinding.layoutSound.setVisibility(View.GONE);
            mDataBinding.layoutMusic.setVisibility(View.GONE);

            mDataBinding.layoutLanguage.setVisibility(View.VISIBLE);
        }
    };

    private OnViewClickListener setSoundListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            SoundPoolUtil.getInstance(SettingsActivity.this).play(2);
            // The selected state is the current value, so a tap stores its opposite; AppConfig and
            // USP are both written so they hold the same value.
            if (mDataBinding.ivSoundSet.isSelected()) {
                mDataBinding.ivSoundSet.setSelected(false);
                AppConfig.getInstance().setIsOpenSound(false);
                USP.getInstance().setAppSoundSwitch(false);
            } else {
                mDataBinding.ivSoundSet.setSelected(true);
                AppConfig.getInstance().setIsOpenSound(true);
                USP.getInstance().setAppSoundSwitch(true);
            }
        }
    };
    private OnViewClickListener setMusicListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            SoundPoolUtil.getInstance(SettingsActivity.this).play(2);
            if (mDataBinding.ivMusicSet.isSelected()) {
                mDataBinding.ivMusicSet.setSelected(false);
                AppConfig.getInstance().setIsOpenMusic(false);
                USP.getInstance().setAppMusicSwitch(false);
            } else {
                mDataBinding.ivMusicSet.setSelected(true);
                AppConfig.getInstance().setIsOpenMusic(true);
                USP.getInstance().setAppMusicSwitch(true);
            }

            // This call comes after both stores are updated, so it runs once the new music setting
            // has been saved.
            RFActivityManager.getInstance().getApplication().playOrPauseMusic();
        }
    };
    private OnViewClickListener setLanguageListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            SoundPoolUtil.getInstance(SettingsActivity.this).play(2);
            // A selected switch means English, so this tap moves to Chinese; the `else` branch
            // moves to English.
            if (mDataBinding.ivLanguageSet.isSelected()) {
                mDataBinding.ivLanguageSet.setSelected(false);
                LanguageUtil.updateLocale(SettingsActivity.this, LanguageUtil.LOCALE_CHINESE);
            } else {
                mDataBinding.ivLanguageSet.setSelected(true);
                LanguageUtil.updateLocale(SettingsActivity.this, LanguageUtil.LOCALE_ENGLISH);
            }
            // The labels are reloaded only after `updateLocale`, so they resolve in the new
            // language.
            initLanguage();
            boolean refreshMainActivity = AppConfig.getInstance().getRefreshMainActivity();
            // The flag is inverted rather than set to true, so two language changes in a row
            // return it to its starting value.
            AppConfig.getInstance().setRefreshMainActivity(!refreshMainActivity);
        }
    };
}
