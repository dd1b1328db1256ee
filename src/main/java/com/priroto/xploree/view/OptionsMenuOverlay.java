/*
 * Card overlay offering share and add-to-calendar options that removes itself from its parent when
 * an option, or the overlay itself, is clicked. Child views are looked up in onFinishInflate, so
 * it is meant to be inflated from a layout holding those ids. On each attach it refreshes the
 * calendar option and collects its subscriptions into one CompositeDisposable that is cleared on
 * detach, so clicks are handled only while attached. setModel must be called before attaching,
 * because attach reads the model. The calendar option opens a dialog, and a later
 * AddToCalendarEvent adds the event to the calendar when its model has the same hash code.
 */
package com.priroto.xploree.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.priroto.api.bus.RxEventBus;
import com.priroto.discoveryengine.model.PotentialAction;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.event.AddToCalendarEvent;
import com.priroto.xploree.event.BTCardEvent;
import com.priroto.xploree.publish.EventPublisher;
import com.priroto.xploree.utils.CalendarUtils;
import com.priroto.xploree.utils.CardUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import timber.log.Timber;
import com.jakewharton.rxbinding2.view.RxView;

public class OptionsMenuOverlay extends LinearLayout {

    private View addToCalendarLayout;
    private XploreeFontTextView shareIcon;
    private XploreeFontTextView calCircle;
    private XploreeFontTextView calendarFavIcon;
    /**
     * Read on attach to choose the calendar option's visibility and again on share and calendar
     * actions.
     */
    private Thing model;
    /**
     * Created in init and cleared rather than disposed on detach, so the same container accepts
     * new subscriptions on the next attach.
     */
    private CompositeDisposable mCompositeSubscription;
    private View cardView;
    private MenuOptionsRemoveListener optionsRemoveListener;

    /**
     * Called only after the overlay has actually been removed from its parent.
     */
    public interface MenuOptionsRemoveListener {
        void onRemovedMenuOptions();
    }

    public OptionsMenuOverlay(Context context) {
        super(context);
    }

    public OptionsMenuOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void init() {
        mCompositeSubscription = new CompositeDisposable();
        addToCalendarLayout = findViewById(R.id.calendar_overlay_add);
        shareIcon = findViewById(R.id.card_overlay_share);
        calCircle = findViewById(R.id.calendar_add_circle);
        calendarFavIcon = findViewById(R.id.calendar_add_icon);
    }

    private Disposable observeShareClick() {
        // Sharing publishes a SHARE_CARD event for the model and then closes the overlay.
        return RxView.clicks(shareIcon).subscribe(o -> {
            EventPublisher.publishBTCardEvent(model, BTCardEvent.BTActions.SHARE_CARD, null, false);
            dismissOverlayOption();
        });
    }

    private Disposable observeOverLayClick() {
        // A tap anywhere on the overlay outside the option views closes it.
        return RxView.clicks(this).subscribe(o -> {
            dismissOverlayOption();
        });
    }

    private Disposable observeCalendarEvent() {
        return RxEventBus.observableForEvent(AddToCalendarEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(addToCalendarEvent -> {
                    // Only an event whose model has the same hash code as this overlay's model
                    // adds the calendar entry.
                    if (addToCalendarEvent.model.hashCode() == model.hashCode()) {
                        CalendarUtils.addEventToCalendar(getContext(), model);
                    }
                    // Every AddToCalendarEvent closes the overlay, matching or not.
                    dismissOverlayOption();
                }, throwable -> {
                    Timber.e(throwable, "Unable to add event to calendar, hence resubscribing");
                    // The returned Disposable is added to mCompositeSubscription, so the new
                    // subscription is cleared on detach.
                    mCompositeSubscription.add(observeCalendarEvent());
                });
    }

    private Disposable observeAddToCalendarClick() {
        return RxView.clicks(addToCalendarLayout).subscribe(view -> {
            // Only opens the dialog; the overlay stays until an AddToCalendarEvent or another
            // click dismisses it.
            publishAddToCalendarAction(model);
        });
    }

    private void updateCalendarVisibility() {

        PotentialAction potentialAction = CalendarUtils.getScheduleActionForEvent(model);
        if (potentialAction != null) {

            // The option is shown only when isEventHappeningWithInTime returns false, and hidden
            // when no schedule action exists.
            boolean dateInPast = CalendarUtils.isEventHappeningWithInTime(potentialAction);

            if (!dateInPast) {
                addToCalendarLayout.setVisibility(VISIBLE);
            } else {
                addToCalendarLayout.setVisibility(GONE);
            }
        } else {
            addToCalendarLayout.setVisibility(GONE);
        }
    }

    private void dismissOverlayOption() {
        // Does nothing once the overlay has no parent, so a second dismissal does not call the
        // listener again.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
            if (optionsRemoveListener != null) {
                optionsRemoveListener.onRemovedMenuOptions();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Recomputed on every attach, so a reused overlay reflects its current model.
        updateCalendarVisibility();
        mCompositeSubscription.add(observeShareClick());
        mCompositeSubscription.add(observeOverLayClick());
        mCompositeSubscription.add(observeCalendarEvent());
        mCompositeSubscription.add(observeAddToCalendarClick());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(mCompositeSubscription != null && !mCompositeSubscription.isDisposed()) {
            mCompositeSubscription.clear();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the children are inflated, so the findViewById lookups in init can find them.
        init();
    }

    public void setModel(Thing model) {
        this.model = model;
    }

    public void publishAddToCalendarAction(Thing model) {
        CardUtils.displayAddToCalendarEventDialog(getContext(), model);
    }

    public void setCardView(View cardView) {
        this.cardView = cardView;
    }

    public void setListener(MenuOptionsRemoveListener listener) {
        optionsRemoveListener = listener;
    }
}
