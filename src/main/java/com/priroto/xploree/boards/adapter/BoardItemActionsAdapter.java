/*
 * Lists the actions available for one board item, showing each as a title text and a font glyph
 * text. Both texts are coloured with the theme's suggestion-bar background colour. A tap sends the
 * action's reference id and the BoardThing given at construction to BoardItemActionsListener, so
 * all rows of one adapter act on the same selected thing.
 */
package com.priroto.xploree.boards.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.discoveryengine.model.BoardThing;
import com.priroto.ime.model.ThemeModel;
import com.priroto.ime.view.XploreeKeyboardFontTextView;
import com.priroto.xploree.R;
import com.priroto.xploree.boards.model.BoardItemAction;

import java.util.ArrayList;

import timber.log.Timber;

/**
 * Adapter class to handle the positioning and view elements of board Item Actions Layout.
 */
public class BoardItemActionsAdapter extends RecyclerView.Adapter<BoardItemActionsAdapter.BoardItemActionsViewHolder> {

    /**
     * Held by reference, so the row count follows changes the caller makes, but nothing here calls
     * notify for them.
     */
    private final ArrayList<BoardItemAction> mBoardItemActions;
    private final BoardItemActionsListener mBoardItemActionsListener;
    private final ThemeModel mThemeModel;
    /**
     * The one thing every action in this adapter applies to, passed back unchanged with each
     * click.
     */
    private final BoardThing mSelectedThing;

    public BoardItemActionsAdapter(ArrayList<BoardItemAction> boardItemActions,
            BoardItemActionsListener boardItemActionsListener, ThemeModel themeModel, BoardThing selectedThing) {
        mBoardItemActions = boardItemActions;
        mBoardItemActionsListener = boardItemActionsListener;
        mThemeModel = themeModel;
        mSelectedThing = selectedThing;
    }

    @Override
    public int getItemCount() {
        return mBoardItemActions.size();
    }

    @Override
    public void onBindViewHolder(BoardItemActionsAdapter.BoardItemActionsViewHolder holder, int position) {
        final BoardItemAction boardItemAction = mBoardItemActions.get(position);
        // If setting a text throws, the error is logged and the texts not yet set keep what the
        // view showed before. For a recycled row that is the previous action's text.
        try {
            holder.boardItemActionNameTxtView.setText(boardItemAction.getTitleId());
            holder.boardItemActionFontTxtView.setText(boardItemAction.getFontId());
        } catch (Exception e) {
            Timber.e(e, "Error while binding the board item action items.");
        }
        // The colours are set outside the try, so they apply even when setting the text failed.
        holder.boardItemActionNameTxtView.setTextColor(mThemeModel.getSuggBarBGColor());
        holder.boardItemActionFontTxtView.setTextColor(mThemeModel.getSuggBarBGColor());
    }

    @Override
    public BoardItemActionsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.board_item_actions_item_layout, parent, false);
        return new BoardItemActionsViewHolder(view);
    }

    /**
     * This is the public interface for the onBoardItemActionClicked callback.
     */
    public interface BoardItemActionsListener {
        // Called when a item action is clicked from the board item actions view.
        void onBoardItemActionClicked(int actionID, BoardThing selectedThing);
    }

    protected class BoardItemActionsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final XploreeKeyboardFontTextView boardItemActionFontTxtView;
        private final TextView boardItemActionNameTxtView;

        public BoardItemActionsViewHolder(View itemView) {
            super(itemView);
            boardItemActionFontTxtView = itemView.findViewById(R.id.board_item_action_name_font_text);
            boardItemActionNameTxtView = itemView.findViewById(R.id.board_item_action_name_text_view);
            itemView.setOnClickListener(this);
        }

        /**
         * View.Onclick implementation.
         */
        @Override
        public void onClick(final View v) {
            final int pos = getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION &&
                    mBoardItemActions != null && mBoardItemActions.size() > getAdapterPosition()) {
                final BoardItemAction boardItemAction = mBoardItemActions.get(getAdapterPosition());
                if (boardItemAction != null && mBoardItemActionsListener != null) {
                    // The action's getRefId value is what the listener receives as actionID.
                    mBoardItemActionsListener.onBoardItemActionClicked(boardItemAction.getRefId(), mSelectedThing);
                }
            }
        }
    }
}
