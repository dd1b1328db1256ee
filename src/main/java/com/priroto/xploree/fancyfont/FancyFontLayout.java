/*
 * Shows the keyboard's font picker panel: a top bar with two tabs and a back arrow above one
 * RecyclerView. That view switches between a one-column fancy font list and a two-column text
 * sticker grid by swapping its layout manager and adapter. onFinishInflate must run before init,
 * since init uses the views and adapters it builds, and init must run before any arrow tap,
 * because the tap handler uses the extension set there. A font pick either becomes the keyboard's
 * fancy font or, in text format mode, is published as a text format event, while a sticker pick is
 * stored in StickerText; both then close the extension. On detach a sync work request is queued if
 * the saved fancy font differs from the one read in init.
 */
package com.priroto.xploree.fancyfont;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priroto.api.worker.XploreeWorkManager;
import com.priroto.ime.fancy.FancyFontManager;
import com.priroto.ime.model.TextStickerModel;
import com.priroto.ime.model.ThemeModel;
import com.priroto.ime.settings.Settings;
import com.priroto.ime.utils.ResourceUtils;
import com.priroto.ime.view.TopbarArrowLayout;
import com.priroto.xploree.R;
import com.priroto.xploree.itemdecoration.VerticalSpacesItemDecoration;
import com.priroto.xploree.publish.EventPublisher;
import com.priroto.xploree.workers.SyncWorker;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import com.jakewharton.rxbinding2.view.RxView;

public class FancyFontLayout extends LinearLayout implements FancyFontRecyclerAdapter.ActionListener, TextStickerAdapter.StickerFontListener {
    /**
     * Throttle window in milliseconds for arrow taps; taps within 400 ms of the last handled one
     * are dropped.
     */
    private final int WINDOW_DURATION_TIME = 400;
    private FancyFontRecyclerAdapter fancyFontRecyclerAdapter;
    private int topBarHeight;
    private TopbarArrowLayout arrowLayout;
    private View topBar;
    private RecyclerView fancyFontStickerRecyclerView;
    private CompositeDisposable disposables = new CompositeDisposable();
    private TextView startTextView;
    private TextView stickerTextView;
    private String source;
    private FancyFontExtension extension;
    private boolean isTextFormatMode;
    private TextStickerAdapter textStickerAdapter;
    private boolean isSelectedStickerFont;
    /**
     * Screen requested by the extension, compared with FancyFontExtension.SHOW_STICKER_FONT in
     * init.
     */
    private int whichScreenToShow = 0;
    private SharedPreferences mPrefs;
    /**
     * Saved fancy font as read in init, compared on detach to decide whether a sync is needed.
     */
    private String prevFont;

    public FancyFontLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Gives the top bar exactly topBarHeight and the recycler view the rest, both at the full
     * width; e.g. a 720 px height with a 120 px top bar leaves 600 px for the list.
     */
    private void measureParts(int width, int height) {
        int spec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int heightSpecTopBar = MeasureSpec.makeMeasureSpec(topBarHeight, MeasureSpec.EXACTLY);
        topBar.measure(spec, heightSpecTopBar);

        int specCol = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int heightSpecCol = MeasureSpec.makeMeasureSpec(height - topBarHeight, MeasureSpec.EXACTLY);
        fancyFontStickerRecyclerView.measure(specCol, heightSpecCol);
    }

    void init(FancyFontExtension fancyFontExtension, String source, boolean isTextFormatMode, int whichScreenToShow) {
        this.whichScreenToShow = whichScreenToShow;
        extension = fancyFontExtension;
        this.source = source;
        setTextFormatMode(isTextFormatMode);
        // Snapshot taken before any selection so onDetachedFromWindow can tell whether the user
        // changed the font.
        prevFont = Settings.getInstance().getSelectedFancyFontItem();
        boolean isAndroidVersionSupported = StickerText.getInstance().checkAndroidVersion();
        // Only the sticker request changes the tab state here; otherwise the font list set up in
        // onFinishInflate stays.
        if (this.whichScreenToShow == FancyFontExtension.SHOW_STICKER_FONT) {

            if (isAndroidVersionSupported) {
                stickerTextView.setTypeface(null, Typeface.BOLD);
                if (startTextView != null) {
                    startTextView.setTypeface(null, Typeface.NORMAL);
                }

                fancyFontStickerRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false));
                fancyFontStickerRecyclerView.setAdapter(textStickerAdapter);
            } else {
                startTextView.setTypeface(null, Typeface.BOLD);
                if (stickerTextView != null) {
                    stickerTextView.setTypeface(null, Typeface.NORMAL);
                }

                fancyFontStickerRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
                fancyFontStickerRecyclerView.setAdapter(fancyFontRecyclerAdapter);
                Toast.makeText(getContext(), "Device doesn't support Font sticker", Toast.LENGTH_LONG).show();
            }

