/*
 * Builds custom icon tabs for a TabLayout paired with a RecyclerViewPager and keeps their styling
 * in step with the selected page. setupWithPrestoViewPager inflates one tab per adapter item and
 * colours it by main and viewed state. It then wires a page-change listener (pager to tabs) and
 * PrestoViewPagerOnTabSelectedListener (tabs to pager) before selecting the starting tab. Setup
 * and the tab callbacks read labels through getCategoryText and treat Campaign and Market
 * specially: Campaign shows a brand image, and Market gets no title text.
 */
package com.priroto.xploree.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.priroto.adaptxt.core.coreapi.KPTIntent;
import com.priroto.api.view.UniversalImageView;
import com.priroto.xploree.R;
import com.priroto.xploree.adapter.PrestoTabsAdapter;
import com.priroto.xploree.model.CategoryModel;
import com.priroto.xploree.view.XploreeIntenticonFontTextView;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.lsjwzh.widget.recyclerviewpager.TabLayoutSupport;

public class PrestoTabLayoutSupport extends TabLayoutSupport {


    /**
     * Tab positions index straight into the adapter's category list, so the adapter and the tabs
     * must stay the same length.
     */
    public static class PrestoViewPagerOnTabSelectedListener implements TabLayout.OnTabSelectedListener {

        private final RecyclerViewPager mViewPager;
        private PrestoTabsAdapter tabLayoutAdapter;
        private Context mContext;


