/*
 * Builds a board's scribble screen: a themed top bar with back and done actions, a drawing area
 * run by BoardScribbleEditorController, undo and redo buttons, and colour and brush-size sliders.
 * Views are looked up and wired in onFinishInflate, so the layout must be inflated from XML that
 * contains these ids. init must then be called with the listener, the board name and the available
 * space before the drawing area gets a size. The layout implements the controller's listener to
 * enable or dim undo and redo. All Rx subscriptions share one CompositeDisposable, which clear()
 * disposes.
 */
package com.priroto.xploree.boards.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jakewharton.rxbinding2.widget.RxSeekBar;
import com.priroto.api.utils.ColorUtils;
import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.model.ThemeModel;
import com.priroto.ime.view.TopbarArrowLayout;
import com.priroto.ime.view.XploreeKeyboardFontTextView;
import com.priroto.xploree.R;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

import io.reactivex.disposables.CompositeDisposable;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Custom layout for providing scribble(jotting pad) within Board Drawing edit area
 */
public class BoardScribbleLayout extends LinearLayout implements BoardScribbleEditorController.ScribbleEditorControllerListener {

    private View mTopBar;
    private FrameLayout mScribbleEditorLayout;
    private BoardScribbleEditorController mScribbleEditorController;
    private View mRedoLayout;
    private View mUndoLayout;
    private View mScribbleEditorBottomLayout;
    private String mBoardName;
    /**
     * Side of the square drawing area in pixels. It stays zero until init runs, so before then the
     * area measures 0x0.
     */
    private int mArtWorkSize;
    private BoardScribbleListener mBoardScribbleListener;
    /**
     * Holds every click and seek-bar subscription; once clear() disposes it, any disposable added
     * later is disposed immediately.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Primary text colour with its alpha adjusted by a 0.5 factor, used for disabled undo and
     * redo.
     */
    private int mDimmedColor;
    private int mPrimaryTextColor;
    private XploreeKeyboardFontTextView mRedoIconView;
    private XploreeKeyboardFontTextView mUndoIconView;
    private TextView mRedoTextView;
    private TextView mUndoTextView;

    public BoardScribbleLayout(Context context) {
        this(context, null);
    }

    public BoardScribbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Tints the track and thumb with the primary text colour; a failure there is only logged, so
     * the size listener is still attached. RxSeekBar.changes emits the current progress on
     * subscribe, so setBrushSize runs at once and overrides the controller's dimension-based
     * default. The controller must therefore already exist, which initViews ensures.
     */
    private void initBrushSizeSeekBar() {
        SeekBar seekBar = (SeekBar) findViewById(R.id.scribble_brush_size_seekBar);
        try {
            seekBar.getProgressDrawable().setColorFilter(new PorterDuffColorFilter(mPrimaryTextColor, PorterDuff.Mode.SRC_IN));
            seekBar.getThumb().setColorFilter(new PorterDuffColorFilter(mPrimaryTextColor, PorterDuff.Mode.SRC_IN));
        } catch (Exception e) {
            Timber.e(e, "error while setting the color filter to seekBar");
        }
        mCompositeDisposable.add(RxSeekBar.changes(seekBar)
                .subscribe(progress -> {
                    try {
                        mScribbleEditorController.setBrushSize(progress);
                    } catch (Exception e) {
                        Timber.e(e, "exception on pen size changed");
                    }
                }));
    }

    /**
     * Colour changes go straight to the controller; exceptions are logged so a failing update does
     * not leave the slider callback.
     */
    private void initColorSeekBar() {
        ColorSeekBar colorSeekBar = (ColorSeekBar) findViewById(R.id.scribble_seekbar_color_slider);
        colorSeekBar.setColorSeeds(R.array.seek_bar_colors);
        colorSeekBar.setOnColorChangeListener((colorBarPosition, alphaBarPosition, color) -> {
            try {
                mScribbleEditorController.setBrushColor(color);
            } catch (Exception e) {
                Timber.e(e, "exception on color changed");
            }
        });
    }

