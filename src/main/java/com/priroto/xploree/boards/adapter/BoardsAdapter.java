/*
 * Lists board names behind a fixed "add new board" card at position 0, so the board at adapter
 * position p is mBoardsList.get(p - 1). View type 0 is that card and view type 1 is a board row,
 * and both card kinds share one theme ColorStateList built in the constructor. A long press on a
 * board row selects that board through mLongPressedBoardName and draws the row as selected. While
 * a board is selected, the next plain tap on any board row clears the selection instead of opening
 * a board. Taps, long presses, selection resets and add-card taps are all forwarded to
 * BoardListener.
 */
package com.priroto.xploree.boards.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.priroto.api.utils.ToastUtils;
import com.priroto.api.view.UniversalImageView;
import com.priroto.ime.model.ThemeModel;
import com.priroto.ime.view.XploreeKeyboardFontTextView;
import com.priroto.xploree.R;
import com.priroto.xploree.boards.ripple.ShapeRipple;
import com.priroto.xploree.boards.util.BoardsUtil;
import com.priroto.xploree.view.XploreeFontTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Main adapter class to handle the positioning and view elements of board list
 */
public class BoardsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null, in which case only the add card is shown.
     */
    private List<String> mBoardsList;
    private final BoardsAdapter.BoardListener mBoardsListener;
    private final ThemeModel mThemeModel;
    /**
     * Name of the board currently long-pressed, or null when none is. onLongClick refuses while it
     * is set, so at most one board is selected at a time. A tap on a board row or a call to
     * updateData clears it.
     */
    private String mLongPressedBoardName = null;
    /**
     * Built once from the context and theme and applied to every card that inflates as a CardView.
     */
    private final ColorStateList mColorStateList;

    public BoardsAdapter(Context context, List<String> list, BoardListener listener, ThemeModel themeModel) {
        mBoardsList = list;
        mBoardsListener = listener;
        mThemeModel = themeModel;
        mColorStateList = BoardsUtil.getInstance().getColorStateList(context, themeModel);
    }

    private void resetLongPressedBoardName() {
        mLongPressedBoardName = null;
    }

    @Override
    public int getItemCount() {
        /* Adding 1 for the "Add new Board" item */
        return mBoardsList != null ? mBoardsList.size() + 1 : 1;
    }

    public String getLongPressedBoardName() {
        return mLongPressedBoardName;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Type 0 is returned only for position 0, so only the add card takes this branch.
        if (getItemViewType(position) == 0) {
            final AddBoardViewHolder addBoardViewHolder = (AddBoardViewHolder) holder;
            addBoardViewHolder.addBoardTitleView
                    .setText(addBoardViewHolder.addBoardTitleView.getContext().getResources()
                            .getString(R.string.add_stickies_text));
            addBoardViewHolder.addBoardTitleView.setTextColor(mThemeModel.getAccSuggColor());
            addBoardViewHolder.addIconBgView.setTextColor(mThemeModel.getAccSuggColor());
            addBoardViewHolder.addIconView.setTextColor(mThemeModel.getSuggBarBGColor());
        } else {
            // Removes the offset of the add card: position 2 shows mBoardsList.get(1).
            final int boardItemPos = position - 1;
            final BoardsViewHolder boardsViewHolder = (BoardsViewHolder) holder;
            boardsViewHolder.boardName.setText(mBoardsList.get(boardItemPos));
            boardsViewHolder.boardName.setTextColor(mThemeModel.getPrimaryTextColor());
            boardsViewHolder.boardIcon.loadImageFitCenter(R.raw.board_icon,
                    "image/svg", R.drawable.board_icon);

            // The selected state is set on every bind, so a recycled row does not keep an old
            // highlight. The match is by name, so boards with equal names would all show as
            // selected.
            holder.itemView.setSelected(mLongPressedBoardName != null
                    && mLongPressedBoardName.equals(mBoardsList.get(boardItemPos)));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            final View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.board_add_new_item_layout, parent, false);
            // The background colour is applied only if the layout's root is a CardView.
            if (itemView instanceof CardView) {
                ((CardView) itemView).setCardBackgroundColor(mColorStateList);
            }
            return new AddBoardViewHolder(itemView, mBoardsListener, mThemeModel);
        } else {
            final View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.boards_item_layout, parent, false);
            if (itemView instanceof CardView) {
                ((CardView) itemView).setCardBackgroundColor(mColorStateList);
            }
            return new BoardsViewHolder(itemView);
        }
    }

    /**
     * The selection is dropped because the chosen name may be absent from the new list. The
     * listener's resetLongClickActions is not called here.
     */
    public void updateData(ArrayList<String> boardsList) {
        mBoardsList = boardsList;
        resetLongPressedBoardName();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Callbacks for board list interactions.
     */
    public interface BoardListener {
        // Called when a board is clicked to open it
        void onBoardClicked(String boardName);

        // Called when the add board option clicked
        void onCreateNewBoardClicked();

        // Called when a board gets long clicked
        void onBoardLongClicked(String boardName);

        // Called when board longClicked action gets reset
        void resetLongClickActions();
    }

    protected class BoardsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener {

        private final TextView boardName;
        private final UniversalImageView boardIcon;

        public BoardsViewHolder(View itemView) {
            super(itemView);
            boardName = itemView.findViewById(R.id.board_name);
            boardIcon = itemView.findViewById(R.id.board_icon);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(final View v) {
            // While a board is selected, a tap on any board row only cancels the selection,
            // rebinds every row and tells the listener; it does not open the tapped board. Taps on
            // the add card are not affected.
            if (mLongPressedBoardName != null) {
                resetLongPressedBoardName();
                notifyDataSetChanged();
                if (mBoardsListener != null) {
                    mBoardsListener.resetLongClickActions();
                }
            } else {
                final int pos = getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    // Subtracts the add card. validItemPos stays >= 0 for board rows because they
                    // start at position 1.
                    final int validItemPos = getAdapterPosition() - 1;
                    if (validItemPos >= 0 && mBoardsListener != null && mBoardsList != null
                            && mBoardsList.size() > validItemPos) {
                        final String boardName = mBoardsList.get(validItemPos);
                        // A board with an empty name is never opened.
                        if (TextUtils.isEmpty(boardName)) {
                            return;
                        }
                        mBoardsListener.onBoardClicked(boardName);
                    }
                }
            }
        }

        @Override
        public boolean onLongClick(final View v) {
            // Showing intro toast for long press action
            final Context context = v.getContext();
            final BoardsUtil boardsUtil = BoardsUtil.getInstance();
            // The intro toast appears on the first long press ever recorded by BoardsUtil, even
            // when that press is then refused below.
            if (!boardsUtil.isShownBoardLongPressToast(context)) {
                ToastUtils.displayToast(context,
                        context.getResources().getString(R.string.one_item_selction_limit_msg));
                boardsUtil.setShownBoardLongPressToast(context);
            }

            final int pos = getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                final int validItemPos = getAdapterPosition() - 1;
                // With a board already selected the press is refused. Returning false leaves the
                // long press unconsumed, so Android treats the release as a tap, and onClick then
                // clears the selection.
                if (validItemPos >= 0 && mBoardsListener != null && mBoardsList != null
                        && mBoardsList.size() > validItemPos && mLongPressedBoardName == null) {
                    final String boardName = mBoardsList.get(validItemPos);
                    if (TextUtils.isEmpty(boardName)) {
                        return false;
                    }
                    mLongPressedBoardName = boardName;
                    mBoardsListener.onBoardLongClicked(boardName);
                    // The rebind redraws the pressed row as selected.
                    notifyDataSetChanged();
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Static, so it takes the listener as a parameter instead of reading the adapter's field.
     */
    public static class AddBoardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final BoardListener mBoardsListener;
        private final XploreeKeyboardFontTextView addIconView;
        private final TextView addBoardTitleView;
        private final XploreeFontTextView addIconBgView;

        public AddBoardViewHolder(View itemView, BoardListener listener, ThemeModel themeModel) {
            super(itemView);

            final ShapeRipple ripple = itemView.findViewById(R.id.ripple);
            // Passes the ripple to BoardsUtil with a preference key and the theme's accent colour.
            BoardsUtil.getInstance().playOrStopAnimation(ripple, "pref_add_boards_anim_tutorial_shown",
                    themeModel.getAccSuggColor());

            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            // The existing layout params get a fixed height from board_data_height. Without
            // params, the same value is set as the minimum height.
            if (params != null) {
                params.height = (int) itemView.getContext().getResources().getDimension(R.dimen.board_data_height);
            } else {
                itemView.setMinimumHeight((int) itemView.getContext().getResources()
                        .getDimension(R.dimen.board_data_height));
            }
            mBoardsListener = listener;
            addIconView = itemView.findViewById(R.id.board_add_icon_view);
            addBoardTitleView = itemView.findViewById(R.id.board_add_title_view);
            addIconBgView = itemView.findViewById(R.id.board_add_icon_bg_view);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(final View v) {
            // Skips taps on a card that has been removed but is still on screen.
            if (mBoardsListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                mBoardsListener.onCreateNewBoardClicked();
            }
        }
    }
}