        public PrestoViewPagerOnTabSelectedListener(Context context, RecyclerViewPager viewPager, PrestoTabsAdapter tabLayoutAdapter) {
            this.mContext = context;
            mViewPager = viewPager;
            this.tabLayoutAdapter = tabLayoutAdapter;
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            mViewPager.smoothScrollToPosition(tab.getPosition());

            // A tab without a custom view is only scrolled to, not restyled.
            View customView = (ViewGroup) tab.getCustomView();
            if (customView != null) {
                XploreeIntenticonFontTextView intenticonView = customView.findViewById(R.id.intenticon_view);
                TextView intenticonTitle = customView.findViewById(R.id.intenticon_title_view);
                if (intenticonView != null) {
                    intenticonView.setTextColor(mContext.getResources().getColor(R.color.selected_tab_font));
                }
                if (intenticonTitle != null) {
                    String text = getCategoryText(tabLayoutAdapter.getListOfCategoryModels().get(tab.getPosition()));
                    // The title is shown in upper case for every category except Market; for
                    // example, category name Food/Pizza shows PIZZA.
                    if (text != null && !text.equalsIgnoreCase("Market")) {
                        intenticonTitle.setVisibility(View.VISIBLE);
                        intenticonTitle.setText(text.toUpperCase());
                    }
                }
            }

        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            View customView = (ViewGroup) tab.getCustomView();
            if (customView != null) {
                XploreeIntenticonFontTextView intenticonView = customView.findViewById(R.id.intenticon_view);
                TextView intenticonTitle = customView.findViewById(R.id.intenticon_title_view);
                ImageView indicatorView = customView.findViewById(R.id.indicatorview);
                if (intenticonView != null) {

                    // A viewed category has its indicator hidden, is marked with
                    // setCategoryShown(true) and takes the viewed colour; an unviewed one only
                    // gets the unviewed colour.
                    if (tabLayoutAdapter.getListOfCategoryModels().get(tab.getPosition()).isViewed()) {
                        indicatorView.setVisibility(View.GONE);
                        tabLayoutAdapter.getListOfCategoryModels().get(tab.getPosition()).setCategoryShown(true);
                        intenticonView.setTextColor(mContext.getResources().getColor(R.color.viewed_tab_font));
                    } else {
                        intenticonView.setTextColor(mContext.getResources().getColor(R.color.unviewed_tab_font));
                    }
                }
                if (intenticonTitle != null) {
                    // Hiding the title on unselect makes a tab's title disappear once another tab
                    // is chosen.
                    intenticonTitle.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            ViewGroup customView = (ViewGroup) tab.getCustomView();
            if (customView != null) {
                // Walks the direct children instead of looking views up by id; font icon views are
                // matched first, so only other TextViews receive the title.
                for (int i = 0; i < customView.getChildCount(); i++) {
                    View view = customView.getChildAt(i);
                    if (view instanceof XploreeIntenticonFontTextView) {
                        ((XploreeIntenticonFontTextView) view).setTextColor(mContext.getResources().getColor(R.color.selected_tab_font));
                    } else if (view instanceof TextView) {
                        String text = getCategoryText(tabLayoutAdapter.getListOfCategoryModels().get(tab.getPosition()));
                        if (text != null && !text.equalsIgnoreCase("Market")) {
                            view.setVisibility(View.VISIBLE);
                            ((TextView) view).setText(text.toUpperCase());
                        }
                    }
                }
            }

        }
    }

    /**
     * Returns the part of the intent's category name after the first slash, or the whole name when
     * there is no slash. Food/Pizza gives Pizza, Food/Pizza/Veg gives Pizza, and Food gives Food.
     * A null intent or category name gives null, and an empty name gives an empty string.
     */
    public static String getCategoryText(CategoryModel categoryModel) {
        KPTIntent kptIntent = categoryModel.getIntent();
        if (kptIntent != null) {
            String categoryFull = kptIntent.getCategoryName();
            if (categoryFull != null) {
                String[] array = categoryFull.split("/");
                if (array.length >= 2) {
                    return array[1];
                } else {
                    return array[0];
                }

            }

        }
        return null;
    }

    public static void setupWithPrestoViewPager(
            Context context,
            final TabLayout tabLayout,
            final RecyclerViewPager viewPager,
            PrestoTabsAdapter tabsAdapter,
            int position) {

        // Clearing first lets setup run again on the same TabLayout without duplicating tabs.
        tabLayout.removeAllTabs();

        for (int i = 0, count = tabsAdapter.getItemCount(); i < count; i++) {
            final TabLayout.Tab tab = tabLayout.newTab();

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The TabLayout's parent supplies layout params only; with attachToRoot false,
            // setCustomView attaches the view later.
            View tabControlView = inflater.inflate(R.layout.font_text_view, (ViewGroup) tabLayout.getParent(), false);

            XploreeIntenticonFontTextView mFontTextView = tabControlView.findViewById(R.id.intenticon_view);
            ImageView mIndicatorImageView = tabControlView.findViewById(R.id.indicatorview);

            mFontTextView.setText(tabsAdapter.getPageTitle(i));

            CategoryModel categoryModel = tabsAdapter.getListOfCategoryModels().get(i);
            String text = getCategoryText(categoryModel);

            UniversalImageView labelImageView = tabControlView.findViewById(R.id.brand_intenticon);
            if ((text != null) && (text.equalsIgnoreCase("Campaign")))
                labelImageView.loadImage(BrandCampaignProvider.getInstance().getBrandIntenticonImageUrl(), R.drawable.xploree_logo);

            TextView mTextView = tabControlView.findViewById(R.id.intenticon_title_view);

            // The main category tab starts in the selected colour. It shows the brand image for
            // Campaign, nothing for Market and the upper-cased label otherwise; a null label
            // leaves visibilities as inflated.
            if (tabsAdapter.isMainModel(i)) {
                mFontTextView.setTextColor(context.getResources().getColor(R.color.selected_tab_font));
                if (text != null && text.equalsIgnoreCase("Campaign")) {
                    mTextView.setVisibility(View.GONE);
                    labelImageView.setVisibility(View.VISIBLE);
                } else if (text != null && text.equalsIgnoreCase("Market")) {
                    mTextView.setVisibility(View.GONE);
                    labelImageView.setVisibility(View.GONE);
                } else if (text != null) {
                    mTextView.setText(text.toUpperCase());
                    mTextView.setVisibility(View.VISIBLE);
                    labelImageView.setVisibility(View.GONE);
                }
            } else {
                // Other tabs hide their title. Campaign shows the brand image, and the rest take
                // the viewed or unviewed colour with a matching indicator.
                if (text != null && text.equalsIgnoreCase("Campaign")) {
                    labelImageView.setVisibility(View.VISIBLE);
                } else {
                    if (tabsAdapter.getListOfCategoryModels().get(i).isViewed()) {
                        mFontTextView.setTextColor(context.getResources().getColor(R.color.viewed_tab_font));
                        mIndicatorImageView.setVisibility(View.GONE);
                    } else {
                        mFontTextView.setTextColor(context.getResources().getColor(R.color.unviewed_tab_font));
                        mIndicatorImageView.setVisibility(View.VISIBLE);
                    }
                }
                mTextView.setVisibility(View.GONE);
            }

            // This overrides every indicator setting above: the indicator shows exactly when the
            // category model exists and is not already shown.
            if (categoryModel != null && !categoryModel.isCategoryAlreadyShown()) {
                mIndicatorImageView.setVisibility(View.VISIBLE);
            } else {
                mIndicatorImageView.setVisibility(View.GONE);
            }

            tab.setCustomView(tabControlView);
            tabLayout.addTab(tab);

        }

        // One listener handles both scroll and page-change callbacks, so the tab strip follows the
        // pager.
        TabLayoutSupport.TabLayoutOnPageChangeListener onPageChangeCallback = new TabLayoutSupport.TabLayoutOnPageChangeListener(tabLayout, viewPager);

        viewPager.addOnScrollListener(onPageChangeCallback);
        viewPager.addOnPageChangedListener(onPageChangeCallback);

        tabLayout.setOnTabSelectedListener(new PrestoViewPagerOnTabSelectedListener(context, viewPager, tabsAdapter));

        // The position must be a valid tab index, since getTabAt returns null outside 0 to
        // count-1. Selecting runs the tab listener set above, which scrolls the pager unless that
        // tab was already selected.
        tabLayout.getTabAt(position).select();

    }
}