    /**
     * Redo starts disabled and dimmed until the controller calls enableRedo. Clicks are throttled
     * to the first one in each 400 ms window, so a quick double tap redoes once.
     */
    private void initRedoLayout() {
        mRedoLayout = findViewById(R.id.scribble_redo_layout);
        mRedoLayout.setClickable(false);
        mRedoLayout.setEnabled(false);
        mRedoIconView = (XploreeKeyboardFontTextView) mRedoLayout.findViewById(R.id.scribble_option_icon_view);
        mRedoIconView.setText(getResources().getString(R.string.board_redo_icon));
        mRedoIconView.setTextColor(mDimmedColor);
        mRedoTextView = (TextView) mRedoLayout.findViewById(R.id.scribble_option_text);
        mRedoTextView.setText(getResources().getString(R.string.redo));
        mRedoTextView.setTextColor(mDimmedColor);
        mCompositeDisposable.add(
                com.jakewharton.rxbinding2.view.RxView.clicks(mRedoLayout).throttleFirst(400L, TimeUnit.MILLISECONDS)
                        .subscribe(o -> {
                            mScribbleEditorController.redo();
                        }, throwable -> {
                            Timber.e(throwable, "Error in click listener of redo");
                        }));
    }

    /**
     * Mirrors initRedoLayout: undo starts disabled until an added view makes the controller call
     * enableUndo.
     */
    private void initUndoLayout() {
        mUndoLayout = findViewById(R.id.scribble_undo_layout);
        mUndoLayout.setClickable(false);
        mUndoLayout.setEnabled(false);
        mUndoIconView = (XploreeKeyboardFontTextView) mUndoLayout.findViewById(R.id.scribble_option_icon_view);
        mUndoIconView.setText(getResources().getString(R.string.board_undo_icon));
        mUndoIconView.setTextColor(mDimmedColor);
        mUndoTextView = (TextView) mUndoLayout.findViewById(R.id.scribble_option_text);
        mUndoTextView.setText(getResources().getString(R.string.undo));
        mUndoTextView.setTextColor(mDimmedColor);
        mCompositeDisposable.add(
                com.jakewharton.rxbinding2.view.RxView.clicks(mUndoLayout).throttleFirst(400L, TimeUnit.MILLISECONDS)
                        .subscribe(o -> {
                            mScribbleEditorController.undo();
                        }, throwable -> {
                            Timber.e(throwable, "Error in click listener of undo");
                        }));
    }

    /**
     * Order matters here. The colours are computed before the undo/redo setup reads mDimmedColor.
     * The controller is created before the sliders subscribe, because the brush-size seek bar
     * calls it as soon as it subscribes.
     */
    private void initViews() {
        final ThemeModel themeModel = Themes.getInstance().getCurrentTheme();
        mPrimaryTextColor = themeModel.getPrimaryTextColor();
        mDimmedColor = ColorUtils.adjustAlpha(mPrimaryTextColor, 0.5f);
        mTopBar = findViewById(R.id.board_scribble_top_bar_view);
        // A value of -1 is treated as the theme not defining a menu background, and the
        // menu_box_color resource is used instead.
        final int topbarBgColor = themeModel.getKbMenuItemBgColor() != -1 ? themeModel.getKbMenuItemBgColor() : ContextCompat.getColor(getContext(), R.color.menu_box_color);
        mTopBar.setBackgroundColor(topbarBgColor);
        final TopbarArrowLayout topbarArrowLayout = (TopbarArrowLayout) findViewById(R.id.board_extended_top_bar_back_btn_view);
        topbarArrowLayout.updateTheme(themeModel);
        mCompositeDisposable.add(
                com.jakewharton.rxbinding2.view.RxView.clicks(topbarArrowLayout).throttleFirst(400L, TimeUnit.MILLISECONDS)
                        .subscribe(o -> {
                            mBoardScribbleListener.onBackPressedFromScribble();
                        }, throwable -> {
                            Timber.e(throwable, "Error while performing Back operation");
                        }));
        final TextView doneTextview = (TextView) findViewById(R.id.board_extended_top_bar_done_view);
        doneTextview.setTextColor(mPrimaryTextColor);
        // Done saves the drawing under mBoardName; because of the 400 ms throttle, a double tap
        // starts only one save.
        mCompositeDisposable.add(
                com.jakewharton.rxbinding2.view.RxView.clicks(doneTextview).throttleFirst(400L, TimeUnit.MILLISECONDS)
                        .subscribe(o -> {
                            mScribbleEditorController.saveScribble(mBoardName, mBoardScribbleListener);
                        }, throwable -> {
                            Timber.e(throwable, "Error while performing Done operation");
                        }));
        final TextView boardTitle = (TextView) findViewById(R.id.board_extended_top_bar_title_view);
        boardTitle.setText(getResources().getString(R.string.board_scribble_title));
        boardTitle.setTextColor(mPrimaryTextColor);
        mScribbleEditorLayout = (FrameLayout) findViewById(R.id.scribble_editor_layout);
        // Passing this makes the layout receive the controller's undo/redo callbacks.
        mScribbleEditorController = new BoardScribbleEditorController(mScribbleEditorLayout, this);
        mScribbleEditorBottomLayout = findViewById(R.id.scribble_bottom_layout);
        initUndoLayout();
        initRedoLayout();
        initColorSeekBar();
        final TextView brushSizeTitle = (TextView) findViewById(R.id.scribble_brush_size_title);
        brushSizeTitle.setTextColor(mPrimaryTextColor);
        initBrushSizeSeekBar();
        setBackgroundColor(themeModel.getSuggBarBGColor());
    }

