/*
 * Keyboard extension that shows the clipboard history. The constructor clears undo state in the
 * app-wide EasyClipboardManager, builds a vertical parent layout, shows the clipboard layout and
 * sends an open event. showClipboardLayout picks the onboarding, empty or content panel. Pin,
 * unpin, delete and undo change clips through the manager and then call init on the layout again
 * with fresh ClipsInfo. Text inserts go through the extension manager and are stored for undo, and
 * checkAndDismissUndoLayout drops the undo bar once the text before the cursor changes.
 */
package com.priroto.xploree.clipboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.priroto.api.event.ImeSelectionEvent;
import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.model.ThemeModel;
import com.priroto.xploree.R;
import com.priroto.xploree.app.XploreeApp;
import com.priroto.xploree.imeextensions.BaseExtension;
import com.priroto.xploree.imeextensions.XploreeExtensionManager;

import java.util.List;

public class ClipboardExtension
        extends BaseExtension
{
    // Used to know whether user has already seen the introduction
    private static final String PREF_INTRODUCED_CLIPBOARD = "clipboard_introduced";

    /**
     * Wrapper that getView returns. Its only child is clipboardLayout, and showClipboardLayout
     * re-adds it.
     */
    private final LinearLayout mParentLayout;
    private final EasyClipboardManager clipboardManager;
    private ClipboardLayout clipboardLayout;
    private String source;

    private XploreeExtensionManager extensionManager;

    public ClipboardExtension(XploreeExtensionManager extensionManager, Context context, String source)
    {
        this.extensionManager = extensionManager;
        // The application context must be an XploreeApp, or the cast throws.
        clipboardManager = ((XploreeApp)context.getApplicationContext()).getClipboardManager();
        // Clears undo records left from an earlier session so the new panel cannot undo stale
        // deletes or inserts.
        clipboardManager.clearJustDeletedList();
        clipboardManager.resetLastInsertedClipText();

        mParentLayout = new LinearLayout(context);
        mParentLayout.setOrientation(LinearLayout.VERTICAL);
        this.source = source;

        showClipboardLayout(context);

        AnalyticsHelper.publishOpenEvent(source);
    }

    /**
     * Returns false until viewedIntroduction has stored true, so the first open shows onboarding.
     */
    private boolean isClipboardIntroduced(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(PREF_INTRODUCED_CLIPBOARD, false);
    }

    private void setClipboardIntroduced(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putBoolean(PREF_INTRODUCED_CLIPBOARD, true).apply();
    }

    private void showClipboardLayout(Context context)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated once, then reused by refresh and viewedIntroduction.
        if (clipboardLayout == null) {
            clipboardLayout = (ClipboardLayout)inflater.inflate(
                    R.layout.clipboard_layout, mParentLayout, false);
        }
        ClipsInfo clipsInfo = clipboardManager.getValidClipsInfo();
        ClipboardLayout.Panel panel;
        // Until the introduction has been seen, onboarding shows whether or not there are clips.
        // After that, an empty list gives EMPTY and anything else gives CONTENT.
        if (isClipboardIntroduced(context)) {
            panel = clipsInfo.getClips().isEmpty() ?
                    ClipboardLayout.Panel.EMPTY : ClipboardLayout.Panel.CONTENT;
        } else {
            panel = ClipboardLayout.Panel.ON_BOARDING;
        }
        clipboardLayout.init(clipsInfo, this, panel);
        // Removing first detaches the reused layout, so adding it again on refresh does not throw
        // for a child that already has a parent.
        mParentLayout.removeAllViews();
        mParentLayout.addView(clipboardLayout);

        updateTheme(Themes.getInstance().getCurrentTheme());
    }

    /**
     * The check groups as (stored text non-null and lengths differ) or not equalsIgnoreCase. For
     * example, stored "hi there" against the current "hi there!" removes the bar, while "Hi"
     * against "hi" keeps it. A null stored text always removes it, since equalsIgnoreCase(null) is
     * false.
     */
    public void checkAndDismissUndoLayout(ImeSelectionEvent event) {
          /* If the text before cursor changed since the last clip insert, remove the undo layout. */
        if (event.origTxtBeforeCursor != null) {
            if(clipboardManager.getLastInsertedClipInfo() != null) {
                String origInsertedClip = event.origTxtBeforeCursor.toString();
                String insertedClipInfo = clipboardManager.getLastInsertedClipInfo().getTxtBeforeCursorPostInsert();
                if (insertedClipInfo != null && origInsertedClip.length() != insertedClipInfo
                        .length() || !origInsertedClip.equalsIgnoreCase(insertedClipInfo)) {
                    clipboardLayout.removeUndoLayoutImmediately();
                }
            }
        }
    }

    /**
     * After the deletes, EMPTY is chosen when no clips remain and CONTENT otherwise. One delete
     * event is sent per call, whatever the number of clips.
     */
    void deleteClips(List<Clip> clips) {
        for(Clip clip : clips) {
            clipboardManager.deleteClip(clip);
        }
        if(clipboardManager.getClipsInfo().getClips().isEmpty()) {
            clipboardLayout.init(clipboardManager.getClipsInfo(), this, ClipboardLayout.Panel.EMPTY);
        } else {
            clipboardLayout.init(clipboardManager.getClipsInfo(), this, ClipboardLayout.Panel.CONTENT);
        }
        AnalyticsHelper.publishDeleteEvent(source);
    }

    @Override
    public int getHeight() {
        return mParentLayout.getHeight();
    }

    public String getSource() {
        return source;
    }

    @Override
    public View getView() {
        return mParentLayout;
    }

    @Override
    public boolean shouldShowKeyboard() {
        // The keyboard stays hidden while the clipboard is shown.
        return false;
    }

    public void hideExtension() {
        extensionManager.showDefaultExtension();
    }

    /*
     Inserts the text in the actual editor and remembers the insert info for undo.
     */
    @Override
    public void insertTextIntoEditor(String text) {

        // The stored result is what checkAndDismissUndoLayout compares against and what the
        // CLIP_INSERT undo hands back for deletion.
        clipboardManager.insertedClipInfo(extensionManager.insertTextIntoActualEditor(text));
        AnalyticsHelper.publishInsertEvent(source);
    }

    @Override
    public void hideNow() {

    }

    /**
     * Always re-inits with CONTENT, since a clip list with pinned items is not empty. One pin
     * event is sent per call.
     */
    void pinClips(List<Clip> clips) {
        for(Clip clip : clips) {
            clipboardManager.pinClip(clip);
        }
        clipboardLayout.init(clipboardManager.getClipsInfo(), this, ClipboardLayout.Panel.CONTENT);
        AnalyticsHelper.publishPinEvent(source);
    }

    public void refresh() {
        showClipboardLayout(mParentLayout.getContext());
    }

    void unPinClips(List<Clip> clips) {
        for(Clip clip : clips) {
            clipboardManager.unPinClip(clip);
        }
        clipboardLayout.init(clipboardManager.getClipsInfo(), this, ClipboardLayout.Panel.CONTENT);
        AnalyticsHelper.publishUnpinEvent(source);
    }

    /**
     * The undo bar is removed first. A delete undo restores the clips and shows CONTENT again. An
     * insert undo asks the extension manager to delete the text using the stored insert info, then
     * clears that record.
     */
    void undoClicked(ClipboardUndoLayout.ClipActionType actionType) {

        clipboardLayout.removeUndoLayout();

        switch(actionType) {
            case CLIP_DELETE:
                clipboardManager.undoDelete();
                clipboardLayout.init(clipboardManager.getClipsInfo(), this, ClipboardLayout.Panel.CONTENT);
                break;
            case CLIP_INSERT:
                extensionManager.deleteInsertedClip(clipboardManager.getLastInsertedClipInfo());
                clipboardManager.resetLastInsertedClipText();
                AnalyticsHelper.publishUndoInsertEvent(source);
                break;
        }
    }

    /**
     * Clears both undo records once the undo bar is gone, so later edits cannot be undone.
     */
    void undoLayoutRemoved() {
        clipboardManager.clearJustDeletedList();
        clipboardManager.resetLastInsertedClipText();
    }

    /**
     * Does nothing while clipboardLayout is null.
     */
    public void updateTheme(ThemeModel themeModel) {
        if (clipboardLayout != null) {
            clipboardLayout.updateTheme(themeModel);
        }
    }

    /**
     * Stores the seen flag, then picks the panel again so EMPTY or CONTENT replaces onboarding.
     */
    void viewedIntroduction(Context context) {
        setClipboardIntroduced(context);
        showClipboardLayout(context);
    }
}
