/*
 * Supplies a ViewPager with one card per saved program, and each card is a CreatesFragment added
 * straight into the pager through the activity's fragment manager. instantiateItem builds the
 * fragment and commits it at once so that its view exists. It then routes the fragment's delete
 * and rename reports and taps on its picture to the single CardPagerListener. destroyItem removes
 * the fragment the same way, and isViewFromObject matches a page view to its fragment. addCardItem
 * does not call notifyDataSetChanged, so if cards are added after the pager has the adapter, the
 * caller must notify it.
 */
package com.ralvomex.neotel.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.ralvomex.neotel.R;
import com.ralvomex.neotel.fragment.CreatesFragment;
import com.ralvomex.neotel.model.CreatesModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @brief: Cards of saved programs for a ViewPager; each card is a CreatesFragment
 * @note: the ViewPager needs an id and must sit in a FragmentActivity
 */
public class CardPagerAdapter extends PagerAdapter {

    public interface CardPagerListener {
        /**
         * The card's picture was tapped
         */
        void onEnterProgram(String title, String xmlPath);

        /**
         * The card's files were deleted
         */
        void onDelete(int position, View view);

        /**
         * The card's files were renamed; title is the card's name before
         */
        void onRename(int position, View view, String title);
    }

    /**
     * Card colours repeat by position: position 4 takes index 4 % 3 = 1, which is R.color.accent.
     */
    private static final int[] CARD_COLORS = {R.color.btn_on, R.color.accent, R.color.dot_off};

    private List<CreatesModel> mData = new ArrayList<>();
    private CardPagerListener mListener = null;

    public void addCardItem(CreatesModel item) {
        mData.add(item);
    }

    public void setCardPagerListener(CardPagerListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return ((Fragment) object).getView() == view;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // position and item are captured by the listeners below, so each card reports the position
        // and name it had when it was created.
        final CreatesModel item = mData.get(position);
        final CreatesFragment fragment = CreatesFragment.newInstance(
                ContextCompat.getColor(container.getContext(), CARD_COLORS[position % CARD_COLORS.length]),
                item.logoPath, item.logoName, item.xmlPath);
        // The fragment asks, changes the files and then reports here.
        fragment.addCreatesFragmentListener(new CreatesFragment.CreatesFragmentListener() {
            @Override
            public void onDelete() {
                if (mListener != null) {
                    mListener.onDelete(position, fragment.getView());
                }
            }

            @Override
            public void onRename() {
                if (mListener != null) {
                    mListener.onRename(position, fragment.getView(), item.logoName);
                }
            }
        });
        // commitNowAllowingStateLoss adds the fragment synchronously, so fragment.getView() below
        // already returns its view; the state-loss variant also lets this run after the activity's
        // state has been saved.
        getFragmentManager(container).beginTransaction().add(container.getId(), fragment).commitNowAllowingStateLoss();

        // The picture goes through the listener, so the host decides how the editor opens.
        fragment.getView().findViewById(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onEnterProgram(item.logoName, item.xmlPath);
                }
            }
        });
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removal is also synchronous, which keeps the container and the fragment manager in step
        // with the pages the pager holds.
        getFragmentManager(container).beginTransaction().remove((Fragment) object).commitNowAllowingStateLoss();
    }

    private FragmentManager getFragmentManager(ViewGroup container) {
        return ((FragmentActivity) container.getContext()).getSupportFragmentManager();
    }
}
