/*
 * Feeds the main gallery ViewPager with one inflated page per GalleryModel and tracks which page
 * is centred. Each created page is kept in mViews under its position, so setCurrentItem can change
 * the selected state of every live page; destroyItem drops the page again. A tap on a page's
 * picture is passed to OnSimpleAdapter with that page's position.
 */
package com.ralvomex.neotel.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.ralvomex.neotel.config.AppConfig;
import com.ralvomex.neotel.databinding.MainPaperItemBinding;
import com.ralvomex.neotel.model.GalleryModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the main gallery. Each page view carries its position as an Integer tag, which
 * GalleryViewPager reads.
 */
public class MainPagerAdapter extends PagerAdapter {

    public interface OnSimpleAdapter {
        void onClickImg(int position);
    }

    private Context mContext;
    private List<GalleryModel> mList = new ArrayList<>();
    /**
     * Holds only the pages the pager currently has, keyed by position, so setCurrentItem never
     * touches views that were destroyed.
     */
    private SparseArray<View> mViews = new SparseArray<>();
    private OnSimpleAdapter mListener;
    /**
     * The screen opens on the remembered page, so that page starts as the current one.
     */
    private int mCurrentItem = AppConfig.getInstance().getStayPosition();

    public MainPagerAdapter(Context context) {
        this.mContext = context;
    }

    public void addAll(List<GalleryModel> list) {
        mList.addAll(list);
        // addAll appends rather than replaces, so calling it twice keeps the earlier items.
        // notifyDataSetChanged lets the pager learn the new count.
        notifyDataSetChanged();
    }

    public void setOnSimpleAdapter(OnSimpleAdapter listener) {
        this.mListener = listener;
    }

    /**
     * Marks the centred page as selected and the others as not.
     */
    public void setCurrentItem(int currentItem) {
        mCurrentItem = currentItem;
        // Example: with live pages 1, 2 and 3 and currentItem 2, page 2 becomes selected and pages
        // 1 and 3 are cleared.
        for (int i = 0; i < mViews.size(); i++) {
            mViews.valueAt(i).setSelected(mViews.keyAt(i) == mCurrentItem);
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        MainPaperItemBinding binding = MainPaperItemBinding.inflate(LayoutInflater.from(mContext), container, false);
        GalleryModel model = mList.get(position);
        binding.ivLogo.setImageResource(model.logo);
        binding.tvLogoInfo.setText(model.logoInfo);
        binding.ivLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickImg(position);
                }
            }
        });

        View view = binding.getRoot();
        view.setTag(position);
        // A page created after setCurrentItem still gets the right state, because it compares
        // against the stored mCurrentItem.
        view.setSelected(position == mCurrentItem);
        mViews.put(position, view);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        mViews.remove(position);
        container.removeView((View) object);
    }
}