            this.whichScreenToShow = -1;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Text format mode is reset on detach; init sets it again each time the panel is shown.
        disposables.clear();
        setTextFormatMode(false);
        String selectedFont = Settings.getInstance().getSelectedFancyFontItem();
        // A null saved font or an unchanged one queues no work.
        if (selectedFont != null && !selectedFont.equals(prevFont)) {
            XploreeWorkManager.addWorker(SyncWorker.getWorkRequest());
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        topBar = findViewById(R.id.fancy_layout_top_bar);
        arrowLayout = (TopbarArrowLayout) findViewById(R.id.kbd_arrow);
        startTextView = findViewById(R.id.fancy_font_title);
        stickerTextView = findViewById(R.id.text_font_title);

        // The same dimension is added to the height in onMeasure, so the top bar sits above a full
        // keyboard-height area.
        topBarHeight = (int) getResources().getDimension(R.dimen.config_suggestions_strip_height);

        fancyFontStickerRecyclerView = findViewById(R.id.fancy_font_recycler_view);

        // The font tab starts as the active one, matching the linear layout and font adapter set
        // below.
        startTextView.setTypeface(null, Typeface.BOLD);
        fancyFontStickerRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        VerticalSpacesItemDecoration spacesItemDecoration = new VerticalSpacesItemDecoration((int) getResources().getDimension(R.dimen.clips_vertical_space));
        fancyFontStickerRecyclerView.addItemDecoration(spacesItemDecoration);

        // Both adapters are built once here; the tab listeners below only swap which one the
        // recycler view uses.
        ArrayList<String> fontList = FancyFontManager.getInstance().getFontList();
        fancyFontRecyclerAdapter = new FancyFontRecyclerAdapter(fontList, this);
        fancyFontStickerRecyclerView.setAdapter(fancyFontRecyclerAdapter);

        StickerText stickerTextInstance = StickerText.getInstance();
        ArrayList<TextStickerModel> textStickersList = stickerTextInstance.getTextStickersList();
        textStickerAdapter = new TextStickerAdapter(FancyFontLayout.this, stickerTextInstance.getSelectedStickerModel(), textStickersList);

        // Bold marks the active tab, and the layout manager changes with the adapter because fonts
        // show in a single column while stickers show in two.
        startTextView.setOnClickListener(v -> {
            startTextView.setTypeface(null, Typeface.BOLD);
            if (stickerTextView != null) {
                stickerTextView.setTypeface(null, Typeface.NORMAL);
            }
            fancyFontStickerRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            fancyFontStickerRecyclerView.setAdapter(fancyFontRecyclerAdapter);
        });

        stickerTextView.setOnClickListener(v -> {
            stickerTextView.setTypeface(null, Typeface.BOLD);
            if (startTextView != null) {
                startTextView.setTypeface(null, Typeface.NORMAL);
            }
            fancyFontStickerRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false));
            fancyFontStickerRecyclerView.setAdapter(textStickerAdapter);
        });

        // The sticker tab is hidden where StickerText reports the Android version unsupported,
        // matching the fallback in init.
        if (stickerTextInstance.checkAndroidVersion()) {
            stickerTextView.setVisibility(View.VISIBLE);
        } else {
            stickerTextView.setVisibility(View.GONE);
        }

        // Relies on init having set extension before the first tap.
        RxView.clicks(arrowLayout).throttleFirst(WINDOW_DURATION_TIME, TimeUnit.MILLISECONDS).subscribe(o -> {
            extension.hideExtension();

        });
    }

    @Override
    public void onFontSelected(String selectedFont) {
        FancyFontManager fancyFontManager = FancyFontManager.getInstance();

        // Read before any change so the analytics event carries both the old and the new font.
        String previousSelectedFont = fancyFontManager.getCurrentSelectedFont();
        // In text format mode the chosen font is only published as an event; the manager and the
        // saved setting keep their current font.
        if (!isTextFormatMode) {
            // Set the font for Fancy font manager.
            fancyFontManager.setSelectedFont(selectedFont);

            Settings settings = Settings.getInstance();
            settings.setSelectedFancyFont(selectedFont);
        } else {
            EventPublisher.publishTextFormatEvent(selectedFont);
        }

        // Runs in both modes, then closes the extension.
        AnalyticsHelper.publishFontSelectedAnalyticsEvent(previousSelectedFont, selectedFont, this.source);
        extension.hideExtension();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Parent measure specs are ignored; the size comes from the default keyboard dimensions
        // plus padding. E.g. a 600 px keyboard, a 120 px strip and no padding give 720 px.
        Resources res = getContext().getResources();

        int width = ResourceUtils.getDefaultKeyboardWidth(res) + getPaddingLeft() + getPaddingRight();
        int height = ResourceUtils.getDefaultKeyboardHeight(res, true)
                + res.getDimensionPixelSize(R.dimen.config_suggestions_strip_height)
                + getPaddingTop() + getPaddingBottom();

        measureParts(width, height);
        setMeasuredDimension(width, height);
    }

    @Override
    public void onStickerFontSelected(TextStickerModel textStickerModel) {

        // A null model leaves the stored sticker font unchanged, but the extension still closes
        // and the selection event is still published.
        if (textStickerModel != null) {
            StickerText.getInstance().setSelectedStickerFont(textStickerModel);
        }
        if (extension != null) {
            extension.hideExtension();
        }
        EventPublisher.publishSelectedTextStickerEvent();
    }

    public void setTextFormatMode(boolean textFormatMode) {
        isTextFormatMode = textFormatMode;
    }

    public void updateTheme(ThemeModel theme) {
        setBackgroundColor(theme.getSuggBarBGColor());

        // A menu item color of -1 from the theme means unset, so the menu_box_color resource is
        // used.
        int menuColor;
        if (theme.getKbMenuItemBgColor() != -1) {
            menuColor = theme.getKbMenuItemBgColor();
        } else {
            menuColor = ContextCompat.getColor(getContext(), R.color.menu_box_color);
        }
        topBar.setBackgroundColor(menuColor);

        arrowLayout.updateTheme(theme);

        startTextView.setTextColor(theme.getPrimaryTextColor());
        stickerTextView.setTextColor(theme.getPrimaryTextColor());

        // Rebind all items of both adapters so they pick up the new theme colors
        if (fancyFontRecyclerAdapter != null) {
            fancyFontRecyclerAdapter.notifyDataSetChanged();
        }

        if (textStickerAdapter != null) {
            textStickerAdapter.notifyDataSetChanged();
        }
    }
}
