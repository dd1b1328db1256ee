/*
 * Supplies the pages of a ViewPager from a HomeScreenViewModel's things. Each page is built by
 * BannerItemViewBinder, and the page view itself serves as the page key. Banner categories (a null
 * name, or one containing the lowercase text "banner") show every thing. Any other category shows
 * at most ten, and its last page is flagged as a featured story.
 */
package com.priroto.xploree.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.priroto.xploree.model.HomeScreenViewModel;
import com.priroto.xploree.viewbinder.HomeViewBinder.BannerItemViewBinder;

public class BannerAdapter extends PagerAdapter {

    private HomeScreenViewModel viewModel = null;
    private  String bannerType;

    public String getBannerType() {
        return bannerType;
    }

    /**
     * The constructor reads the category name at once, so viewModel must be non-null here even
     * though getCount guards against null; bannerType keeps this first value.
     */
    public BannerAdapter(HomeScreenViewModel viewModel) {
        this.viewModel = viewModel;
        this.bannerType=viewModel.getCategoryName();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Starts at zero, so a null model or null list yields no pages; for a non-banner category
        // with 25 things the count becomes 10 and with 4 things the cap brings it back to 4.
        int things_size=0;
        if (viewModel != null && viewModel.getThings()!=null) {
            things_size=viewModel.getThings().size();
            if(!viewModel.getThings().isEmpty()) {
                if (viewModel.getCategoryName()==null || viewModel.getCategoryName().contains("Banner".toLowerCase())) {
                    things_size=viewModel.getThings().size();
                }else{
                    things_size=10;
                }
            }
            if(things_size >viewModel.getThings().size()){
                things_size=viewModel.getThings().size();
            }

        }
        return things_size;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        boolean isFeaturedStory = false;
        // Like getCount, a null category name is treated as a banner category.
        if (viewModel.getCategoryName()==null || viewModel.getCategoryName().contains("Banner".toLowerCase())) {
            isFeaturedStory = false;
        }else{
            // Only the final page of a non-banner category becomes the featured story, using the
            // same capped count the pager sees.
            if (position==getCount()-1){
                isFeaturedStory=true;
            }
        }
        View bannerView = BannerItemViewBinder.bindData(container,viewModel, position, isFeaturedStory);
        return bannerView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the key, so identity comparison is enough.
        return view == (View) object;
    }
}