    /**
     * Disposes all subscriptions first, so taps and slider moves no longer reach the controller,
     * and then removes the drawn views.
     */
    public void clear() {
        mCompositeDisposable.dispose();

        if (mScribbleEditorController != null) {
            mScribbleEditorController.clear();
        }
    }

    /**
     * Clickable and enabled are both cleared and the icon and label switch to the dimmed colour;
     * enableRedo reverses all four steps.
     */
    @Override
    public void disableRedo() {
        mRedoLayout.setClickable(false);
        mRedoLayout.setEnabled(false);
        mRedoIconView.setTextColor(mDimmedColor);
        mRedoTextView.setTextColor(mDimmedColor);
    }

    @Override
    public void disableUndo() {
        mUndoLayout.setClickable(false);
        mUndoLayout.setEnabled(false);
        mUndoIconView.setTextColor(mDimmedColor);
        mUndoTextView.setTextColor(mDimmedColor);
    }

    @Override
    public void enableRedo() {
        mRedoLayout.setClickable(true);
        mRedoLayout.setEnabled(true);
        mRedoIconView.setTextColor(mPrimaryTextColor);
        mRedoTextView.setTextColor(mPrimaryTextColor);
    }

    /**
     * Restores clickability and the full primary colour; the controller calls this whenever a view
     * is added.
     */
    @Override
    public void enableUndo() {
        mUndoLayout.setClickable(true);
        mUndoLayout.setEnabled(true);
        mUndoIconView.setTextColor(mPrimaryTextColor);
        mUndoTextView.setTextColor(mPrimaryTextColor);
    }

    /**
     * Must be called after inflation. The drawing area gets at most 60% of the available height
     * (availableHeight * 60 * 0.01), and its side is the smaller of that value and the width.
     * Example: 1080 wide by 1500 high gives 900, so the side is 900. With 1080 by 2000 the height
     * gives 1200, which is capped to 1080.
     */
    public void init(BoardScribbleListener boardScribbleListener, String boardName,
                     int availableWidth, int availableHeight) {
        mBoardScribbleListener = boardScribbleListener;
        mBoardName = boardName;
        int width = availableWidth;
        int height = (int) (availableHeight * 60 * 0.01f);

        mArtWorkSize = Math.min(width, height);
        mScribbleEditorController.loadPicture(mArtWorkSize);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * After the normal pass, the drawing area is re-measured as an exact mArtWorkSize square. The
     * bottom controls get exactly the height left below the top bar and that square. Example: a
     * measured height of 1400, a 150 top bar and a 900 artwork leave 350 for the bottom layout. If
     * the drawing area is GONE, the bottom layout gets all the height below the top bar.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int remainingHeight = getMeasuredHeight() - mTopBar.getMeasuredHeight();
        if (mScribbleEditorLayout.getVisibility() != View.GONE) {
            int widthHeight = MeasureSpec.makeMeasureSpec(mArtWorkSize, MeasureSpec.EXACTLY);
            mScribbleEditorLayout.measure(widthHeight, widthHeight);

            remainingHeight -= mScribbleEditorLayout.getMeasuredHeight();
        }

        if (mScribbleEditorBottomLayout.getVisibility() != View.GONE) {
            int heightMeasureSpec2 = MeasureSpec.makeMeasureSpec(remainingHeight, MeasureSpec.EXACTLY);
            // The parent's width spec is passed through unchanged, so only the bottom layout's
            // height is forced.
            mScribbleEditorBottomLayout.measure(widthMeasureSpec, heightMeasureSpec2);
        }
    }

    /**
     * Implemented by the screen that hosts this layout; it is told when the scribble has been
     * saved and when back is tapped.
     */
    public interface BoardScribbleListener {
        void onBoardScribbleSaved();

        void onBackPressedFromScribble();
    }
}
