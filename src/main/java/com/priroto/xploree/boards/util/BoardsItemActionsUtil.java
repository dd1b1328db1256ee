/*
 * Builds and shows the small action bar that pops up over a board item, and carries out the
 * actions picked from it. One shared instance keeps a table from item type to the actions offered
 * for it, and the popup window it showed last. showBoardItemActionsView measures the tapped item,
 * picks whether the bar goes above or below it and whether it aligns left or right, stacks an
 * arrow and a horizontal list of actions into one container and opens it as a popup. The insert,
 * share, browse and call handlers take the item's text, phone number or first image URL and pass
 * it to the editor, the event publisher or a system activity, showing a retry toast when starting
 * an activity throws.
 */
package com.priroto.xploree.boards.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.priroto.api.itemdecoration.DividerItemDecorationDrawOver;
import com.priroto.api.utils.ToastUtils;
import com.priroto.discoveryengine.model.BoardThing;
import com.priroto.discoveryengine.model.ImageObject;
import com.priroto.ime.common.CoordinateUtils;
import com.priroto.ime.model.Sticker;
import com.priroto.ime.model.ThemeModel;
import com.priroto.ime.publish.EventPublisher;
import com.priroto.xploree.R;
import com.priroto.xploree.boards.adapter.BoardDataAdapter;
import com.priroto.xploree.boards.adapter.BoardItemActionsAdapter;
import com.priroto.xploree.boards.extensions.BoardsExtension;
import com.priroto.xploree.boards.model.BoardItemAction;

import java.util.ArrayList;
import java.util.HashMap;

import com.priroto.xploree.boards.view.ArrowDrawable;
import timber.log.Timber;

/**
 * Used to contain all the utility functions, which are related to item actions in the board.
 */
public class BoardsItemActionsUtil {

    /**
     * Lazily created single instance that getInstance returns.
     */
    private static BoardsItemActionsUtil boardsItemActionsUtil;
    /**
     * Maps an item type ("Contact", "Text", "Link", "Scribble", "Gallery") to the actions offered
     * for it, with "DefaultActions" as the fallback for any other type; filled once in the
     * constructor.
     */
    HashMap<String, ArrayList<BoardItemAction>> mBoardItemActionsMap;
    /**
     * Popup opened by the latest showBoardItemActionsView call; null until the first call, and
     * replaced by a new window on every call.
     */
    private PopupWindow mBoardItemActionsPopupWindow;

    /**
     * Creates each of the five actions once and reuses the same objects in several per-type lists;
     * the third argument gives each action a distinct number from 1 to 5.
     */
    private BoardsItemActionsUtil() {
        BoardItemAction editAction = new BoardItemAction(
                R.string.board_item_action_edit_icon,
                R.string.edit,
                1
        );

        BoardItemAction insertAction = new BoardItemAction(
                R.string.board_item_action_insert_icon,
                R.string.insert,
                2
        );

        BoardItemAction shareAction = new BoardItemAction(
                R.string.board_item_action_share_icon,
                R.string.share,
                3
        );

        BoardItemAction callAction = new BoardItemAction(
                R.string.board_item_action_call_icon,
                R.string.call,
                4
        );

        BoardItemAction browseAction = new BoardItemAction(
                R.string.board_item_action_browser_icon,
                R.string.browse,
                5
        );

        mBoardItemActionsMap = new HashMap<>();

        ArrayList<BoardItemAction> defaultActionsList = new ArrayList<>();
        defaultActionsList.add(insertAction);
        defaultActionsList.add(shareAction);

        ArrayList<BoardItemAction> contactActionsList = new ArrayList<>();
        contactActionsList.add(editAction);
        contactActionsList.add(insertAction);
        contactActionsList.add(shareAction);
        contactActionsList.add(callAction);

        ArrayList<BoardItemAction> textActionsList = new ArrayList<>();
        textActionsList.add(editAction);
        textActionsList.add(insertAction);
        textActionsList.add(shareAction);

        ArrayList<BoardItemAction> linkActionsList = new ArrayList<>();
        linkActionsList.add(editAction);
        linkActionsList.add(insertAction);
        linkActionsList.add(shareAction);
        linkActionsList.add(browseAction);

        ArrayList<BoardItemAction> imageActionsList = new ArrayList<>();
        imageActionsList.add(insertAction);
        imageActionsList.add(shareAction);

        // A contact is the only type offered the call action, and a link the only type offered
        // browse.
        mBoardItemActionsMap.put("Contact", contactActionsList);
        mBoardItemActionsMap.put("Text", textActionsList);
        mBoardItemActionsMap.put("Link", linkActionsList);
        // Scribble and Gallery are mapped to the very same list object, so they always offer
        // identical actions.
        mBoardItemActionsMap.put("Scribble", imageActionsList);
        mBoardItemActionsMap.put("Gallery", imageActionsList);
        // Fallback that getBoardItemActions returns for a null item or a type without an entry; it
        // offers only insert and share.
        mBoardItemActionsMap.put("DefaultActions", defaultActionsList);
    }

