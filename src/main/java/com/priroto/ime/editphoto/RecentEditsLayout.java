/*
 * Shows a horizontal strip of recently edited images under a fixed-height top bar, or a no-recents
 * message when there are none. The constructor inflates the inner layout, and onFinishInflate
 * looks up its views and installs an empty adapter. init or setFiles later replaces that adapter
 * with one built from the current file list. New files go to the front of both this list and the
 * adapter's own copy. Item taps and back presses go to an ActionListener, and removals drop the
 * file from the list and delete it through FSUtils.
 */
package com.priroto.ime.editphoto;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priroto.gifex.itemdecoration.SpacesItemDecoration;
import com.priroto.gifex.utils.ResourceUtils;
import com.priroto.ime.R;
import com.priroto.ime.model.ThemeModel;
import com.priroto.ime.view.XploreeKeyboardFontTextView;
import com.priroto.kptengine.core.utils.FSUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecentEditsLayout extends LinearLayout implements RecentsAdapter.OnItemClickListener {

    /**
     * Receives the request to leave the recents view and the image file the user picked. Each call
     * is skipped while no listener is set.
     */
    interface ActionListener {

        void backPressedInRecents();

        void onRecentPhotoSelected(File imagePath);

    }

    private TextView noRecentsTextView;
    private XploreeKeyboardFontTextView backIcon;
    private TextView titleView;
    private View topBar;
    private View contentLayout;

    private ActionListener actionListener;
    private RecentsAdapter adapter;
    /**
     * Kept newest first. The adapter holds its own copy, so a change to the files has to reach
     * both lists.
     */
    private List<File> files = new ArrayList<>();
    private RecyclerView recyclerView;

    public RecentEditsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without attaching so it can be added as this layout's single child. The lookups
        // in onFinishInflate then search inside it.
        View view = inflater.inflate(R.layout.recent_edits_layout, this, false);
        addView(view);
    }

    public void addFile(File file) {
        // Removing the file first keeps a re-added file from appearing twice, and it then moves to
        // index 0.
        files.remove(file);
        files.add(0, file);
        // Posted so the adapter update runs on the UI thread after the current work. Passing
        // isShown lets the adapter skip the refresh while this layout is hidden.
        post(new Runnable() {
            @Override
            public void run() {
                adapter.addNewImage(file, isShown());
            }
        });
    }

    /**
     * Uses the current files to choose between the list and the empty message. Only when files
     * exist does it replace the adapter with a fresh one built over a copy of them.
     */
    public void init() {
        if (files == null || files.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            noRecentsTextView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            noRecentsTextView.setVisibility(View.GONE);
            adapter = new RecentsAdapter(files, this);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        titleView = findViewById(R.id.photo_edits_title);
        topBar = findViewById(R.id.photo_edits_top_bar);
        noRecentsTextView = findViewById(R.id.no_recents_text);
        backIcon = findViewById(R.id.photo_edits_back_btn);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.backPressedInRecents();
                }
            }
        });

        contentLayout = findViewById(R.id.photo_edits_content_layout);

        recyclerView = findViewById(R.id.recent_edits_recycler_view);
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Both spacing values are given in dp and are converted to pixels for the current screen
        // density.
        recyclerView.addItemDecoration(new SpacesItemDecoration(ResourceUtils.dpToPx(getContext(),
                9), ResourceUtils.dpToPx(getContext(), 4)));
        // Starts empty so that addFile and updateTheme have an adapter before init or setFiles
        // supplies the real list.
        adapter = new RecentsAdapter(new ArrayList<>(), this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onImageClicked(File filePath) {
        if (actionListener != null) {
            actionListener.onRecentPhotoSelected(filePath);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // After the normal pass, the top bar is re-measured to exactly the suggestion-strip height
        // and the content to the height that is left. For example, a 300 px layout with a 40 px
        // strip gives the content 260 px. Children that are GONE are skipped.
        int actionBarHeight = getResources().getDimensionPixelSize(R.dimen.config_suggestions_strip_height);
        if (topBar.getVisibility() != GONE) {
            int topBarHeightSpec = MeasureSpec.makeMeasureSpec(actionBarHeight, MeasureSpec.EXACTLY);
            topBar.measure(widthMeasureSpec, topBarHeightSpec);
        }

        if (contentLayout.getVisibility() != GONE) {
            int contentHeightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - actionBarHeight, MeasureSpec.EXACTLY);
            contentLayout.measure(widthMeasureSpec, contentHeightSpec);
        }

    }

    @Override
    public void onRemoveClicked(File file) {
        // Only this layout's list changes here, and the adapter drops its own entry right after
        // this call returns.
        files.remove(file);
        FSUtils.deleteFile(file.getAbsolutePath());
    }

    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Keeps the given list as is, without copying it. The view is rebuilt only while the layout is
     * shown; otherwise init has to be called later to apply the list.
     */
    public void setFiles(ArrayList<File> files) {
        this.files = files;
        if (isShown()) {
            if (files == null || files.isEmpty()) {
                recyclerView.setVisibility(View.GONE);
                noRecentsTextView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                noRecentsTextView.setVisibility(View.GONE);
                adapter = new RecentsAdapter(files, this);
                recyclerView.setAdapter(adapter);
            }
        }
    }

    void updateTheme(ThemeModel themeModel) {
        backIcon.setTextColor(themeModel.getPrimaryTextColor());
        topBar.setBackgroundColor(themeModel.getSuggBarBGColor());
        noRecentsTextView.setTextColor(themeModel.getPrimaryTextColor());
        titleView.setTextColor(themeModel.getPrimaryTextColor());

        // A full rebind recolors each item, because items read the theme when they are bound.
        if (adapter != null) {
            adapter.updateTheme();
        }
    }
}
