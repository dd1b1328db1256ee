/*
 * The pane keeps its own file list and builds a RecentStickersAdapter over it. setFiles copies the
 * caller's list and rebuilds the adapter; addFile edits the pane's list and then tells the adapter
 * about the new file. Taps come back through the adapter's listener interface and are turned into
 * a Sticker that EventPublisher sends out.
 */
package com.priroto.ime.stickers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priroto.ime.model.Sticker;
import com.priroto.ime.model.ThemeModel;
import com.priroto.ime.publish.EventPublisher;

import java.io.File;
import java.util.ArrayList;

import timber.log.Timber;

/**
 * The custom stickers tab: the stickers made from the user's pictures, newest first, after the
 * "create" entry. Tapping one commits (or shares) it like any sticker. The create entry would open
 * photo editing, which nothing starts in this build.
 */
public class CustomStickersPane extends LinearLayout implements RecentStickersAdapter.OnItemClickListener {

    private final RecyclerView recyclerView;
    private ArrayList<File> files = new ArrayList<>();
    private RecentStickersAdapter adapter;
    /** Where the stickers screen was opened from (a deep link's source), null from the keyboard. */
    private String source;

    public CustomStickersPane(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        // A HORIZONTAL layout with span 2 gives two rows that scroll sideways.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows the files known now; called each time the tab becomes visible.
     */
    public void init() {
        // A new adapter is built on every call, so it always starts from the pane's current list.
        adapter = new RecentStickersAdapter(files, this);
        recyclerView.setAdapter(adapter);
    }

    public void setFiles(ArrayList<File> files) {
        // Copied, so later changes to the caller's list do not reach the pane. A null argument
        // throws.
        this.files = new ArrayList<>(files);
        init();
    }

    /**
     * A sticker just shared moves to the front.
     */
    public void addFile(File file) {
        if (file == null) {
            return;
        }
        // Removing first keeps each file only once: a file shared again moves to index 0 instead
        // of appearing twice. remove matches files by File.equals.
        files.remove(file);
        files.add(0, file);
        // Before init there is no adapter. The file still goes into the list and appears when init
        // runs.
        if (adapter != null) {
            adapter.addNewImage(file, isShown());
        }
    }

    public void setSource(String source) {
        this.source = source;
    }

    void updateTheme(ThemeModel themeModel) {
        if (adapter != null) {
            adapter.updateTheme();
        }
    }

    @Override
    public void onCreateCustomStickerClicked() {
        Timber.d("custom sticker creation is not started in this build");
    }

    @Override
    public void onImageClicked(File file) {
        Sticker sticker = new Sticker();
        sticker.fromTab = Sticker.FromTab.CUSTOM_STICKERS;
        sticker.setFile(file);
        sticker.setStickerName(file.getName());
        // Image type 3 for names ending in ".webp" and 0 otherwise. The check is case-sensitive,
        // so "A.WEBP" gets 0.
        sticker.setStickerImageType(file.getName().endsWith(".webp") ? 3 : 0);
        EventPublisher.publishStickerShareEvent(sticker);
    }
}
