/*
 * Hosts the photo shop screen as a keyboard extension. initState inflates the layout once,
 * subscribes to language changes and hands the layout its height and source point. The layout
 * calls back here to show or close the alphabet keyboard and to hide the whole extension.
 * shouldShowIME is the shared flag that the extension manager reads through needsCodeInput and
 * shouldShowKeyboard. clear disposes the subscriptions and drops the layout, so getHeight, getView
 * and insertTextIntoEditor need a fresh initState afterwards.
 */
package com.priroto.xploree.photoshop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.priroto.api.bus.RxEventBus;
import com.priroto.api.event.ImeLanguageChangeEvent;
import com.priroto.api.utils.ObservableUtils;
import com.priroto.ime.editphoto.PhotoShopConfig;
import com.priroto.ime.editphoto.SourcePoint;
import com.priroto.xploree.R;
import com.priroto.xploree.imeextensions.BaseExtension;
import com.priroto.xploree.imeextensions.XploreeExtensionManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class PhotoShopExtension extends BaseExtension {

    private Context context;
    private PhotoShopLayout photoShopLayout;
    private boolean shouldShowIME;
    private SourcePoint sourcePoint;
    /**
     * Holds the language-change subscriptions; each initState call adds one, and clear disposes
     * all of them.
     */
    private CompositeDisposable disposables;
    private String pixturesEntrySource;
    private final XploreeExtensionManager mXploreeExtensionManager;

    public PhotoShopExtension(Context context, XploreeExtensionManager xploreeExtensionManager) {
        this.context = context;
        this.disposables = new CompositeDisposable();
        mXploreeExtensionManager = xploreeExtensionManager;
    }

    private void subscribeForLanguageSwitch() {
        Disposable disposable = RxEventBus.observableForEvent(ImeLanguageChangeEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(imeLanguageChangeEvent -> {

                    // Re-measures the layout after a language switch; clear disposes this
                    // subscription before it drops the layout reference.
                    photoShopLayout.requestLayout();
                }, ObservableUtils.GENERIC_ERROR_ACTION);
        disposables.add(disposable);
    }

    public void clear() {
        if (photoShopLayout != null) {
            photoShopLayout.clear();
        }
        disposables.clear();
        photoShopLayout = null;
    }

    public void closeKeyboard() {
        shouldShowIME = false;
        mXploreeExtensionManager.closeKeyboard();
    }

    @Override
    public int getHeight() {
        return photoShopLayout.getHeight();
    }

    public String getPixturesEntrySource() {
        return pixturesEntrySource;
    }

    @Override
    public View getView() {
        return photoShopLayout;
    }

    public void hide() {
        // Clears first, so the layout and subscriptions are released before the manager is told
        // which source point and entry source closed.
        clear();
        mXploreeExtensionManager.hidePhotoshopExtension(sourcePoint, pixturesEntrySource);
    }

    @Override
    public void hideNow() {

    }

    @Override
    public boolean handleCodeInput(boolean multiTap, int keyCode, int repeatCount) {

        // if code -11 then consume this event
        if (keyCode == -11) {
            return true;
        }

        return false;
    }

    public void initState(int screenHeight, PhotoShopConfig photoShopConfig) {
        pixturesEntrySource = photoShopConfig.pixturesEntrySource;
        if (photoShopLayout == null) {
            photoShopLayout = (PhotoShopLayout) LayoutInflater.from
                    (context).inflate(R.layout.photo_shop_layout, null);
        }

        subscribeForLanguageSwitch();

        // Each session starts with the keyboard hidden until the layout asks for it.
        shouldShowIME = false;
        sourcePoint = photoShopConfig.sourcePoint;
        // The layout gets 82% of the screen height, so 2000 px becomes 1640 px; the cast drops any
        // fraction.
        photoShopLayout.initState(this, (int) (screenHeight * 0.82), sourcePoint);
    }

    @Override
    public void insertTextIntoEditor(String text) {
        photoShopLayout.insertTextIntoEditor(text);
    }

    @Override
    public boolean needsCodeInput() {
        return shouldShowIME;
    }

    @Override
    public boolean shouldShowKeyboard() {
        return shouldShowIME;
    }

    public void showAlphabetKeyboard() {
        shouldShowIME = true;
        // The flag is set first, so needsCodeInput and shouldShowKeyboard already return true when
        // the manager acts.
        mXploreeExtensionManager.showAlphabetKeyboardForEditor(false, 0);
    }

}
