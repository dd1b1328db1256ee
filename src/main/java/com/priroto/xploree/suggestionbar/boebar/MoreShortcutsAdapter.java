/*
 * Shows a list of Things as titled items, each with an image or, when it has no images, its
 * description as a font icon, plus a "new" tag. The image comes from a local resource or a remote
 * image matched to the view size. The tag shows for Things marked as new entries until a click
 * stores true under the Thing's name, the same name-keyed scheme BOEItemsAdapter reads. Colours
 * come from the ThemeModel given at construction and replaced by updateTheme, which rebinds every
 * item. A click passes the position and Thing to the ItemClickListener.
 */
package com.priroto.xploree.suggestionbar.boebar;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.priroto.api.view.UniversalImageView;
import com.priroto.discoveryengine.model.ImageObject;
import com.priroto.discoveryengine.model.PropertyValue;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.ime.model.ThemeModel;
import com.priroto.ime.view.BoeFontTextView;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.ImageObjectUtils;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class MoreShortcutsAdapter extends RecyclerView.Adapter<MoreShortcutsAdapter.ItemViewHolder> {

    interface ItemClickListener {
        void onShortcutSelected(int position, Thing shortcut);
    }

    /**
     * May be null; getItemCount then reports 0 items.
     */
    private List<Thing> shortcuts;
    private ItemClickListener itemClickListener;
    /**
     * Used for resource lookup in loadImageForMenuItem, rather than the item view's context.
     */
    private Context mContext;
    private SharedPreferences preferences;
    private ThemeModel themeModel;
    private static final String RESOURCE_TYPE_DRAWABLE = "drawable";
    private static final String RESOURCE_TYPE_RAW = "raw";

    /**
     * The click listener is not set here, so setItemClickListener must be called before items are
     * clicked. Without it, onClick's call throws, and the exception is caught and logged.
     */
    MoreShortcutsAdapter(Context context, List<Thing> shortcuts, ThemeModel themeModel, SharedPreferences preferences) {
        this.mContext = context;
        this.shortcuts = shortcuts;
        this.themeModel = themeModel;
        this.preferences = preferences;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.more_shortcut_item, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        Thing thing = shortcuts.get(position);
        holder.itemView.setTag(thing.getName());
        holder.titleTextView.setText(thing.getName());
        holder.loadImageForMenuItem(thing);
        handleNewTag(thing, holder);
        // Colours are applied on every bind, which lets updateTheme recolour all items by
        // rebinding them.
        holder.titleTextView.setTextColor(themeModel.getPrimaryTextColor());
        holder.fontIconTextView.setTextColor(themeModel.getPrimaryTextColor());
    }

    private void handleNewTag(Thing thing, MoreShortcutsAdapter.ItemViewHolder holder) {
        if (shouldShowNewOnMenuItem(thing))
            holder.newTagView.setVisibility(View.VISIBLE);
        else
            holder.newTagView.setVisibility(View.GONE);
    }

    /**
     * True only when the Thing is a new entry and no true flag is stored under its name; a missing
     * key reads as false.
     */
    private boolean shouldShowNewOnMenuItem(Thing menuItem) {
        boolean isNewMenuItem = menuItem.isNewEntry();
        if (isNewMenuItem && !preferences.getBoolean(menuItem.getName(), false))
            return true;
        return false;
    }

    @Override
    public int getItemCount() {
        return shortcuts != null ? shortcuts.size() : 0;
    }

    void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    /**
     * notifyDataSetChanged reruns onBindViewHolder for all visible items, so the new theme's
     * colours replace the old ones.
     */
    void updateTheme(ThemeModel themeModel) {
        this.themeModel = themeModel;
        notifyDataSetChanged();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        UniversalImageView imageView;
        BoeFontTextView fontIconTextView;
        TextView titleTextView, newTagView;

        ItemViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            imageView = itemView.findViewById(R.id.menu_item);
            fontIconTextView = itemView.findViewById(R.id.more_boe_item_text_view);
            titleTextView = itemView.findViewById(R.id.menu_title);
            newTagView = itemView.findViewById(R.id.menu_new_item_txt_view);
        }

        /**
         * Same lookup as BOEItemsAdapter but without the webp step. The error placeholder is
         * always menu_placeholder.
         */
        void loadImageForMenuItem(Thing thing) {
            int resId = 0;
            if (thing.getImage() != null && !thing.getImage().isEmpty()) {
                imageView.setVisibility(View.VISIBLE);
                fontIconTextView.setVisibility(View.GONE);

                // Only the first ImageObject's identifier names the local resource.
                ArrayList<PropertyValue> enums = thing.getImage().get(0).getIdentifier();
                String imageFormat = ImageObjectUtils.getImageEncodingFormat(thing.getImage());
                if (enums != null && enums.size() > 0) {
                    String resType = RESOURCE_TYPE_DRAWABLE;
                    if (imageFormat != null && imageFormat.toLowerCase().equals("image/svg")) {
                        resType = RESOURCE_TYPE_RAW;
                    }
                    resId = mContext.getResources().getIdentifier(enums.get(0).getValue(), resType, mContext.getPackageName());
                }
                if (resId != 0) {
                    imageView.loadImageCenterCrop(resId, imageFormat, R.drawable.menu_placeholder);
                } else {
                    ArrayList<ImageObject> imageObjects = thing.getImage();
                    // Reached when there is no identifier or getIdentifier returned 0; the remote
                    // image is chosen for the view's layout width and height.
                    String remoteURL = DiscoveryUtils.getAppropriateImage(imageObjects, imageView.getLayoutParams().width, imageView.getLayoutParams().height);
                    imageView.loadImageCenterCrop(remoteURL, imageFormat, R.drawable.menu_placeholder);
                }
            } else {
                imageView.setVisibility(View.GONE);
                fontIconTextView.setVisibility(View.VISIBLE);
                fontIconTextView.setText(thing.getDescription());
            }
        }

        @Override
        public void onClick(View view) {
            // Any exception from the lookup, the preference write or the listener is logged
            // instead of propagating into the click dispatch.
            try {
                int position = getAdapterPosition();
                // The bounds check drops NO_POSITION (-1) and positions beyond a list that has
                // shrunk.
                if (position >= 0 && position < shortcuts.size()) {
                    Thing thing = shortcuts.get(position);
                    // The flag is stored before the listener runs, but no change is notified, so
                    // the tag stays visible until the item is next rebound.
                    preferences.edit().putBoolean(thing.getName(), true).apply();
                    itemClickListener.onShortcutSelected(position, thing);
                }
            } catch (Exception e) {
                Timber.e(e, "exception when menu item selected");
            }

        }
    }
}
