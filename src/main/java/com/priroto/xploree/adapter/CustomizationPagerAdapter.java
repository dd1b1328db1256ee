/*
 * Builds the pages of a ViewPager from a list of tab title string resources, where each resource
 * id decides which page is made. The font tab holds a CustomizationFontStyleAdapter, the sticker
 * tab a StickerFontStyleAdapter, and the keyboard-resize tab a CustomizationKeyHeightAdapter, each
 * inside its own vertical RecyclerView. The listeners are handed to the child adapters only when a
 * page is instantiated, so they have to be set beforehand. A scrolling flag shared by all pages
 * makes each drag report pageScrolled once, until scrolling goes idle. The update methods let the
 * host rebind the font or sticker list when its page is shown.
 */
package com.priroto.xploree.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.priroto.ime.keyboard.CustomizationModel;
import com.priroto.ime.model.CustomModel;
import com.priroto.ime.model.TextStickerModel;
import com.priroto.xploree.R;
import com.priroto.xploree.fancyfont.AnalyticsHelper;
import com.priroto.xploree.fancyfont.StickerText;

import java.util.ArrayList;

public class CustomizationPagerAdapter extends PagerAdapter {

    private Context mContext;
    /**
     * The tab order and the page type both come from this list; each entry is a string resource id
     * used both as the title and as the key in instantiateItem.
     */
    private ArrayList<Integer> tabTextResIds;
    private CustomizationFontStyleAdapter.FontActionListener mFontActionListener;
    private CustomizationKeyHeightAdapter.KeyboardHeightChangeListener mKeyboardHeightChangeListener;
    private StickerFontStyleAdapter.StickerFontListener mStickerFontListener;
    private CustomizationFontStyleAdapter customizationFontStyleAdapter;
    private StickerFontStyleAdapter stickerFontStyleAdapter;
    private CustomizationKeyHeightAdapter customizationKeyHeightAdapter;
    /**
     * Holds whichever page's list was instantiated last, since every case overwrites it.
     */
    private RecyclerView recyclerView;
    /**
     * Shared by all pages, so a drag on one page suppresses pageScrolled until some list reports
     * SCROLL_STATE_IDLE.
     */
    private boolean scrolling = false;
    private PageScrollListeners mPageScrollListeners;
    private String sourceString;

    public CustomizationPagerAdapter(Context applicationContext, ArrayList<Integer> tabTextIds, String source) {
        mContext = applicationContext;
        tabTextResIds = tabTextIds;
        sourceString = source;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object returned by instantiateItem is the page view itself, so it can be removed
        // directly.
        View current = (View) object;
        container.removeView(current);
    }