    /**
     * Creates the arrow that joins the popup to the item, coloured like the card. Its direction
     * code is chosen from the popup side, and it is placed at the left or right edge to match
     * where the popup is anchored.
     */
    private ImageView getArrowView(Context context, int widthOfBoardItemActionsItemView,
                                   int gravityOfPopup, int heightOfArrow,
                                   int spanIndex, ThemeModel themeModel) {
        Drawable arrowDrawable = new ArrowDrawable(
                themeModel.getAccSuggColor(),
                gravityOfPopup == Gravity.TOP ? 3 : 1
        );
        ImageView arrowView = new ImageView(context);
        arrowView.setImageDrawable(arrowDrawable);
        int arrowWidth = (int) context.getResources()
                .getDimension(R.dimen.board_item_actions_popup_arrow_width);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                arrowWidth, heightOfArrow);
        if (spanIndex == 0) {
            params.gravity = Gravity.START;
            // Centres the arrow on the first action cell: with cells 150 px wide and an arrow 30
            // px wide the margin is 75 - 15 = 60 px.
            params.leftMargin = (widthOfBoardItemActionsItemView / 2) - (arrowWidth / 2);
        } else {
            params.gravity = Gravity.END;
            // Mirrors the left case from the right edge and centres the arrow on the last cell,
            // because the popup is right-aligned for items outside the first column.
            params.rightMargin = (widthOfBoardItemActionsItemView / 2) - (arrowWidth / 2);
        }
        arrowView.setLayoutParams(params);
        return arrowView;
    }

    /**
     * Inflates the card holding a horizontal list of the actions for boardThing, with the theme
     * colour as background and dividers drawn in the suggestion-bar colour, and sizes it to fit
     * those actions.
     */
    private View getBoardItemActionsView(Context context, BoardDataAdapter boardDataAdapter, LayoutInflater inflater, ThemeModel themeModel, int widthOfBoardItemActionsItemView, int heightOfBoardItemActionsView, BoardThing boardThing) {
        CardView boardItemActionsLayout = (CardView) inflater.inflate(R.layout.board_item_actions_layout, null);
        boardItemActionsLayout.setCardBackgroundColor(themeModel.getAccSuggColor());
        RecyclerView boardItemActionsRecyclerView = boardItemActionsLayout.findViewById(R.id.board_item_actions_recycler_view);
        boardItemActionsRecyclerView.setHasFixedSize(true);
        boardItemActionsRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        Drawable divider = new ColorDrawable(themeModel.getSuggBarBGColor());
        boardItemActionsRecyclerView.addItemDecoration(new DividerItemDecorationDrawOver(divider));
        ArrayList<BoardItemAction> boardItemActions = BoardsItemActionsUtil.getInstance().getBoardItemActions(boardThing);
        // One cell per action, but never wider than the screen: 4 actions at 150 px give 600 px,
        // while 8 would give 1200 px and be cut to a 1080 px screen width.
        int widthOfBoardActionsView = Math.min(
                boardItemActions.size() * widthOfBoardItemActionsItemView,
                context.getResources().getDisplayMetrics().widthPixels
        );
        // LinearLayout params are used because the card goes into the vertical LinearLayout built
        // in showBoardItemActionsView, whose code later reads this width and height to place the
        // popup.
        boardItemActionsLayout.setLayoutParams(new LinearLayout.LayoutParams(widthOfBoardActionsView, heightOfBoardItemActionsView));
        BoardItemActionsAdapter boardItemActionsAdapter = new BoardItemActionsAdapter(boardItemActions, boardDataAdapter, themeModel, boardThing);
        boardItemActionsRecyclerView.setAdapter(boardItemActionsAdapter);
        return boardItemActionsLayout;
    }

    /**
     * Returns BOTTOM when space is left under the item after reserving gravityExtraPadding, and
     * TOP otherwise. With a screen height of 1920, an item top of 1500, an item height of 200 and
     * padding 180 the remainder is 40, so BOTTOM; with the top at 1600 it is -60, so TOP. A
     * remainder of exactly 0 also gives TOP.
     */
    private int getGravityOfPopup(View parentView, Resources res, int[] parentLocation, int gravityExtraPadding) {
        int gravityOfPopup;
        int remainingHeight = res.getDisplayMetrics().heightPixels - (parentLocation[1] + parentView.getHeight() + gravityExtraPadding);
        if (remainingHeight > 0) {
            gravityOfPopup = Gravity.BOTTOM;
        } else {
            gravityOfPopup = Gravity.TOP;
        }
        return gravityOfPopup;
    }

    /**
     * Creates the instance on first use; the null check is repeated inside the lock so a thread
     * that waited for it does not build a second instance.
     */
    public static BoardsItemActionsUtil getInstance() {
        if (boardsItemActionsUtil == null) {
            synchronized (BoardsItemActionsUtil.class) {
                if (boardsItemActionsUtil == null) {
                    boardsItemActionsUtil = new BoardsItemActionsUtil();
                }
            }
        }
        return boardsItemActionsUtil;
    }

    /**
     * Returns the item's column for grid and staggered-grid lists, and 0 for any other layout, so
     * such items get the left-aligned popup of the first column.
     */
    private int getSpanIndex(View itemView) {
        int spanIndex = 0;
        ViewGroup.LayoutParams lp2 = itemView.getLayoutParams();
        if (lp2 instanceof StaggeredGridLayoutManager.LayoutParams) {
            spanIndex = ((StaggeredGridLayoutManager.LayoutParams) lp2).getSpanIndex();
        } else if (lp2 instanceof GridLayoutManager.LayoutParams) {
            spanIndex = ((GridLayoutManager.LayoutParams) lp2).getSpanIndex();
        }
        return spanIndex;
    }

    /**
     * Shares "name number" as plain text through the system chooser. NEW_TASK lets the chooser
     * start from a context that is not an Activity; when no activity resolves nothing happens, and
     * an exception while starting shows a retry toast and is logged.
     */
    private void shareContactData(Context context, CharSequence contactName, CharSequence contactNumber) {
        Intent intent = new Intent();
        String shareText = contactName + " " + contactNumber;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .setAction(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_TEXT, shareText)
                .setType("text/plain");
        Intent shareIntent = Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            if (shareIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(shareIntent);
            }
        } catch (Exception e) {
            ToastUtils.displayToast(context, context.getResources().getString(R.string.try_again));
            Timber.e(e, "ActivityNotFoundException in shareContactData ");
        }
    }

    /**
     * Shares the item's trimmed first image URL as plain text in the same way, and returns quietly
     * when the item has no such URL.
     */
    private void shareLinkData(Context context, BoardThing boardThing) {
        String linkUrl = getThingContentUrl(boardThing);
        if (linkUrl == null) {
            return;
        }
        linkUrl = linkUrl.trim();
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .setAction(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_TEXT, linkUrl)
                .setType("text/plain");
        Intent shareIntent = Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            if (shareIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(shareIntent);
            }
        } catch (Exception e) {
            ToastUtils.displayToast(context, context.getResources().getString(R.string.try_again));
            Timber.e(e, "ActivityNotFoundException in shareLinkData ");
        }
    }

    /**
     * Shares the given text through the chooser, with the same resolve check and failure handling
     * as the other share helpers.
     */
    private void shareTextData(Context context, CharSequence boardText) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .setAction(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_TEXT, boardText)
                .setType("text/plain");
        Intent shareIntent = Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            if (shareIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(shareIntent);
            }
        } catch (Exception e) {
            ToastUtils.displayToast(context, context.getResources().getString(R.string.try_again));
            Timber.e(e, "ActivityNotFoundException in shareText");
        }
    }

    /**
     * Opens the item's URL through a chooser. When activityUrlStr names a package the intent is
     * limited to that package; null or "android", the system's own package, leaves it open to any
     * app that can view the URL.
     */
    public void browseLinkData(final Context context, BoardThing boardThing, String activityUrlStr) {
        String linkUrl = getThingContentUrl(boardThing);
        if (linkUrl == null) {
            return;
        }
        linkUrl = linkUrl.trim();
        linkUrl = URLUtil.guessUrl(linkUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(linkUrl));
        if (activityUrlStr != null && !activityUrlStr.equals("android")) {
            intent.setPackage(activityUrlStr);
        }
        Intent viewIntent = Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            if (viewIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(viewIntent);
            }
        } catch (Exception e) {
            ToastUtils.displayToast(context, context.getResources().getString(R.string.try_again));
            Timber.e(e, "ActivityNotFoundException in viewUrl ");
        }
    }

    public void browseLinkDataInDefaultBrowser(Context context, BoardThing boardThing) {
        Intent defaultBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(defaultBrowser, PackageManager.MATCH_DEFAULT_ONLY);
        String appName = null;
        if (resolveInfo != null) {
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            appName = activityInfo.packageName;
        }
        browseLinkData(context, boardThing, appName);
    }

    /**
     * Places the call directly with ACTION_CALL. The permission check runs first and may open the
     * permission screen and return false, so that screen can appear even for an empty number; an
     * empty or null number places no call, and only ActivityNotFoundException is caught.
     */
    public void callContactData(Context context, CharSequence contactNumber) {
        if (BoardsUtil.getInstance().isToAllowCalls(context)) {
            if (TextUtils.isEmpty(contactNumber)) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + contactNumber))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Timber.e(e, "error while calling the contact.");
                ToastUtils.displayToast(context, context.getResources().getString(R.string.try_again));
            }
        }
    }

    /**
     * Does nothing before the first popup exists or after it has closed.
     */
    public void dismissBoardItemActionsPopupWindow() {
        if (isBoardItemActionsPopupWindowShowing()) {
            mBoardItemActionsPopupWindow.dismiss();
        }
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that changes it changes the actions
     * for every item of that type, and for both Scribble and Gallery, which share one list.
     */
    public ArrayList<BoardItemAction> getBoardItemActions(BoardThing boardThing) {
        if (boardThing != null && mBoardItemActionsMap.containsKey(boardThing.getType())) {
            return mBoardItemActionsMap.get(boardThing.getType());
        }
        return mBoardItemActionsMap.get("DefaultActions");
    }

    /**
     * Gives the content URL of the item's first image object; null when the item, its image list
     * or that first entry is null, or the list is empty.
     */
    public String getThingContentUrl(BoardThing thing) {
        if (thing != null) {
            ArrayList<ImageObject> imageObjectList = thing.getImage();
            if (imageObjectList != null && !imageObjectList.isEmpty()) {
                ImageObject imageObject = imageObjectList.get(0);
                if (imageObject != null) {
                    return imageObject.getContentUrl();
                }
            }
        }
        return null;
    }

    /**
     * Inserts the item in a way that depends on its type; any type other than the five handled
     * here is ignored.
     */
    public void handleBoardItemInsertAction(BoardsExtension boardsExtension, BoardThing boardThing) {
        if (boardThing != null) {
            switch (boardThing.getType()) {
                case "Contact":
                    // Contact text is "name telephone " and ends with a space, like the Text case
                    // below.
                    final String contactString = boardThing.getName() + " " +
                            boardThing.getTelephone() + " ";
                    boardsExtension.insertTextIntoMainEditor(contactString, false);
                    break;

                case "Text":
                    final String textString = boardThing.getDescription() + " ";
                    boardsExtension.insertTextIntoMainEditor(textString, false);
                    break;

                case "Link":
                    String linkString = getThingContentUrl(boardThing);
                    if (!TextUtils.isEmpty(linkString)) {
                        // Only links pass true as the second argument, and nothing is inserted
                        // when the item has no URL.
                        boardsExtension.insertTextIntoMainEditor(linkString, true);
                    }
                    break;

                case "Scribble":
                case "Gallery":
                    // Images are not typed as text; a Sticker carrying the image URL is published
                    // as a sticker-share event instead, and that URL is null when the item has no
                    // image.
                    Sticker sticker = new Sticker();
                    sticker.fromTab = Sticker.FromTab.BOARD_DATA_IMAGE;
                    sticker.setStickerUrl(getThingContentUrl(boardThing));
                    sticker.setStickerImageType(0);
                    EventPublisher.publishStickerShareEvent(sticker);
                    break;
            }
        }
    }

    /**
     * Routes a share request to the helper for the item's type; other types are ignored.
     */
    public void handleBoardItemShareAction(Context context, BoardThing boardThing) {
        if (boardThing != null) {
            switch (boardThing.getType()) {
                case "Contact":
                    shareContactData(context, boardThing.getName(),
                            boardThing.getTelephone());
                    break;

                case "Text":
                    shareTextData(context, boardThing.getDescription());
                    break;

                case "Link":
                    shareLinkData(context, boardThing);
                    break;

                case "Scribble":
                case "Gallery":
                    shareImageData(context, boardThing);
                    break;
            }
        }
    }

    public boolean isBoardItemActionsPopupWindowShowing() {
        return mBoardItemActionsPopupWindow != null &&
                mBoardItemActionsPopupWindow.isShowing();
    }

    public void shareImageData(Context context, BoardThing boardThing) {
        String imageUrl = getThingContentUrl(boardThing);
        if (imageUrl == null) {
            return;
        }
        Uri imageUri = Uri.parse(imageUrl);
        Intent imageSharingIntent =
                new Intent(Intent.ACTION_SEND)
                        .putExtra(Intent.EXTRA_STREAM, imageUri)
                        .setType("image/*")
                        .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent shareChooserIntent = Intent.createChooser(imageSharingIntent, null).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            if (shareChooserIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(shareChooserIntent);
            }
        } catch (Exception e) {
            ToastUtils.displayToast(context, context.getResources().getString(R.string.try_again));
            Timber.e(e, "ActivityNotFoundException in shareImageData");
        }
    }

    /**
     * Does nothing when the item or one of its ancestors is not visible.
     */
    public void showBoardItemActionsView(View itemView, BoardDataAdapter boardDataAdapter, LayoutInflater inflater, ThemeModel themeModel, BoardThing boardThing) {
        if (!itemView.isShown()) {
            return;
        }

        // Get Context
        final Context context = itemView.getContext();
        Resources res = context.getResources();
        LinearLayout llWindowParent = new LinearLayout(context);
        llWindowParent.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        llWindowParent.setOrientation(LinearLayout.VERTICAL);

        // Get the position (ParentLocation)
        int[] parentLocation = CoordinateUtils.newInstance();
        // Window coordinates of the item's top-left corner, with x in index 0 and y in index 1;
        // the popup is placed from these.
        itemView.getLocationInWindow(parentLocation);

        // Resources
        int heightOfArrow = (int) context.getResources()
                .getDimension(R.dimen.board_item_actions_popup_arrow_height);
        // Added to the arrow height this is the full popup height, which getGravityOfPopup
        // reserves below the item, so BOTTOM is picked only when the whole popup fits there.
        int heightOfBoardItemActionsView = (int) res
                .getDimension(R.dimen.board_item_actions_layout_height);
        int widthOfBoardItemActionsItemView = (int) context.getResources()
                .getDimension(R.dimen.board_item_actions_item_layout_width);

        // Gravity
        int gravityOfPopup = getGravityOfPopup(itemView, res, parentLocation, heightOfArrow + heightOfBoardItemActionsView);

        // Alignment
        int spanIndex = getSpanIndex(itemView);

        // Arrow
        View popupArrowView = getArrowView(context, widthOfBoardItemActionsItemView, gravityOfPopup, heightOfArrow, spanIndex, themeModel);

        // Built before positioning, because the width and height set on it in
        // getBoardItemActionsView are read for popX and popY.
        View boardItemActionView = getBoardItemActionsView(context, boardDataAdapter, inflater, themeModel, widthOfBoardItemActionsItemView, heightOfBoardItemActionsView, boardThing);

        int popX = parentLocation[0];
        int popY = parentLocation[1];

        // Alignment (Part II)
        if (spanIndex == 0) {
            popX = parentLocation[0];
        } else {
            // Items outside the first column get a popup right-aligned 20 px from the screen edge:
            // a 600 px bar on a 1080 px screen gives popX = 1080 - 600 - 20 = 460.
            popX = context.getResources().getDisplayMetrics().widthPixels - boardItemActionView
                    .getLayoutParams().width - 20;
        }

        // Gravity (Part II)
        if (gravityOfPopup == Gravity.TOP) {
            // Above the item the bar comes first and the arrow last, so the arrow sits between bar
            // and item.
            llWindowParent.addView(boardItemActionView);
            llWindowParent.addView(popupArrowView);
            // Lifts the popup by its full height so its bottom edge meets the item's top: an item
            // top of 900 with a 120 px bar and a 30 px arrow gives popY 750.
            popY = popY - boardItemActionView.getLayoutParams().height
                    - popupArrowView.getLayoutParams().height;
        } else {
            // Below the item the order is reversed, keeping the arrow between item and bar.
            llWindowParent.addView(popupArrowView);
            llWindowParent.addView(boardItemActionView);
            // Starts the popup at the item's bottom edge: an item top of 900 and height 200 give
            // popY 1100.
            popY = popY + itemView.getHeight();
        }

        // The new window is stored so that dismissBoardItemActionsPopupWindow and
        // isBoardItemActionsPopupWindowShowing act on it.
        mBoardItemActionsPopupWindow = new PopupWindow(context);
        // Tells the adapter each time the popup closes, including when an outside touch closes it.
        mBoardItemActionsPopupWindow.setOnDismissListener(boardDataAdapter::onBoardItemActionsPopupDismissed);
        mBoardItemActionsPopupWindow.setContentView(llWindowParent);
        mBoardItemActionsPopupWindow.setOutsideTouchable(true);
        // The transparent background leaves only the card and the arrow visible around the
        // wrap-content container.
        mBoardItemActionsPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // NO_GRAVITY makes popX and popY absolute window coordinates, matching those from
        // getLocationInWindow.
        mBoardItemActionsPopupWindow.showAtLocation(itemView, Gravity.NO_GRAVITY, popX, popY);
    }
}
