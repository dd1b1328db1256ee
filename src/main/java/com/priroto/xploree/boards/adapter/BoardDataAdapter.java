/*
 * Shows a board's items in a grid of cards, with a fixed "add item" tile at adapter position 0, so
 * every data index is the adapter position minus 1. getItemViewType turns each BoardThing's type
 * string into a view type from 1 to 5, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder sends the holder to one per-type bind method. One selected data index,
 * mSelectedItemAdapterPosition, is shared by the tap, long-press, popup and bind paths; bind
 * methods mark the matching card selected. A tap opens the BoardsItemActionsUtil popup with this
 * adapter as its listener, and onBoardItemActionClicked passes the chosen action on to
 * BoardDataListener.
 */
package com.priroto.xploree.boards.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.priroto.api.utils.ToastUtils;
import com.priroto.api.view.UniversalImageView;
import com.priroto.discoveryengine.model.BoardThing;
import com.priroto.discoveryengine.model.ImageObject;
import com.priroto.ime.model.ThemeModel;
import com.priroto.ime.view.XploreeKeyboardFontTextView;
import com.priroto.xploree.R;
import com.priroto.xploree.boards.ripple.ShapeRipple;
import com.priroto.xploree.boards.util.BoardsItemActionsUtil;
import com.priroto.xploree.boards.util.BoardsUtil;
import com.priroto.xploree.pratique.ui.CircularImageView;
import com.priroto.xploree.utils.NetworkUtils;
import com.priroto.xploree.view.XploreeFontTextView;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/***
 * The @{@link BoardDataAdapter} is a class responsible for handling
 * board data related operations and user actions
 */
