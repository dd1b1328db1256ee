/*
 * Binds a list of shortcuts to a bar of item views. A REGULAR shortcut shows its Thing's image,
 * taken from a local resource, an animated webp URL or a remote image matched to the view size.
 * Without images, it shows the Thing's description as a font icon; MORE_OPTION and SMART_THEME
 * entries show only a font icon. A "new" badge shows on a regular shortcut whose Thing is a new
 * entry until a click stores true under the Thing's name in the preferences, rebinds the row and
 * passes the shortcut to the ActionListener. Every bind applies the current theme's text colour
 * and background.
 */
package com.priroto.xploree.suggestionbar.boebar;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.api.view.UniversalImageView;
import com.priroto.discoveryengine.model.ImageObject;
import com.priroto.discoveryengine.model.PropertyValue;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.model.ThemeModel;
import com.priroto.ime.view.BoeFontTextView;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.ImageObjectUtils;

import java.util.ArrayList;
import java.util.List;

public class BOEItemsAdapter extends RecyclerView.Adapter {
    /**
     * Kept by reference and indexed directly by position in both bind and click, so a caller that
     * changes this list must notify the adapter before positions are used again.
     */
    private List<Shortcut> itemModels;
    /**
     * Boolean flags keyed by Thing name; true means the user has clicked that shortcut and its
     * "new" badge stays hidden.
     */
    private SharedPreferences preferences;

    private ActionListener actionListener;
    /**
     * Resource type names passed to getIdentifier; the raw type is used only for images whose
     * format is "image/svg".
     */
    private static final String RESOURCE_TYPE_DRAWABLE = "drawable";
    private static final String RESOURCE_TYPE_RAW = "raw";

    /**
     * Called for every clicked shortcut of any type, after a regular shortcut's seen flag has been
     * stored.
     */
    interface ActionListener {
        void onItemClicked(Shortcut item);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        BoeFontTextView fontIconTextView;
        UniversalImageView imageView;
        public TextView newTab;

        ItemViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.boe_item_image_view);
            fontIconTextView = itemView.findViewById(R.id.boe_item_text_view);
            newTab = itemView.findViewById(R.id.boe_new_tab);
            itemView.setOnClickListener(this);
        }

        /**
         * Tries three sources in order: a local resource named by the first identifier value, then
         * a webp URL, then a remote URL chosen for the view's layout width and height.
         */
        void loadImageForMenuItem(Thing thing) {
            int resId = 0;
            if (thing.getImage() != null && !thing.getImage().isEmpty()) {
                imageView.setVisibility(View.VISIBLE);
                fontIconTextView.setVisibility(View.GONE);

                // Only the first ImageObject's identifier is read; an empty image list is shown
                // as a font icon instead.
                ArrayList<PropertyValue> enums = thing.getImage().get(0).getIdentifier();
                String imageFormat = ImageObjectUtils.getImageEncodingFormat(thing.getImage());
                if (enums != null && enums.size() > 0) {
                    String resType = RESOURCE_TYPE_DRAWABLE;
                    // Case-insensitive exact match, so "IMAGE/SVG" selects raw, while
                    // "image/svg+xml" stays with drawable.
                    if (imageFormat != null && imageFormat.toLowerCase().equals("image/svg")) {
                        resType = RESOURCE_TYPE_RAW;
                    }
                    // getIdentifier returns 0 when no resource of that name and type exists in the
                    // app package, which leaves resId at 0 and sends control to the URL branches.
                    resId = itemView.getContext().getResources().getIdentifier(enums.get(0).getValue(), resType, itemView.getContext().getPackageName());
                }
                // Error placeholder: board_icon only when the name equals the stickies_title
                // string. A null or empty name is caught by isEmpty before equals is reached and
                // gets menu_placeholder.
                int errorPlacholderRes = TextUtils.isEmpty(thing.getName()) ? R.drawable.menu_placeholder : thing.getName().equals(itemView.getContext().getString(R.string.stickies_title)) ? R.drawable.board_icon : R.drawable.menu_placeholder;
                if (resId != 0) {
                    imageView.loadImageCenterCrop(resId, imageFormat, errorPlacholderRes);
                } else {
                    // checking whether it has webpUrl
                    String webpUrl = ImageObjectUtils.getWebpImageUrl(thing.getImage());
                    if (!TextUtils.isEmpty(webpUrl)) {
                        imageView.loadAnimatedWebp(webpUrl, errorPlacholderRes);
                    } else {
                        ArrayList<ImageObject> imageObjects = thing.getImage();
                        String remoteURL = DiscoveryUtils.getAppropriateImage(imageObjects, imageView.getLayoutParams().width, imageView.getLayoutParams().height);
                        imageView.loadImageCenterCrop(remoteURL, imageFormat, errorPlacholderRes);
                    }
                }
            } else {
                // With a null or empty image list the image view is hidden and the description is
                // drawn as a font glyph instead.
                imageView.setVisibility(View.GONE);
                fontIconTextView.setVisibility(View.VISIBLE);
                fontIconTextView.setText(thing.getDescription());
            }
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION is returned while the holder is being removed or the data awaits layout,
            // and the click is ignored then.
            int adapterPosition = getAdapterPosition();
            if (adapterPosition != RecyclerView.NO_POSITION) {
                Shortcut shortcut = itemModels.get(adapterPosition);
                // Only regular shortcuts store the flag; notifyItemChanged reruns
                // onBindViewHolder, which now reads true and hides the badge.
                if (shortcut.getType() == Shortcut.Type.REGULAR) {
                    RegularShortcut regularShortcut = (RegularShortcut) shortcut;
                    preferences.edit().putBoolean(regularShortcut.getThing().getName(), true).apply();
                    notifyItemChanged(adapterPosition);
                }
                actionListener.onItemClicked(itemModels.get(adapterPosition));
            }
        }
    }

    public BOEItemsAdapter(List<Shortcut> itemModels, ActionListener actionListener, SharedPreferences preferences) {
        this.itemModels = itemModels;
        this.actionListener = actionListener;
        this.preferences = preferences;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.boe_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return itemModels.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ItemViewHolder.
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        Shortcut itemModel = itemModels.get(position);
        switch (itemModel.getType()) {
            case REGULAR: {
                RegularShortcut regularShortcut = (RegularShortcut) itemModel;
                itemViewHolder.fontIconTextView.setText(regularShortcut.getThing().getDescription());
                itemViewHolder.loadImageForMenuItem(regularShortcut.getThing());
                // Example: a Thing with isNewEntry true and no stored flag shows the badge; once
                // clicked, the stored true hides it on every later bind.
                if (regularShortcut.getThing().isNewEntry() && !preferences.getBoolean(regularShortcut.getThing().getName(), false)) {
                    itemViewHolder.newTab.setVisibility(View.VISIBLE);
                } else {
                    itemViewHolder.newTab.setVisibility(View.GONE);
                }
                break;
            }
            case MORE_OPTION: {
                MoreOption moreOption = (MoreOption) itemModel;
                // setText with an int treats the value as a string resource id, so the icon glyph
                // comes from app resources.
                itemViewHolder.fontIconTextView.setText(moreOption.getFontIconResId());
                itemViewHolder.fontIconTextView.setVisibility(View.VISIBLE);
                itemViewHolder.newTab.setVisibility(View.GONE);
                itemViewHolder.imageView.setVisibility(View.GONE);
                break;
            }
            case SMART_THEME: {
                SmartThemeShortcut smartThemeShortcut = (SmartThemeShortcut) itemModel;
                itemViewHolder.fontIconTextView.setText(smartThemeShortcut.getFontIconResId());
                itemViewHolder.fontIconTextView.setVisibility(View.VISIBLE);
                itemViewHolder.newTab.setVisibility(View.GONE);
                itemViewHolder.imageView.setVisibility(View.GONE);
                break;
            }
        }
        // Runs after the switch for every type. newDrawable gives each item its own drawable from
        // the theme's constant state rather than one instance shared across views.
        ThemeModel currentTheme = Themes.getInstance().getCurrentTheme();
        BoeFontTextView fontIconTextView = itemViewHolder.fontIconTextView;
        fontIconTextView.setTextColor(currentTheme.getPrimaryTextColor());
        itemViewHolder.itemView.setBackground(currentTheme.getSuggBGDrawable().getConstantState().newDrawable());
    }
}
