/*
 * Keeps a clipboard history split into pinned clips, tips and recent clips, and stores it as one
 * JSON string in SharedPreferences. init must run first. It loads the saved JSON, or on first run
 * seeds tips from a string array resource, and registers a listener that turns each new plain-text
 * or HTML copy into a recent clip. Every change edits one of the three sub-lists and then calls
 * makeSingleListAndSave, which flattens them into the combined list and writes the JSON. On load,
 * makeSubLists splits that combined list again using each clip's pinned and tip flags. Deleted
 * clips wait on a stack so undoDelete can put them back by timestamp.
 */
package com.priroto.xploree.clipboard;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.priroto.api.helper.IncognitoModeHelper;
import com.priroto.api.utils.JsonUtils;
import com.priroto.ime.extension.Extension;
import com.priroto.ime.utils.TextInsertInfo;
import com.priroto.xploree.R;
import com.priroto.xploree.imeextensions.XploreeExtensionManager;
import com.priroto.xploree.publish.EventPublisher;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class EasyClipboardManager {

    /**
     * Preference key under which the whole serialized ClipsInfo is kept; the preferences file
     * itself is named after this class's simple name.
     */
    private static final String CLIPS_INFO_JSON = "clips_info_json";
    // initialized when last clip copied is remembered
    private TextInsertInfo lastInsertedClipInfo;
    // non null if user has just copied something to the clipboard
    private Clip latestClip = null;
    // initialized during init()
    private SharedPreferences preferences;
    // initialized during init()
    private Gson gson;
    // maintained here and converted to json and stored in preferences
    private ClipsInfo clipsInfo;
    // clears latestClip once the expiry delay has passed
    private Disposable latestClipSubscriber;
    // deleted clips kept for undo functionality.
    private Stack<Clip> justDeletedClips;

    /**
     * Exceptions from loading or from listener registration are logged and not rethrown, so init
     * returns normally even when it has failed.
     */
    public void init(Context context) {
        this.gson = JsonUtils.getGson();
        this.preferences = context.getSharedPreferences(EasyClipboardManager.class.getSimpleName(), Context.MODE_PRIVATE);
        try {
            initClipsInfo(context);
            listenToClipping(context);
        } catch (Exception e) {
            Timber.e(e , "exception while initializing easy clip manager");
        }
    }

    /**
     * Stores the reference as given; passing null clears it, which is how
     * resetLastInsertedClipText works.
     */
    public void insertedClipInfo(TextInsertInfo textInsertInfo) {
        this.lastInsertedClipInfo = textInsertInfo;
    }

    public TextInsertInfo getLastInsertedClipInfo() {
        return lastInsertedClipInfo;
    }

    public void resetLastInsertedClipText() {
        this.insertedClipInfo(null);
    }

    public Clip getLatestClip() {
        return latestClip;
    }

    /**
     * Disposing the pending timer as well keeps its delayed callback from firing later.
     */
    public void clearLatestClip() {
        latestClip = null;
        if(latestClipSubscriber != null && !latestClipSubscriber.isDisposed()) latestClipSubscriber.dispose();
    }

    /**
     * Lookups and removals here use List.remove(Object), so they depend on Clip equality. Removing
     * from the pinned list before add(0) keeps an equal clip from appearing twice. The fresh
     * timestamp makes the pinned clip the newest for later timestamp-ordered inserts.
     */
    public ClipsInfo pinClip(Clip pinTarget) {
        if(pinTarget.isPinned()) return clipsInfo;

        // Remove from it's existing list depending on if it's a tip or a clip.
        if(pinTarget.isTip()) clipsInfo.getTips().remove(pinTarget);
        else clipsInfo.getRecentClips().remove(pinTarget);
        pinTarget.setTimeStampMillis(System.currentTimeMillis());
        pinTarget.setPinned(true);
        clipsInfo.getPinnedClips().remove(pinTarget);
        clipsInfo.getPinnedClips().add(0, pinTarget);
        makeSingleListAndSave();

        return clipsInfo;
    }

    public ClipsInfo unPinClip(Clip pinTarget) {
        // Returns the unchanged info when the clip is not pinned. Tips are put back at the head
        // with no prior removal, while recent clips are first removed so an equal recent entry is
        // replaced rather than duplicated.
        if(!pinTarget.isPinned()) return clipsInfo;
        clipsInfo.getPinnedClips().remove(pinTarget);
        pinTarget.setPinned(false);
        pinTarget.setTimeStampMillis(System.currentTimeMillis());
        if(pinTarget.isTip()) clipsInfo.getTips().add(0, pinTarget);
        else { //Clip is recent
            clipsInfo.getRecentClips().remove(pinTarget);
            clipsInfo.getRecentClips().add(0, pinTarget);
        }
        makeSingleListAndSave();

        return clipsInfo;
    }

    public ClipsInfo deleteClip(Clip deleteTarget) {
        // The target list is chosen with the same precedence as makeSubLists: pinned first, then
        // tip, then recent.
        if(deleteTarget.isPinned()) clipsInfo.getPinnedClips().remove(deleteTarget);
        else if(deleteTarget.isTip()) clipsInfo.getTips().remove(deleteTarget);
        else clipsInfo.getRecentClips().remove(deleteTarget);

        // push the deleted item to the stack for undo.
        if(justDeletedClips == null) justDeletedClips = new Stack<>();
        justDeletedClips.push(deleteTarget);
        makeSingleListAndSave();
        return clipsInfo;
    }

    public ClipsInfo undoDelete() {
        Clip clip;
        // recover items from stack and insert.
        while(!justDeletedClips.isEmpty()){
            clip = justDeletedClips.pop();
            insertIntoCorrectList(clip);
        }
        makeSingleListAndSave();
        return clipsInfo;
    }

    void clearJustDeletedList() {
        if(justDeletedClips != null)
            justDeletedClips.clear();
    }

    ClipsInfo getValidClipsInfo() {
        // Recent clips whose age reaches one hour (3600000 ms) are dropped; pinned clips and tips
        // are never touched here. For example, a clip copied 61 minutes ago has an age of 3660000,
        // which fails the < test and is removed. The data is saved only when the list actually
        // shrank.
        if(clipsInfo.getRecentClips().isEmpty()) return clipsInfo;
        // remove any recent items that are older than an hour
        List<Clip> recents = clipsInfo.getRecentClips();
        List<Clip> newRecentList = new ArrayList<>();
        for(Clip clip: recents) {
            if(System.currentTimeMillis() - clip.getTimeStampMillis() < 3600000) {
                newRecentList.add(clip);
            }
        }
        if(newRecentList.size() != clipsInfo.getRecentClips().size()) {
            clipsInfo.setRecentClips(newRecentList);
            makeSingleListAndSave();
        }
        return clipsInfo;
    }

    public ClipsInfo getClipsInfo() {
        return clipsInfo;
    }

    /**
     * Only the first item of the clip is used. coerceToText turns non-text items such as URIs into
     * text.
     */
    private CharSequence getText(ClipData newPrimaryClip, Context context) {
        if (newPrimaryClip == null || newPrimaryClip.getItemCount() <= 0) return null;
        ClipData.Item firstClipItem = newPrimaryClip.getItemAt(0);
        return firstClipItem.coerceToText(context);
    }

    private void initWithTips(Context context) {
        String[] sampleClips = context.getResources().getStringArray(R.array.clipboard_tips);
        long curretTimeMillis = System.currentTimeMillis();
        int len = sampleClips.length;
        List<Clip> tips = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            String clipText = sampleClips[i];
            Clip clip = new Clip();
            clip.setText(clipText);
            // Tips get descending timestamps in array order. For example, three tips loaded at
            // time T get T+3, T+2 and T+1, so timestamp-ordered insertion keeps a restored tip at
            // its resource position.
            clip.setTimeStampMillis(curretTimeMillis+len-i);
            clip.setIsTip(true);
            clip.setPinned(false);
            tips.add(clip);
        }
        clipsInfo = new ClipsInfo();
        clipsInfo.setClips(new ArrayList<>());
        clipsInfo.setTips(tips);
        clipsInfo.setPinnedClips(new ArrayList<>());
        clipsInfo.setRecentClips(new ArrayList<>());
        makeSingleListAndSave();
    }

    private void initClipsInfo(Context context) {
        String json = preferences.getString(CLIPS_INFO_JSON, null);
        // A missing key means nothing has been saved yet; otherwise the sub-lists are rebuilt from
        // the combined clips list.
        if(json == null) {
            initWithTips(context);
        } else {
            clipsInfo = gson.fromJson(json, ClipsInfo.class);
            makeSubLists();
        }
    }

    private void listenToClipping(Context context) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.addPrimaryClipChangedListener(() -> {
            try {
                // Nothing is recorded while incognito mode is on.
                if (IncognitoModeHelper.isInCognitoMode()) return;
                ClipData newPrimaryClip = clipboardManager.getPrimaryClip();
                // Only the first MIME type of the description is checked, so a clip whose first
                // type is neither plain text nor HTML is ignored.
                if (newPrimaryClip != null &&
                    (newPrimaryClip.getDescription().getMimeType(0).equals(ClipDescription.MIMETYPE_TEXT_PLAIN)
                            || newPrimaryClip.getDescription().getMimeType(0).equals(ClipDescription.MIMETYPE_TEXT_HTML)))
                {
                    CharSequence clippedText = getText(newPrimaryClip,context);

                    if (!TextUtils.isEmpty(clippedText)) {
                        //valid clip
                        Clip clip = makeClip(clippedText.toString());
                        insertFreshClip(clip);
                        // If the clipboard extension is the one currently shown, it is refreshed
                        // so the new clip appears immediately.
                        Extension extension = XploreeExtensionManager.getInstance().getCurrentExtension();
                        if(extension instanceof ClipboardExtension) {
                            ((ClipboardExtension) extension).refresh();
                        }
                    } else {
                        Timber.e("no clipped text");
                    }

                } else {
                    if(newPrimaryClip != null) Timber.e("mime type of clipped data is %s " , newPrimaryClip.getDescription().getMimeType(0));
                }
            } catch (Exception e) {
                Timber.e(e, "exception while reading clip");
            }
        });
    }

    /**
     * latestClip is published and its expiry timer restarted before the list changes. The remove
     * followed by add(0) moves an equal recent clip to the front instead of adding a copy.
     */
    private void insertFreshClip(Clip clip) {
        latestClip = clip;
        EventPublisher.publishLatestClipUpdateEvent(latestClip);
        expireLatestClip();
        clipsInfo.getRecentClips().remove(clip);
        clipsInfo.getRecentClips().add(0, clip);
        makeSingleListAndSave();
    }

    private void expireLatestClip() {
        // Disposing the previous timer stops an earlier copy's two-minute delay from clearing a
        // newer latestClip. Rx delay emits on the computation scheduler, so the callback runs off
        // the main thread.
        if(latestClipSubscriber != null && !latestClipSubscriber.isDisposed()) latestClipSubscriber.dispose();
        latestClipSubscriber = Observable.just(latestClip).delay(2, TimeUnit.MINUTES).subscribe(new Consumer<Clip>() {
            @Override
            public void accept(Clip clip) throws Exception {
                latestClip = null;
            }
        });
    }

    private Clip makeClip(String clippedText) {
        Clip clip = new Clip();
        clip.setText(clippedText);
        clip.setPinned(false);
        clip.setIsTip(false);
        clip.setTimeStampMillis(System.currentTimeMillis());
        return clip;
    }

    private void makeSubLists() {
        List<Clip> pinned = new ArrayList<>();
        List<Clip> recents = new ArrayList<>();
        List<Clip> tips = new ArrayList<>();
        for(Clip clip: clipsInfo.getClips()) {
            // The pinned flag wins over the tip flag, so a pinned tip goes only into the pinned
            // list.
            if(clip.isPinned()) pinned.add(clip);
            else if(clip.isTip()) tips.add(clip);
            else recents.add(clip);
        }
        clipsInfo.setPinnedClips(pinned);
        clipsInfo.setTips(tips);
        clipsInfo.setRecentClips(recents);
    }

    /**
     * Rebuilds the combined list in the order pinned, tips, recents, which is also the order
     * stored as JSON.
     */
    private void combineSubLists() {
        clipsInfo.getClips().clear();
        clipsInfo.getClips().addAll(clipsInfo.getPinnedClips());
        clipsInfo.getClips().addAll(clipsInfo.getTips());
        clipsInfo.getClips().addAll(clipsInfo.getRecentClips());
    }

    private void makeSingleListAndSave() {
        combineSubLists();
        convertAndStoreAsJson();
    }

    // Inserts the clip before the first clip with an older timestamp, keeping the list newest first
    private void insertBasedOnTimeStamp(List<Clip> clips, Clip toInsert) {
        if (!clips.isEmpty()) {
            for (int i = 0; i < clips.size(); i++) {
                Clip c = clips.get(i);
                // If timestamp of item to be inserted is greater than curr, place it ahead of curr
                if(toInsert.getTimeStampMillis() > c.getTimeStampMillis()) {
                    clips.add(i, toInsert);
                    return;
                }
            }
            //the clip needs to be put in the last position
            clips.add(toInsert);
        }else {
            //if the given list is empty, just add to beginning.
            clips.add(toInsert);
        }
    }

    private void insertIntoCorrectList(Clip clip) {
        if(clip.isPinned()) {
            insertBasedOnTimeStamp(this.clipsInfo.getPinnedClips(), clip);
        } else if(clip.isTip()){
            insertBasedOnTimeStamp(this.clipsInfo.getTips(), clip);
        } else {
            insertBasedOnTimeStamp(this.clipsInfo.getRecentClips(), clip);
        }
    }

    private void convertAndStoreAsJson() {
        try {
            String json = JsonUtils.getGson().toJson(clipsInfo);
            // apply() commits to memory at once and writes to disk asynchronously.
            preferences.edit().putString(CLIPS_INFO_JSON, json).apply();
        } catch (Exception e) {
            Timber.e(e , "Error while saving clips info");
        } catch (OutOfMemoryError o) {
            Timber.e(o , "OOM while writing clips info");
        }
    }

}