    @Override
    public int getCount() {
        return tabTextResIds.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String tabTtile = mContext.getResources().getString(tabTextResIds.get(position));
        return tabTtile;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewGroup view = null;

        LayoutInflater inflater = LayoutInflater.from(mContext);
        // An id that matches none of the cases leaves view as null.
        if(position < tabTextResIds.size()) {
            switch (tabTextResIds.get(position)) {

                case R.string.customization_font_tab:
                    // Analytics
                    AnalyticsHelper.publishOpenEvent("SidePanel");
                    view = (ViewGroup) inflater.inflate(R.layout.custom_font_page, container, false);
                    recyclerView = view.findViewById(R.id.customization_font_list);
                    recyclerView.setHasFixedSize(true);
                    LinearLayoutManager manager = new LinearLayoutManager(mContext);
                    recyclerView.setLayoutManager(manager);

                    CustomizationModel customizationModel = new CustomizationModel();
                    CustomModel customModel = customizationModel.getModel(CustomizationModel.CustomizationType.QWERTYFONT);
                    // The constructor may reorder the model list so that the selected font comes
                    // second.
                    customizationFontStyleAdapter = new CustomizationFontStyleAdapter(mContext,  customModel.getModelList(), sourceString);
                    customizationFontStyleAdapter.setFontActionsListener(mFontActionListener);
                    recyclerView.setAdapter(customizationFontStyleAdapter);
                    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                            // pageScrolled fires only on the first DRAGGING state of a gesture;
                            // settling states leave the flag set until IDLE clears it.
                            if(newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                                if (!scrolling && mPageScrollListeners != null) {
                                    mPageScrollListeners.pageScrolled();
                                    scrolling = true;
                                }
                            } else if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                                scrolling = false;
                            }
                        }
                    });
                break;

                case R.string.text_sticker_font_tab:
                    // Analytics
                    AnalyticsHelper.publishOpenEvent("SidePanel");
                    view = (ViewGroup) inflater.inflate(R.layout.sticker_font_page, container, false);
                    recyclerView = view.findViewById(R.id.sticker_font_list);
                    recyclerView.setHasFixedSize(true);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                    recyclerView.setLayoutManager(linearLayoutManager);

                    ArrayList<TextStickerModel> stickersList = StickerText.getInstance().getTextStickersList();
                    // The sticker adapter receives the currently selected sticker model together
                    // with the full list, so it can mark the selection.
                    stickerFontStyleAdapter = new StickerFontStyleAdapter(StickerText.getInstance().getSelectedStickerModel(), stickersList);
                    stickerFontStyleAdapter.setFontActionsListener(mStickerFontListener);
                    recyclerView.setAdapter(stickerFontStyleAdapter);
                    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                                if (!scrolling && mPageScrollListeners != null) {
                                    mPageScrollListeners.pageScrolled();
                                    scrolling = true;
                                }
                            } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                scrolling = false;
                            }
                        }
                    });
                break;

                case R.string.customization_keyboard_resize_tab:
                    // The resize page reuses the font page layout and its list id, putting the
                    // seekbar adapter in place of the font list.
                    view = (ViewGroup) inflater.inflate(R.layout.custom_font_page, container, false);
                    recyclerView = view.findViewById(R.id.customization_font_list);
                    recyclerView.setHasFixedSize(true);
                    LinearLayoutManager linearlayoutManager = new LinearLayoutManager(mContext);
                    recyclerView.setLayoutManager(linearlayoutManager);

                    CustomizationModel customizationModel1 = new CustomizationModel();
                    CustomModel model = customizationModel1.getModel(CustomizationModel.CustomizationType.RESIZEKEYBOARD);
                    customizationKeyHeightAdapter = new CustomizationKeyHeightAdapter(mContext, model.getModelList(), sourceString);
                    customizationKeyHeightAdapter.setKeyboardHeightChangeListener(mKeyboardHeightChangeListener);
                    recyclerView.setAdapter(customizationKeyHeightAdapter);
                    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                                if (!scrolling && mPageScrollListeners != null) {
                                    mPageScrollListeners.pageScrolled();
                                    scrolling = true;
                                }
                            } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                scrolling = false;
                            }
                        }
                    });
            }
        }
        container.addView(view);
        return view;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The views are their own keys, so identity comparison is enough.
        return view == object;
    }

    /**
     * Read only when the font page is instantiated; a listener set later does not reach an adapter
     * that already exists.
     */
    public void setFontActionListeners(CustomizationFontStyleAdapter.FontActionListener fontActionListener) {
        mFontActionListener = fontActionListener;
    }

    public void setKeyboardHeightChangeListener(CustomizationKeyHeightAdapter.KeyboardHeightChangeListener listener) {
        mKeyboardHeightChangeListener = listener;
    }

    public void setPageScrollListeners(PageScrollListeners listeners) {
        mPageScrollListeners= listeners;
    }

    public void setStickerFontActionListeners(StickerFontStyleAdapter.StickerFontListener listener) {
        mStickerFontListener = listener;
    }

    /**
     * Acts only for position 0 and only after the font page has been created; it runs the script
     * toast check, then rebinds the rows so that their enabled state follows the current script.
     */
    public void updateFontAdapter(int position) {
        if(customizationFontStyleAdapter != null && 0 == position) {
            customizationFontStyleAdapter.setToast();
            customizationFontStyleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Acts only for position 1 and only once the sticker page exists, rebinding all sticker rows.
     */
    public void updateStickerFontAdapter(int position) {
        if(stickerFontStyleAdapter != null && 1 == position) {
            stickerFontStyleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Notified at most once per drag, when any page's list starts being dragged.
     */
    public interface PageScrollListeners {
        void pageScrolled();
    }

}