public class BoardDataAdapter extends RecyclerView.Adapter
        implements BoardItemActionsAdapter.BoardItemActionsListener {

    /**
     * Favicon service prefix; onBindLinkData appends the link text to it as is, without encoding.
     */
    private static final String LOGO_FETCH_URL = "https://www.google.com/s2/favicons?sz=64&domain_url=";
    /**
     * Not final because updateData swaps it; null means the grid shows only the add tile.
     */
    private List<BoardThing> mBoardThingsList;
    private final BoardDataListener mBoardDataListener;
    private final ThemeModel mThemeModel;
    private final LayoutInflater mLayoutInflater;
    /**
     * Built once from the theme by BoardsUtil and used as the card background for data cards and
     * the add tile.
     */
    private final ColorStateList mColorStateList;
    /**
     * Holds a data index, not an adapter position, despite the name: -1 means nothing is selected,
     * and bind methods compare it with the data index they receive.
     */
    private int mSelectedItemAdapterPosition = -1;

    private class TextViewHolder extends BoardDataViewHolder {

        private final TextView textTitle;
        private final TextView textDesc;

        public TextViewHolder(View itemView) {
            super(itemView, false);
            textTitle = itemView.findViewById(R.id.text_title_view);
            textDesc = itemView.findViewById(R.id.text_desc_view);
        }
    }

    private class ContactViewHolder extends BoardDataViewHolder {

        private final TextView contactName;
        private final TextView contactNum;
        private final CircularImageView contactIcon;

        public ContactViewHolder(View itemView) {
            super(itemView, false);
            contactName = itemView.findViewById(R.id.contact_name);
            contactNum = itemView.findViewById(R.id.contact_number);
            contactIcon = itemView.findViewById(R.id.contact_icon);
        }
    }

    private class ImageViewHolder extends BoardDataViewHolder {

        private final UniversalImageView imageView;
        /**
         * Set only by the Glide listener in onBindImageData; onClick reads it and refuses to open
         * the actions popup for an image that never finished loading, showing a toast instead.
         */
        private boolean isLoaded;

        public ImageViewHolder(View itemView) {
            super(itemView, false);
            imageView = itemView.findViewById(R.id.board_gallery_item_image_view);
        }
    }

    private class LinkViewHolder extends BoardDataViewHolder {

        private final CircularImageView logoIconView;
        private final TextView urlHeaderView;
        private final TextView urlTextView;

        public LinkViewHolder(View itemView) {
            super(itemView, false);

            logoIconView = itemView.findViewById(R.id.logo_icon_view);
            urlHeaderView = itemView.findViewById(R.id.url_header_view);
            urlTextView = itemView.findViewById(R.id.url_text_view);
        }
    }

    /**
     * Static holder for the add tile at position 0; it gets the listener passed in because it
     * cannot reach the adapter's fields.
     */
    public static class AddBoardItemViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        private final XploreeKeyboardFontTextView addIconView;
        private final TextView addBoardItemTitleView;
        private final XploreeFontTextView addIconBgView;

        private final BoardDataListener mBoardDataListener;

        public AddBoardItemViewHolder(View itemView, BoardDataListener boardDataListener, ThemeModel themeModel) {
            super(itemView);
            ShapeRipple rippleLayout = itemView.findViewById(R.id.ripple);
            // BoardsUtil decides, using the named preference key, whether the ripple tutorial
            // animation plays, drawing it in the theme's accent colour.
            BoardsUtil.getInstance().playOrStopAnimation(rippleLayout, "pref_empty_board_anim_tutorial_shown", themeModel.getAccSuggColor());

            mBoardDataListener = boardDataListener;
            addIconView = itemView.findViewById(R.id.board_add_icon_view);
            addBoardItemTitleView = itemView.findViewById(R.id.board_add_title_view);
            addIconBgView = itemView.findViewById(R.id.board_add_icon_bg_view);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps are ignored when there is no listener or the holder is not bound to a position.
            if (mBoardDataListener != null) {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                mBoardDataListener.onCreateNewBoardItemClicked();
            }
        }
    }

    /**
     * Base holder for every data card. useExternalListener is true only for the error layout,
     * which then gets neither the card colour nor click handlers.
     */
    protected class BoardDataViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {

        public BoardDataViewHolder(View itemView, boolean useExternalListener) {
            super(itemView);

            if (!useExternalListener) {
                if (itemView instanceof CardView) {
                    ((CardView)itemView).setCardBackgroundColor(mColorStateList);
                }
                itemView.setOnClickListener(this);
                itemView.setOnLongClickListener(this);
            }
        }

        /**
         * A tap first dismisses any open popup, which also clears the selection. If a selection is
         * still set, typically from a long press, the tap only clears it and tells the listener to
         * reset its long-click actions. Otherwise the tap selects the item and opens the actions
         * popup. For example, a tap at adapter position 3 selects data index 2.
         */
        @Override
        public void onClick(View view) {
            dismissActionPopupAndNotifyDataItem();
            if (mSelectedItemAdapterPosition >= 0) {
                resetLongPressedAdapterPosition();
                notifyDataSetChanged();
                if (mBoardDataListener != null) {
                    mBoardDataListener.resetBoardDataLongClickActions();
                }
            } else {
                // An image whose load failed or is still pending cannot open the actions popup.
                if (this instanceof ImageViewHolder) {
                    if (!((ImageViewHolder) this).isLoaded) {
                        ToastUtils.displayToast(view.getContext(), view.getContext().getResources().getString(R.string.image_load_error_toast_msg));
                        return;
                    }
                }
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                // subtract 1 with adapter position for min add board item view
                int actualDataPosition = getAdapterPosition() - 1;
                if (actualDataPosition < 0) {
                    return;
                }

                resetSelectedItemBackground();
                mSelectedItemAdapterPosition = actualDataPosition;
                notifyDataSetChanged();
                // The thing may be null if the list shrank after binding; it is passed to the
                // popup as is.
                BoardThing boardThing = mBoardThingsList != null && mBoardThingsList.size() > actualDataPosition
                        ? mBoardThingsList.get(actualDataPosition) : null;
                // The popup is anchored at the tapped view, and this adapter receives its action
                // and dismiss callbacks.
                BoardsItemActionsUtil.getInstance().showBoardItemActionsView(view, BoardDataAdapter.this, mLayoutInflater, mThemeModel, boardThing);
            }
        }

        /**
         * The selection-limit toast appears only the first time, tracked by a BoardsUtil flag. If
         * a popup was open, the long press only dismisses it and is consumed. A long press selects
         * an item and notifies the listener only when nothing is selected yet. In every other case
         * it returns false, so the view still treats the press as an ordinary click.
         */
        @Override
        public boolean onLongClick(View view) {
            Context context = view.getContext();
            BoardsUtil boardsUtil = BoardsUtil.getInstance();
            if (!boardsUtil.isShownBoardItemLongPressToast(context)) {
                ToastUtils.displayToast(context, context.getResources().getString(R.string.one_item_selction_limit_msg));
                boardsUtil.setShownBoardItemLongPressToast(context);
            }
            if (isHandledBoardItemActionPopup()) {
                return true;
            }
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return false;
            }
            // subtract 1 with adapter position for min add board item view
            int actualDataPosition = getAdapterPosition() - 1;
            if (actualDataPosition < 0) {
                return false;
            }
            if (mBoardDataListener != null && mBoardThingsList != null && mBoardThingsList.size() > actualDataPosition) {
                // Only one item can be long-press selected at a time; a second long press while
                // one is selected falls through and returns false.
                if (mSelectedItemAdapterPosition == -1) {
                    mSelectedItemAdapterPosition = actualDataPosition;
                    mBoardDataListener.onBoardDataLongClicked(mBoardThingsList.get(actualDataPosition));
                    notifyDataSetChanged();
                    return true;
                }
            }
            return false;
        }
    }

    public BoardDataAdapter(Context context, List<BoardThing> boardThings,
                            BoardDataListener boardDataListener, ThemeModel themeModel) {
        mBoardThingsList = boardThings;

        mBoardDataListener = boardDataListener;
        mThemeModel = themeModel;
        mColorStateList = BoardsUtil.getInstance().getColorStateList(context, themeModel);
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Check if the {@link BoardItemActionsAdapter} popup is showing already
     * and dismiss it to show only one.
     * @return True if handled else false for non handled.
     */
    private boolean isHandledBoardItemActionPopup() {
        // Clearing the selection here is what removes the highlight after the popup closes, since
        // resetSelectedItemBackground refreshes only when something was selected.
        BoardsItemActionsUtil boardsItemActionsUtil = BoardsItemActionsUtil.getInstance();
        if (boardsItemActionsUtil.isBoardItemActionsPopupWindowShowing()) {
            boardsItemActionsUtil.dismissBoardItemActionsPopupWindow();
            resetSelectedItemBackground();
            return true;
        }
        return false;
    }

    /**
     * Dismisses the item actions popup if it is showing and clears the selection.
     */
    public void dismissActionPopupAndNotifyDataItem() {
        // The boolean result is dropped; nothing happens when no popup is showing.
        isHandledBoardItemActionPopup();
    }

    /**
     * Clearing and redrawing go together here, and the full refresh is skipped when nothing is
     * selected.
     */
    private void resetSelectedItemBackground() {
        if (mSelectedItemAdapterPosition >= 0) {
            resetLongPressedAdapterPosition();
            notifyDataSetChanged();
        }
    }

    private void resetLongPressedAdapterPosition() {
        mSelectedItemAdapterPosition = -1;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the add tile, so a null or empty list still shows one item.
        return (mBoardThingsList != null ? 1 + mBoardThingsList.size() : 1);
    }

    /**
     * Adapter position 0 is always type 5, the add tile. Other positions map the thing's type:
     * Contact 1, Text 2, Link 3, Scribble or Gallery 4. For example, position 2 with a "Link"
     * thing at index 1 gives 3. Unknown types and positions past the list fall back to the default
     * view type 0, which onCreateViewHolder renders with the error layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 5;
        }
        // subtract 1 with adapter position for min add board item view
        if (mBoardThingsList.size() > position - 1) {
            String type = mBoardThingsList.get(position - 1).getType();
            switch (type) {
                case "Text":
                    return 2;
                case "Link":
                    return 3;
                case "Contact":
                    return 1;
                case "Scribble":
                // Scribbles and gallery items share the image card.
                case "Gallery":
                    return 4;
                default:
                    return super.getItemViewType(position);
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // The add tile's card colour is set here because its holder does not extend
        // BoardDataViewHolder, which colours the other cards.
        if (viewType == 5) {
            itemView = mLayoutInflater.inflate(R.layout.board_add_new_item_layout, parent, false);
            if (itemView instanceof CardView) {
                ((CardView)itemView).setCardBackgroundColor(mColorStateList);
            }
            return new AddBoardItemViewHolder(itemView, mBoardDataListener, mThemeModel);
        } else if (viewType == 1) {
            itemView = mLayoutInflater.inflate(R.layout.board_data_contact_type_layout, parent, false);
            return new ContactViewHolder(itemView);
        } else if (viewType == 2) {
            itemView = mLayoutInflater.inflate(R.layout.board_data_text_type_layout, parent, false);
            return new TextViewHolder(itemView);
        } else if (viewType == 3) {
            itemView = mLayoutInflater.inflate(R.layout.board_data_link_type_layout, parent, false);
            return new LinkViewHolder(itemView);
        } else if (viewType == 4) {
            itemView = mLayoutInflater.inflate(R.layout.board_data_gallery_type_layout, parent, false);
            return new ImageViewHolder(itemView);
        }

        // Any other view type gets the error card with no click handlers attached.
        itemView = mLayoutInflater.inflate(R.layout.board_data_error_type_layout, parent, false);
        return new BoardDataViewHolder(itemView, true);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is taken from the adapter position before position becomes a data index. Each
        // bind method then receives that data index so it can compare it with
        // mSelectedItemAdapterPosition. View type 0 matches no case and is left unbound.
        int viewType = getItemViewType(position);
        BoardThing boardThing = null;
        if (position >= 1) {
            // subtract 1 with adapter position for min add board item view
            position--;
            if (mBoardThingsList.size() > position) {
                boardThing = mBoardThingsList.get(position);
            }
        }

        switch (viewType) {
            case 5:
                // The add tile has no BoardThing, so it returns before any data binding.
                onBindNewBoardItemData(holder);
                return;
            case 1:
                onBindContactData((BoardDataViewHolder)holder, boardThing, position);
                break;
            case 2:
                onBindTextData((BoardDataViewHolder)holder, boardThing, position);
                break;
            case 3:
                onBindLinkData((BoardDataViewHolder)holder, boardThing, position);
                break;
            case 4:
                onBindImageData((BoardDataViewHolder)holder, boardThing, position);
                break;
        }
    }

    /**
     * Colours the add tile's title and icon background with the accent colour, and its icon glyph
     * with the suggestion-bar background colour.
     */
    private void onBindNewBoardItemData(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof AddBoardItemViewHolder)) {
            return;
        }

        AddBoardItemViewHolder addBoardItemViewHolder = (AddBoardItemViewHolder) holder;
        String title = addBoardItemViewHolder.addBoardItemTitleView.getContext().getResources()
                .getString(R.string.add_sticky_item_text);
        addBoardItemViewHolder.addBoardItemTitleView.setText(title);
        addBoardItemViewHolder.addBoardItemTitleView.setTextColor(mThemeModel.getAccSuggColor());
        addBoardItemViewHolder.addIconBgView.setTextColor(mThemeModel.getAccSuggColor());
        addBoardItemViewHolder.addIconView.setTextColor(mThemeModel.getSuggBarBGColor());
    }

    /**
     * With a name, the title is shown and the description is held to one line. Without a name, the
     * title is removed and the description gets two lines, centred vertically. Each holder type
     * check guards against a holder of the wrong kind being passed in.
     */
    private void onBindTextData(BoardDataViewHolder baseHolder, BoardThing boardThing, int position) {
        if (!(baseHolder instanceof TextViewHolder)) {
            return;
        }

        if (boardThing == null) {
            Timber.e("Thing is null in onBindTextData");
            return;
        }

        final TextViewHolder textViewHolder = (TextViewHolder) baseHolder;
        // Marks the card selected only when its data index equals the current selection.
        textViewHolder.itemView.setSelected(mSelectedItemAdapterPosition == position);

        if (!TextUtils.isEmpty(boardThing.getName())) {
            textViewHolder.textTitle.setVisibility(View.VISIBLE);
            textViewHolder.textTitle.setText(boardThing.getName());
            textViewHolder.textTitle.setTextColor(mThemeModel.getPrimaryTextColor());
            textViewHolder.textDesc.setMaxLines(1);
        } else {
            textViewHolder.textTitle.setVisibility(View.GONE);
            textViewHolder.textDesc.setMaxLines(2);
            textViewHolder.textDesc.setGravity(Gravity.CENTER_VERTICAL);
        }

        textViewHolder.textDesc.setText(boardThing.getDescription());
        textViewHolder.textDesc.setTextColor(mThemeModel.getPrimaryTextColor());
    }

    private void onBindContactData(final BoardDataViewHolder baseHolder, BoardThing boardThing, int position) {
        if (!(baseHolder instanceof ContactViewHolder)) {
            return;
        }

        if (boardThing == null) {
            Timber.e("Thing is null in onBindContactData");
            return;
        }
        final ContactViewHolder contactViewHolder = (ContactViewHolder) baseHolder;
        contactViewHolder.itemView.setSelected(mSelectedItemAdapterPosition == position);

        contactViewHolder.contactName.setText(boardThing.getName());
        contactViewHolder.contactNum.setText(boardThing.getTelephone());
        contactViewHolder.contactName.setTextColor(mThemeModel.getPrimaryTextColor());
        contactViewHolder.contactNum.setTextColor(mThemeModel.getPrimaryTextColor());

        // The first image's content URL is used as the contact photo; with no images, or no URL,
        // the SVG avatar is drawn instead.
        ArrayList<ImageObject> imageObjectList = boardThing.getImage();
        ImageObject imageObject = null;
        if (imageObjectList != null && !imageObjectList.isEmpty()) {
            imageObject = imageObjectList.get(0);
        }
        String contactPhotoThumbnailUrl = null;
        if (imageObject != null) {
            contactPhotoThumbnailUrl = imageObject.getContentUrl();
        }

        if (contactPhotoThumbnailUrl != null) {
            contactViewHolder.contactIcon.loadImage(contactPhotoThumbnailUrl, null,R.drawable.contact_avatar);
        } else {
            contactViewHolder.contactIcon.loadImageFitCenter( R.raw.contact_avatar,"image/svg", R.drawable.contact_avatar);
        }
    }

    /**
     * Loads the thing's image with Glide and records whether loading succeeded.
     */
    private void onBindImageData(final BoardDataViewHolder baseHolder, BoardThing boardThing, int position) {
        if (!(baseHolder instanceof ImageViewHolder)) {
            return;
        }

        if (boardThing == null) {
            Timber.e("Thing is null in onBindImageData");
            return;
        }

        final ImageViewHolder imageViewHolder = (ImageViewHolder) baseHolder;
        imageViewHolder.itemView.setSelected(mSelectedItemAdapterPosition == position);
        // The content URL comes from BoardsItemActionsUtil rather than directly from the thing's
        // fields.
        String imageUrl = BoardsItemActionsUtil.getInstance().getThingContentUrl(boardThing);
        if (imageUrl != null) {
            Glide.with(imageViewHolder.imageView)
                    .load(Uri.parse(imageUrl))
                    .placeholder(R.drawable.sticker_placeholder)
                    .error(R.drawable.sticker_placeholder)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            imageViewHolder.isLoaded = false;
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            imageViewHolder.isLoaded = true;
                            return false;
                        }
                    })
                    .into(imageViewHolder.imageView);
        } else {
            // With no URL the placeholder is shown and isLoaded is not changed here.
            imageViewHolder.imageView.loadImage(R.drawable.sticker_placeholder, R.drawable.sticker_placeholder);
        }
    }

    /**
     * The link text is the first image's content URL, shown as is, possibly null. The favicon is
     * fetched only when the device is online and a link exists; offline, or with no link, the
     * bundled SVG globe is drawn. Every branch passes board_def_globe as the last argument.
     */
    private void onBindLinkData(BoardDataViewHolder baseHolder, BoardThing boardThing, int position) {
        if (!(baseHolder instanceof LinkViewHolder)) {
            return;
        }

        if (boardThing == null) {
            Timber.e("Thing is null in onBindLinkData");
            return;
        }
        LinkViewHolder linkViewHolder = (LinkViewHolder) baseHolder;
        linkViewHolder.itemView.setSelected(mSelectedItemAdapterPosition == position);

        String linkValue = null;
        ArrayList<ImageObject> imageObjects = boardThing.getImage();
        ImageObject imageObject = null;
        if (imageObjects != null && !imageObjects.isEmpty()) {
            imageObject = imageObjects.get(0);
        }
        if (imageObject != null) {
            linkValue = imageObject.getContentUrl();
        }
        linkViewHolder.urlTextView.setText(linkValue);
        linkViewHolder.urlTextView.setTextColor(mThemeModel.getPrimaryTextColor());

        if (NetworkUtils.isConnectedToNetwork(linkViewHolder.logoIconView.getContext())) {
            if (linkValue != null) {
                // The raw link text follows the favicon prefix directly, so a link "example.com"
                // requests the favicon for domain_url=example.com.
                linkViewHolder.logoIconView.loadImageFitCenter(LOGO_FETCH_URL + linkValue,
                        null, R.drawable.board_def_globe);
            } else {
                linkViewHolder.logoIconView.loadImageFitCenter(R.raw.universal_globe,
                        "image/svg", R.drawable.board_def_globe);
            }
        } else {
            linkViewHolder.logoIconView.loadImageFitCenter(R.raw.universal_globe,
                    "image/svg", R.drawable.board_def_globe);
        }
    }

    /**
     * Replaces the list of {@link BoardThing}s, clears the selection
     * and calls {@link BoardDataAdapter#notifyDataSetChanged()}.
     * @param boardThingList Updated list of {@link BoardThing}s.
     */
    public void updateData( List<BoardThing> boardThingList) {
        // The old selection index may not exist in the new list, so it is cleared before the
        // redraw.
        mBoardThingsList = boardThingList;
        resetLongPressedAdapterPosition();
        notifyDataSetChanged();
    }

    /**
     * Clears the highlight once the popup has closed.
     */
    public void onBoardItemActionsPopupDismissed() {
        resetSelectedItemBackground();
    }

    /**
     * The popup is closed and the selection cleared before the listener acts, so the listener sees
     * no item still selected.
     */
    @Override
    public void onBoardItemActionClicked(int itemActionType, BoardThing boardThing) {
        BoardsItemActionsUtil.getInstance().dismissBoardItemActionsPopupWindow();
        resetSelectedItemBackground();
        if (mBoardDataListener != null) {
            mBoardDataListener.onBoardDataClicked(itemActionType, boardThing);
        }
    }

    /**
     * onBoardDataClicked receives popup actions, onBoardDataLongClicked the first long press,
     * resetBoardDataLongClickActions the tap that clears a long-press selection, and
     * onCreateNewBoardItemClicked a tap on the add tile.
     */
    public interface BoardDataListener {
        void onBoardDataClicked(int itemActionType, BoardThing boardThing);
        void onBoardDataLongClicked(BoardThing boardThing);
        void resetBoardDataLongClickActions();
        void onCreateNewBoardItemClicked();
    }
}
