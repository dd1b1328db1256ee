/*
 * Shows the content panel of the translation options: the current language name, and either a list
 * of translation mappings backed by a TranslationMappingsAdapter or a no-translation message.
 * Child views are looked up once in onFinishInflate, so setData, updateTheme and the load
 * callbacks must only run after inflation. setData builds a new adapter on each call with non-null
 * info; loadFailed, loadSuccessful and showLoadingIndicator forward to that adapter and do nothing
 * until one exists. Colours come from the current theme at inflation and again whenever
 * updateTheme is called.
 */
package com.priroto.xploree.translation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priroto.api.utils.ColorUtils;
import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.model.ThemeModel;
import com.priroto.xploree.R;

public class TranslationOptionsContentLayout extends LinearLayout {

    private TextView currentLanguageHeadingView;
    private TextView currentLanguageView;
    private TextView availableLanguagesHeadingView;
    private TextView noTranslationsView;
    private View dividerView;
    private View noTranslationLayout;
    private RecyclerView recyclerView;
    private TranslationMappingsAdapter adapter;

    public TranslationOptionsContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Forwarded to the adapter only; before setData has created one this is a no-op.
     */
    public void loadFailed() {
        if (adapter != null) {
            adapter.loadFailed();
        }
    }

    public void loadSuccessful() {
        if (adapter != null) {
            adapter.loadSuccessful();
            // After the adapter has been told the load finished, the list is moved back to its
            // first row.
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        currentLanguageHeadingView = findViewById(R.id.current_language_heading);
        currentLanguageView = findViewById(R.id.current_language_text);
        dividerView = findViewById(R.id.translation_layout_divider);
        availableLanguagesHeadingView = findViewById(R.id.available_languages_heading);
        noTranslationsView = findViewById(R.id.no_translation_support_heading);
        noTranslationLayout = findViewById(R.id.no_translation_layout);

        recyclerView = findViewById(R.id.translation_options_recycler_view);
        // Vertical, non-reversed list with a divider drawn between rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(decoration);

        // Set current theme.
        ThemeModel currentTheme = Themes.getInstance().getCurrentTheme();
        // Must come after every findViewById above, because updateTheme dereferences each of those
        // views.
        updateTheme(currentTheme);
    }

    void setData(
            TranslationsInfo translationsInfo,
            String currentLanguage,
            TranslationMappingsAdapter.ActionListener actionListener) {

        currentLanguageView.setText(currentLanguage);
        // Null info means the language offers no translations, so the heading and list are hidden
        // and the no-translation layout is shown instead.
        if (translationsInfo != null) {
            availableLanguagesHeadingView.setVisibility(VISIBLE);
            recyclerView.setVisibility(VISIBLE);
            noTranslationLayout.setVisibility(GONE);
            // Replaces any earlier adapter, so later loadFailed, loadSuccessful and
            // showLoadingIndicator calls reach the list for these mappings.
            adapter = new TranslationMappingsAdapter(translationsInfo.getMappings(), actionListener);
            recyclerView.setAdapter(adapter);
        } else {
            availableLanguagesHeadingView.setVisibility(GONE);
            recyclerView.setVisibility(GONE);
            noTranslationLayout.setVisibility(VISIBLE);
        }
    }

    public void showLoadingIndicator(int position) {
        if (adapter != null) {
            adapter.showLoadingIndicator(position);
        }
    }

    void updateTheme(ThemeModel themeModel) {
        // Headings use a secondary colour derived from the primary text colour through
        // ColorUtils.adjustAlpha with a factor of 0.5; the language name itself keeps the full
        // primary colour.
        int secondaryColor = ColorUtils.adjustAlpha(themeModel.getPrimaryTextColor(), 0.5f);
        availableLanguagesHeadingView.setTextColor(secondaryColor);
        currentLanguageHeadingView.setTextColor(secondaryColor);
        noTranslationsView.setTextColor(secondaryColor);
        currentLanguageView.setTextColor(themeModel.getPrimaryTextColor());
        dividerView.setBackgroundColor(themeModel.getAccSuggColor());
        if (adapter != null) {
            // Rebinds all rows so the list is redrawn after the colour change.
            adapter.notifyDataSetChanged();
        }
    }
}
