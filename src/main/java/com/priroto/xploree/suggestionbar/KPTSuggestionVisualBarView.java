/*
 * Shows a horizontal row of suggestion entries that is refilled whenever a SuggestionWordsEvent
 * arrives on the app's RxEventBus. The two-argument constructor inflates the layout, gives the
 * RecyclerView a horizontal LinearLayoutManager, applies the background and subscribes to the bus.
 * The subscription is disposed when the view is detached and renewed on the next attach. Each
 * event's text before the cursor becomes a fresh list that is handed to the adapter.
 */
package com.priroto.xploree.suggestionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priroto.api.bus.RxEventBus;
import com.priroto.api.event.SuggestionWordsEvent;
import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.model.ThemeModel;
import com.priroto.xploree.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.FileNotFoundException;
import java.util.ArrayList;

import timber.log.Timber;

public class KPTSuggestionVisualBarView extends LinearLayout {
    private ThemeModel mKeyboardThemeModel;
    private RecyclerView recycler_view;

    private SuggestionVisualBarAdapter suggestionVisualBarAdapter;

    /**
     * Replaced by a new list on every update, so after the first event it is no longer the list
     * the adapter was built with.
     */
    private ArrayList<SuggestionVisualBarModel> suggestionVisualBarModelsList = new ArrayList<>();

    /**
     * Handle of the current bus subscription; null until the first registration, and disposed
     * after a detach.
     */
    private Disposable mSuggestionDisposable;

    /**
     * Only calls the superclass, so the layout, adapter, theme and subscription stay unset when
     * the view is built this way.
     */
    public KPTSuggestionVisualBarView(Context context) {
        super(context);
    }

    public KPTSuggestionVisualBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the inflated children directly to this LinearLayout,
        // so findViewById on the next line can find the list.
        LayoutInflater.from(getContext()).inflate(R.layout.suggestion_visual_bar_recycler, this);
        recycler_view = findViewById(R.id.Recycler_view);
        suggestionVisualBarAdapter = new SuggestionVisualBarAdapter(suggestionVisualBarModelsList);
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The theme is read from the Themes singleton at construction; later changes reach the
        // view only through updateTheme.
        mKeyboardThemeModel = Themes.getInstance().getCurrentTheme();
        updateTheme(mKeyboardThemeModel);
        registerSuggestionUpdates();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor has already subscribed, so this check stops the first attach from adding
        // a second subscription. After a detach has disposed it, the next attach subscribes again.
        if (mSuggestionDisposable == null || mSuggestionDisposable.isDisposed()) {
            registerSuggestionUpdates();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mSuggestionDisposable != null) {
            mSuggestionDisposable.dispose();
        }
    }

    private void registerSuggestionUpdates() {
        // Events are moved to the main thread because setDataToRecycler touches views; the
        // subscription is disposed when the view is detached and renewed when it is attached.
        mSuggestionDisposable = RxEventBus.observableForEvent(SuggestionWordsEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SuggestionWordsEvent>() {
                    @Override
                    public void accept(SuggestionWordsEvent suggestionsBarModel) throws Exception {
                        setSuggestedWords(suggestionsBarModel);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Timber.e(throwable, "Error while updating suggestions to UI");
                        // Subscribe again so later events still reach the bar
                        registerSuggestionUpdates();
                    }
                });
    }

    /**
     * Uses only textBeforeCursor from the event and passes it to setDataToRecycler.
     */
    private void setSuggestedWords(SuggestionWordsEvent suggestionWordsEvent) throws FileNotFoundException {
        setDataToRecycler(suggestionWordsEvent.textBeforeCursor);

    }

    /**
     * Builds six models, all with 0 and the same text. For example, "hel" before the cursor gives
     * six entries that each read "hel".
     */
    public void setDataToRecycler(String textBefore) {
        suggestionVisualBarModelsList = new ArrayList<>();
        suggestionVisualBarModelsList.add(new SuggestionVisualBarModel(0, textBefore));
        suggestionVisualBarModelsList.add(new SuggestionVisualBarModel(0, textBefore));
        suggestionVisualBarModelsList.add(new SuggestionVisualBarModel(0, textBefore));
        suggestionVisualBarModelsList.add(new SuggestionVisualBarModel(0, textBefore));
        suggestionVisualBarModelsList.add(new SuggestionVisualBarModel(0, textBefore));
        suggestionVisualBarModelsList.add(new SuggestionVisualBarModel(0, textBefore));

        // The new list is given to the adapter, and the adapter is set on the RecyclerView again
        // on every call, including the first event after construction.
        suggestionVisualBarAdapter.updateData(suggestionVisualBarModelsList);
        recycler_view.setAdapter(suggestionVisualBarAdapter);
    }

    /**
     * Stores the given theme, but the background always comes from the fixed
     * intenticon_bg_state_color resource and not from the theme.
     */
    public void updateTheme(ThemeModel themeModel) {
        this.mKeyboardThemeModel = themeModel;
        int backGroundColor = ContextCompat.getColor(getContext(), R.color.intenticon_bg_state_color);
        setBackgroundColor(backGroundColor);
    }
}
