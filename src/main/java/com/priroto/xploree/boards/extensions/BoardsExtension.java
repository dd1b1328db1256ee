/*
 * Wraps the boards interface in an input-method extension. The constructor creates a vertical
 * container and places one inflated BoardsLayout in it. An INITIAL panel request is first turned
 * into a concrete panel using screen orientation and the stored board state. The shouldShowIME
 * flag tracks whether the alphabet keyboard is shown: showAlphabetKeyboard sets it, closeKeyboard
 * clears it, and needsCodeInput and shouldShowKeyboard both report it. Text goes either into the
 * layout's focused edit field or, through the extension manager, into the main editor.
 */
package com.priroto.xploree.boards.extensions;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.priroto.xploree.R;
import com.priroto.xploree.boards.util.BoardsJsonUtil;
import com.priroto.xploree.boards.util.EditTextOperationUtils;
import com.priroto.xploree.boards.view.BoardsLayout;
import com.priroto.xploree.imeextensions.BaseExtension;
import com.priroto.xploree.imeextensions.XploreeExtensionManager;

public class BoardsExtension extends BaseExtension {

    public enum BoardsPanel {
        INITIAL, ADD_NEW_BOARD, SHOW_BOARDS, SHOW_BOARD_DATA, EMPTY_BOARD, ADD_BOARD_KEYS, LANDSCAPE
    }

    public interface IShiftStateUpdate {
        void updateShiftState(int code);
    }


    private final Context mContext;
    private final LinearLayout mParentLayout;
    private final int mInputViewHeight;
    private final XploreeExtensionManager extensionManager;
    private BoardsLayout boardsLayout;
    private String source;
    /**
     * Starts false and changes only in showAlphabetKeyboard and closeKeyboard.
     */
    private boolean shouldShowIME;

    public BoardsExtension(XploreeExtensionManager extensionManager, Context context, int mInputViewHeight, String source, BoardsPanel panel) {
        this.extensionManager = extensionManager;
        this.mContext = context;
        this.mInputViewHeight = mInputViewHeight;
        mParentLayout = new LinearLayout(context);
        mParentLayout.setOrientation(LinearLayout.VERTICAL);
        this.source = source;
        this.shouldShowIME = false;
        showBoardsLayout(context, panel);

    }

    private void showBoardsLayout(Context context, BoardsPanel panel) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated only once and then reused. Passing false for attach keeps
        // inflation from adding it, because addView below does that explicitly.
        if (boardsLayout == null) {
            boardsLayout = (BoardsLayout) inflater.inflate(R.layout.boards_main_layout, mParentLayout, false);
        }
        // Only INITIAL is resolved here; any other panel goes to init unchanged. In portrait,
        // SHOW_BOARDS is chosen if boards exist, otherwise ADD_NEW_BOARD if at least one board was
        // added. If neither holds, the default board action runs and SHOW_BOARD_DATA is chosen.
        // Landscape always gives LANDSCAPE.
        if(panel == BoardsPanel.INITIAL) {
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (BoardsJsonUtil.getInstance(context).isBoardsExist())
                    panel = BoardsPanel.SHOW_BOARDS;
                else if (BoardsJsonUtil.getInstance(context).isAtleastOneBoardAdded())
                    panel = BoardsPanel.ADD_NEW_BOARD;
                else {
                    // Runs before init, so the layout is set up only after the default board
                    // action has completed.
                    BoardsJsonUtil.getInstance(context).performDefaultBoardAction();
                    panel = BoardsPanel.SHOW_BOARD_DATA;
                }
            } else  panel = BoardsPanel.LANDSCAPE;

        }

        boardsLayout.init(this, panel);
        // Clears any earlier child so the container holds exactly one BoardsLayout after a
        // repeated call.
        mParentLayout.removeAllViews();

        mParentLayout.addView(boardsLayout);
    }

    public void closeKeyboard() {
        shouldShowIME = false;
        extensionManager.closeKeyboard();
    }

    public void closeKeyboardAndHideExtension() {
        // The flag is cleared and the keyboard closed before the manager switches back to the
        // default extension.
        closeKeyboard();
        hideExtension();
    }

    @Override
    public int getHeight() {
        // This is the container's laid-out height, so it is 0 until Android has measured and laid
        // out the view.
        return mParentLayout.getHeight();
    }

    public int getInputViewHeight() {
        return mInputViewHeight;
    }

    public String getSource() {
        return source;
    }

    @Override
    public View getView() {
        return mParentLayout;
    }

    public void hideExtension() {
        extensionManager.showDefaultExtension();
    }

    @Override
    public void hideNow() {
        // Resets the layout's contents and current sub-layout but leaves shouldShowIME as it is.
        boardsLayout.clearViewsData();
        boardsLayout.resetCurrentSubLayout();
    }

    @Override
    public void insertTextIntoEditor(String text) {
        EditTextOperationUtils.insertTextIntoEditor(boardsLayout.getFocusedEditText(), text);
    }

    public void insertTextIntoMainEditor(String text, boolean shouldAutoVoice) {
        extensionManager.insertTextIntoMainEditor(text, shouldAutoVoice);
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
        // Caps mode is read from the focused field before the keyboard is requested, so the
        // keyboard can open with the correct shift state.
        int caps = EditTextOperationUtils.getCursorCapsMode(mContext, boardsLayout.getFocusedEditText());
        shouldShowIME = true;
        extensionManager.showAlphabetKeyboardForEditor(false, caps);
    }

    public void updateShiftState(int code) {
        extensionManager.updateShiftState(code);
    }

    @Override
    public boolean handleCodeInput(boolean isSoftKeyboard, int primaryCode, int touchX) {
        // Only key code -11 is consumed by this extension
        if (primaryCode == -11) {
            return true;
        }
        // Returning false leaves every other key code unhandled here.
        return false;
    }
}
