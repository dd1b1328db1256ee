/*
 * Shows the earlier edited pictures inside the expressions screen and passes on what is done with
 * them. A picked picture goes out as a sticker share event, and back sends the switch-to-letters
 * code to the keyboard action listener. init reads the list from the Pixtures folder on an io
 * thread and hands it to RecentEditsLayout on the main thread, and theme events restyle it while
 * the view is attached. Every subscription goes into one CompositeDisposable, which is cleared on
 * detach.
 */
package com.priroto.ime.editphoto;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.priroto.api.bus.RxEventBus;
import com.priroto.api.event.ThemeUpdateEvent;
import com.priroto.ime.R;
import com.priroto.ime.keyboard.KeyboardActionListener;
import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.model.Sticker;
import com.priroto.ime.publish.EventPublisher;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import timber.log.Timber;

/**
 * The Pixtures tab of the expressions screen: the pictures edited before, newest first; tapping
 * one commits (or shares) it like a sticker, back returns to the letters. Editing a new picture
 * is photo editing's, which nothing starts in this build.
 */
public class PhotoEffectsContainer extends FrameLayout implements RecentEditsLayout.ActionListener {
    /**
     * Code sent through the keyboard action listener, as a press followed by a release, when back
     * is pressed in the list.
     */
    private static final int CODE_SWITCH_TO_ALPHABET = -14;

    private RecentEditsLayout recentEditsLayout;
    /**
     * Starts as the empty listener, so back pressed before setKeyboardActionListener runs does
     * nothing instead of failing.
     */
    private KeyboardActionListener keyboardActionListener = KeyboardActionListener.EMPTY_LISTENER;
    /**
     * Holds the theme subscription and every file read, so a single clear call stops them all.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public PhotoEffectsContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated layout must contain this id, and this container becomes its action
        // listener.
        recentEditsLayout = findViewById(R.id.photo_recent_edits_layout);
        recentEditsLayout.setActionListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscribed again on every attach and dropped on detach; each event restyles the list
        // with the theme Themes currently holds, not with the event's contents.
        compositeDisposable.add(RxEventBus.observableForEvent(ThemeUpdateEvent.class, RxEventBus.Type.Behavior)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ThemeUpdateEvent>() {
                    @Override
                    public void accept(ThemeUpdateEvent event) {
                        recentEditsLayout.updateTheme(Themes.getInstance().getCurrentTheme());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Timber.e(throwable, "error occurred in ThemeUpdateEvent");
                    }
                }));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Uses clear rather than dispose, so a reattached view can add subscriptions again; a read
        // still running at detach never reaches the list.
        compositeDisposable.clear();
    }

    public void setKeyboardActionListener(KeyboardActionListener listener) {
        keyboardActionListener = listener;
    }

    /**
     * Reads the edited pictures again and shows them. The field's text is what photo editing would
     * start from; it is not started here.
     */
    public void init(String inputConnectionText) {
        final Context context = getContext();
        compositeDisposable.add(Observable.fromCallable(new Callable<ArrayList<File>>() {
                    @Override
                    public ArrayList<File> call() {
                        // A null category gives the Pixtures folder itself rather than a
                        // subfolder.
                        return PhotoEditUtils.listNewestFirst(PhotoEditUtils.getPixturesDirectory(context, null));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<File>>() {
                    @Override
                    public void accept(ArrayList<File> files) {
                        // setFiles runs before init, so init works on the fresh list.
                        recentEditsLayout.setFiles(files);
                        recentEditsLayout.init();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Timber.e(throwable, "error while reading the edited pictures");
                    }
                }));
    }

    /**
     * An edited picture just shared moves to the front of the list.
     */
    public void addToRecentEdits(Sticker sticker) {
        // Stickers with no file are ignored.
        if (sticker.getFile() != null) {
            recentEditsLayout.addFile(sticker.getFile());
        }
    }

    @Override
    public void backPressedInRecents() {
        // Press then release, so the listener sees a whole key stroke.
        keyboardActionListener.onCodeInput(CODE_SWITCH_TO_ALPHABET, -1, -1, false, false);
        keyboardActionListener.onReleaseKey(CODE_SWITCH_TO_ALPHABET, false);
    }

    @Override
    public void onRecentPhotoSelected(File imagePath) {
        // Builds the sticker from the file and tags it as coming from the edited pictures tab,
        // then publishes it; whoever handles the share event commits or shares it.
        EventPublisher.publishStickerShareEvent(PhotoEditUtils.makeSticker(imagePath, Sticker.FromTab.EDITED_PICTURES));
    }
}
