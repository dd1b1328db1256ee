/*
 * Backs a RecyclerView grid of keyboard themes for one ThemeCategory, where each row is a
 * current-theme header, a placeholder tile or a theme tile. onCreateViewHolder inflates a layout
 * for the type that getItemViewType reports, and onBindViewHolder routes to
 * updateCurrentThemeView, updatePlaceHolderView or bindThemeToTile. Images come from stored files
 * when present, from remote URLs when the network flag is set, and otherwise the row shows a
 * no-network state. Selection marks are drawn by comparing each theme id with the applied and
 * current themes held by the Themes singleton. Clicks go out through ThemeActionListeners, and the
 * caller keeps the selected and applied positions in step through the setters and
 * updatePositionsWithDeletion.
 */
package com.priroto.xploree.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.api.helper.ThemeImageLoadingHelper;
import com.priroto.api.view.UniversalImageView;
import com.priroto.api.worker.XploreeWorkManager;
import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.model.ThemeModel;
import com.priroto.xploree.R;
import com.priroto.xploree.constants.ThemesConstants;
import com.priroto.xploree.model.ThemeCategory;
import com.priroto.xploree.view.XploreeFontTextView;
import com.priroto.xploree.workers.ThemeImageWorker;

/**
 * The adapter is untyped, so each bind casts the holder by its view type; getItemViewType,
 * onCreateViewHolder and onBindViewHolder must agree on the three type constants below.
 */
public class ThemesAdapter extends RecyclerView.Adapter {
    private final int VIEW_TYPE_HEADER = 0;
    private final int VIEW_TYPE_THEME = 1;
    private final int VIEW_TYPE_PLACE_HOLDER = 2;
    /**
     * Read on every tile bind to find the applied and current themes, so marks reflect the
     * singleton's state at bind time rather than when the adapter was created.
     */
    private Themes mThemes;
    /**
     * Source of every row: the adapter position indexes straight into its theme model list,
     * including the header row at index 0 on the ALL tab.
     */
    private ThemeCategory category;
    /**
     * -1 means no position. These positions are stored for callers and for removePreviewIfExists,
     * but binding never reads them; marks are decided from Themes instead.
     */
    private int selectedPosInPage = -1;
    private int appliedPosInPage = -1;
    private ThemeActionListeners actionsListener;
    /**
     * Decides the fallback when stored image files are missing: a remote load when true, the
     * no-network view when false. Changing it through setNetworkConnected does not rebind any rows
     * by itself.
     */
    private boolean isNetworkConnected;
    private Context mContext;
    private Resources mResources;
    private boolean isSmartThemesRemoteConfigEnabled;


    public void setSmartThemesRemoteConfig(boolean smartThemesRemoteConfigEnabled) {
        isSmartThemesRemoteConfigEnabled = smartThemesRemoteConfigEnabled;
    }

    public interface ThemeActionListeners {
        /**
         * The boolean result lets ThemeViewHolder draw the preview marks at once, but only when
         * the listener accepts the selection; placeholder clicks ignore it.
         */
        boolean onThemeSelected(ThemeModel theme, ThemesConstants.Tab tabId, int posInPage, ThemesAdapter adapter);

        void onThemeDeleted(ThemeModel theme, ThemesConstants.Tab tabId, int posInPage);

        void launchSmartThemesFragment(boolean isSmartThemesTabOpened);

    }


    /**
     * The given category is wrapped in a new ThemeCategory through its copy constructor, the same
     * way setCategory does it, so both entry points store a ThemeCategory object owned by the
     * adapter.
     */
    public ThemesAdapter(Context context, ThemeCategory category, boolean isNetworkConnected) {
        mThemes = Themes.getInstance();
        this.category = new ThemeCategory(category);
        mContext = context;
        mResources = mContext.getResources();
        this.isNetworkConnected = isNetworkConnected;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than header or placeholder falls through to a theme tile. The header
        // inflates with mContext, while the placeholder uses the parent's context.
        if (viewType == VIEW_TYPE_HEADER) {
            View rootView = LayoutInflater.from(mContext).inflate(R.layout.current_theme_section, parent, false);
            HeaderViewHolder headerViewHolder = new HeaderViewHolder(rootView);
            return headerViewHolder;
        } else if (viewType == VIEW_TYPE_PLACE_HOLDER) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.placeholder_theme, parent, false);
            PlaceHolderView placeHolderViewHolder = new PlaceHolderView(rootView);
            return placeHolderViewHolder;
        } else {
            View rootView = LayoutInflater.from(mContext).inflate(R.layout.theme_item, parent, false);
            ThemeViewHolder themeViewHolder = new ThemeViewHolder(rootView);
            return themeViewHolder;
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The header exists only at position 0 of the ALL tab; on other tabs position 0 is an
        // ordinary model, checked like the rest. Example: an ALL tab with 10 models gives the
        // header at 0 and tiles or placeholders at 1 to 9, because the header consumes the first
        // model.
        if (category.getTabId() == ThemesConstants.Tab.ALL && position == 0) {
            return VIEW_TYPE_HEADER;
        } else if (category.getThemeModels().get(position).isPlaceHolder()) {
            return VIEW_TYPE_PLACE_HOLDER;
        } else {
            return VIEW_TYPE_THEME;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch uses the type stored in the holder rather than recomputing it, so each cast
        // matches the layout that onCreateViewHolder inflated for that holder.
        if (holder.getItemViewType() == VIEW_TYPE_HEADER) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            updateCurrentThemeView(headerViewHolder);
        } else if (holder.getItemViewType() == VIEW_TYPE_PLACE_HOLDER) {
            PlaceHolderView placeHolderViewHolder = (PlaceHolderView) holder;
            updatePlaceHolderView(placeHolderViewHolder, position);
        } else {
            ThemeViewHolder themeViewHolder = (ThemeViewHolder) holder;
            bindThemeToTile(themeViewHolder, position);
        }

    }

    /**
     * Placeholder tiles show the preview image cropped to the center, with a fallback icon. The
     * theme name is set both as visible text and as the accessibility description. The category is
     * stored in the holder so a click can look up the model at the holder's current position.
     */
    private void updatePlaceHolderView(PlaceHolderView placeHolderViewHolder, int position) {
        String imageUrl = category.getThemeModels().get(position).getThemePreviewImageUrl();
        placeHolderViewHolder.placeHolderImage.setContentDescription(category.getThemeModels().get(position).getThemeName());
        placeHolderViewHolder.placeHolderImage.loadImageCenterCrop(imageUrl, category.getThemeModels().get(position).getEncodingFormat(), R.drawable.custom_icon);
        placeHolderViewHolder.placeHolderName.setTextColor(placeHolderViewHolder.itemView.getContext().getResources().getColor(R.color.xploree_actionbar_color));
        placeHolderViewHolder.placeHolderName.setTextSize(TypedValue.COMPLEX_UNIT_PX, placeHolderViewHolder.itemView.getContext().getResources().getDimension(R.dimen.themes_name_txt_size));
        placeHolderViewHolder.placeHolderName.setText(category.getThemeModels().get(position).getThemeName());
        placeHolderViewHolder.placeHolderName.setContentDescription(category.getThemeModels().get(position).getThemeName());
        placeHolderViewHolder.categoryWithHolder = category;
    }


    @Override
    public int getItemCount() {
        // Counts every model, so on the ALL tab the header row uses up the first model rather than
        // being added on top of the list.
        return category.getThemeModels().size();
    }

    /**
     * Fills the header from the model at index 0. For theme types 1, 2 and 3, it prefers the
     * landscape image stored on the device, then the remote landscape URL when online. Any other
     * type paints the model's keyboard background drawable instead of loading an image.
     */
    private void updateCurrentThemeView(HeaderViewHolder headerViewHolder) {
        ThemeModel themeModel = category.getThemeModels().get(0);
        long themeId = themeModel.getThemeId();
        int themeType = themeModel.getThemeType();
        if (themeType == 2 || themeType == 3 || themeType == 1) {
            String landscapeImagePath = ThemeImageLoadingHelper.getLoadedThemeImagePath(mContext, themeModel.getThemeLandImageUrl());
            // A resolved path is not enough: the file must also exist on disk, otherwise the
            // remote URL or the no-network view is used instead.
            final boolean isImageExists = landscapeImagePath != null && ThemeImageLoadingHelper.isImageFilePathExists(landscapeImagePath);
            if (isImageExists) {
                headerViewHolder.currentThemeImageView.setVisibility(View.VISIBLE);
                headerViewHolder.currentThemeImageView.loadImageWithAppContext(landscapeImagePath, themeModel.getEncodingFormat(), R.drawable.themes_download_placeholder);
            } else if (isNetworkConnected) {
                headerViewHolder.currentThemeImageView.setVisibility(View.VISIBLE);
                String landscapeImageUrl = themeModel.getThemeLandImageUrl();
                headerViewHolder.currentThemeImageView.loadImageWithAppContext(landscapeImageUrl, themeModel.getEncodingFormat(), R.drawable.themes_download_placeholder);
            }

            // Reached when there is neither a stored file nor a network connection. The image is
            // hidden, and the name and circle show the no-network text and icon in place of the
            // theme. The else branch resets the name, circle and tick styling, because a recycled
            // header may last have shown this state.
            if (!isImageExists && !isNetworkConnected && themeType != 0) {
                headerViewHolder.currentThemeImageView.setVisibility(View.GONE);
                headerViewHolder.currentThemeItem.setBackgroundColor(Color.WHITE);
                headerViewHolder.currentThemeName.setText(mResources.getString(R.string.themes_no_network));
                headerViewHolder.currentThemeName.setTextColor(mResources.getColor(R.color.themes_no_network_text_color));
                headerViewHolder.currentThemeName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mResources.getDimension(R.dimen.themes_name_no_network_txt_size));
                headerViewHolder.currentThemeSelectionCircle.setTextColor(mResources.getColor(R.color.themes_globe_text_color));
                headerViewHolder.currentThemeSelectionCircle.setText(mResources.getString(R.string.icontext_no_network));
                headerViewHolder.currentThemeSelectionCircle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mResources.getDimension(R.dimen.themes_globe_txt_size));
                headerViewHolder.currentThemeSelectionTickMark.setVisibility(View.GONE);
            } else {

                headerViewHolder.currentThemeName.setText(themeModel.getThemeName());
                headerViewHolder.currentThemeName.setBackgroundColor(0);
                headerViewHolder.currentThemeName.setTextColor(themeModel.getPrimaryTextColor());
                headerViewHolder.currentThemeName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mResources.getDimension(R.dimen.themes_name_txt_size));
                headerViewHolder.currentThemeSelectionCircle.setText(mResources.getString(R.string.click_circle));
                headerViewHolder.currentThemeSelectionCircle.setTextColor(mResources.getColor(R.color.xploree_green));
                headerViewHolder.currentThemeSelectionCircle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mResources.getDimension(R.dimen.themes_selected_circle_txt_size));

                headerViewHolder.currentThemeSelectionTickMark.setText(mResources.getString(R.string.click_tick));
                headerViewHolder.currentThemeSelectionTickMark.setTextColor(mResources.getColor(R.color.white_color));
                headerViewHolder.currentThemeSelectionTickMark.setTextSize(TypedValue.COMPLEX_UNIT_PX, mResources.getDimension(R.dimen.themes_selected_tick_text_size));
                headerViewHolder.currentThemeSelectionTickMark.setVisibility(View.VISIBLE);
            }


        } else {
            headerViewHolder.currentThemeImageView.setVisibility(View.VISIBLE);
            headerViewHolder.currentThemeSelectionTickMark.setVisibility(View.VISIBLE);
            // Clearing the image resource to transparent lets the background drawable show
            // through. newDrawable gives this view its own Drawable instance from the shared
            // constant state, instead of reusing the model's instance.
            headerViewHolder.currentThemeImageView.setImageResource(android.R.color.transparent);
            headerViewHolder.currentThemeImageView.setBackground(themeModel.getKeyboardBG().getConstantState().newDrawable());
            headerViewHolder.currentThemeName.setText(themeModel.getThemeName());
            headerViewHolder.currentThemeSelectionTickMark.setText(mResources.getString(R.string.click_tick));
            headerViewHolder.currentThemeSelectionTickMark.setTextColor(mResources.getColor(R.color.white_color));
            headerViewHolder.currentThemeSelectionTickMark.setTextSize(TypedValue.COMPLEX_UNIT_PX, mResources.getDimension(R.dimen.themes_selected_tick_text_size));

            headerViewHolder.currentThemeSelectionCircle.setText(mResources.getString(R.string.click_circle));
            headerViewHolder.currentThemeSelectionCircle.setTextColor(mResources.getColor(R.color.xploree_green));
            headerViewHolder.currentThemeSelectionCircle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mResources.getDimension(R.dimen.themes_selected_circle_txt_size));

            headerViewHolder.currentThemeName.setTextColor(themeModel.getPrimaryTextColor());
            // Raises the name above the image so it stays readable over the keyboard background.
            headerViewHolder.currentThemeName.bringToFront();
        }

    }


    /**
     * The circle, tick and eye are brought in front of the image so they draw over it. The delete
     * icon is hidden on every bind because holders are recycled; only setUserThemesImages turns it
     * back on.
     */
    private void bindThemeToTile(ThemeViewHolder themeViewHolder, int position) {
        themeViewHolder.themeMarkCircle.bringToFront();
        themeViewHolder.themeMarkTick.bringToFront();
        themeViewHolder.eyeIcon.bringToFront();
        themeViewHolder.themeDeleteIcon.setVisibility(View.GONE);
        themeViewHolder.categoryWithHolder = category;
        setThemeImageDrawable(position, themeViewHolder);
    }


    /**
     * Chooses where the tile's image comes from. Type 3 themes take their own path. Other themes
     * use stored files only when the preview, portrait and landscape paths all exist. Otherwise,
     * when online, a ThemeImageWorker is queued to fetch all three images, keyed by the theme id,
     * and the preview loads from its URL in the meantime. When offline, type 0 falls back to its
     * keyboard background drawable.
     */
    private void setThemeImageDrawable(int position, ThemeViewHolder themeViewHolder) {
        ThemeModel themeModel = category.getThemeModels().get(position);
        if (themeModel.getThemeType() == 3) {
            setUserThemesImages(themeModel, themeViewHolder);
            return;
        }

        String previewImgFullURL = ThemeImageLoadingHelper.getLoadedThemeImagePath(mContext, themeModel.getThemePreviewImageUrl());
        String portImgFullURL = ThemeImageLoadingHelper.getLoadedThemeImagePath(mContext, themeModel.getThemePortImageUrl());
        String landImgFullURL = ThemeImageLoadingHelper.getLoadedThemeImagePath(mContext, themeModel.getThemeLandImageUrl());

        boolean isAllFilesExists = false;
        // File existence is checked only when the preview path resolves; a null preview path
        // leaves isAllFilesExists false, so the remote or offline branch runs.
        if (previewImgFullURL != null) {
            isAllFilesExists = ThemeImageLoadingHelper.isAllPathsExistsForTheme(previewImgFullURL, portImgFullURL, landImgFullURL);
        }
        if (isAllFilesExists) {
            themeViewHolder.themeImage.setVisibility(View.VISIBLE);
            themeViewHolder.themeImage.loadImageFitXY(previewImgFullURL, mContext.getResources().getDrawable(R.drawable.themes_download_placeholder));
        } else if (isNetworkConnected) {
            themeViewHolder.themeImage.setVisibility(View.VISIBLE);
            String portImgUrl = themeModel.getThemePortImageUrl();
            String landImgUrl = themeModel.getThemeLandImageUrl();
            String previewImageUrl = themeModel.getThemePreviewImageUrl();
            // Fetches the three images in the background so that a later bind can find them as
            // stored files; the request gets the portrait, landscape and preview URLs, the id as a
            // string, and false.
            XploreeWorkManager.addWorker(ThemeImageWorker.getWorkRequest(portImgUrl, landImgUrl, previewImageUrl, String.valueOf(themeModel.getThemeId()), false));
            // Type 0 models supply their keyboard background as the placeholder while the preview
            // loads; all other types get the generic download placeholder.
            if (themeModel.getThemeType() == 0) {
                themeViewHolder.themeImage.loadImageFitXY(previewImageUrl, themeModel.getKeyboardBG().getConstantState().newDrawable());
            } else {
                themeViewHolder.themeImage.loadImageFitXY(previewImageUrl, mContext.getResources().getDrawable(R.drawable.themes_download_placeholder));
            }
        } else if (themeModel.getThemeType() == 0 && !isNetworkConnected) {
            themeViewHolder.themeImage.setVisibility(View.VISIBLE);
            // Passing null as the image leaves only the keyboard background drawable visible on
            // the tile.
            themeViewHolder.themeImage.loadImageFitXY(null, themeModel.getKeyboardBG().getConstantState().newDrawable());
        }
        // Example: a type 2 theme, with files missing and no network, loads nothing above, so this
        // branch shows the no-network image and error text and hides every mark. A type 0 theme
        // offline skips this branch and gets its normal name and marks through updateThemeUI.
        if (!isAllFilesExists && !isNetworkConnected && themeModel.getThemeType() != 0) {
            themeViewHolder.itemView.setBackgroundColor(Color.WHITE);
            themeViewHolder.themeImage.setVisibility(View.VISIBLE);
            themeViewHolder.themeImage.loadImageFitXY(R.drawable.themes_no_network, mResources.getDrawable(R.drawable.themes_no_network));
            themeViewHolder.themeName.setText(mResources.getString(R.string.themes_no_network_error));
            themeViewHolder.themeName.setTextColor(mResources.getColor(R.color.themes_no_network_text_color));
            themeViewHolder.themeName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mResources.getDimension(R.dimen.themes_name_no_network_txt_size));
            themeViewHolder.themeMarkCircle.setVisibility(View.GONE);
            themeViewHolder.themeMarkTick.setVisibility(View.GONE);
            themeViewHolder.eyeIcon.setVisibility(View.GONE);
            themeViewHolder.itemView.setBackgroundResource(android.R.color.transparent);
        } else {
            updateThemeUI(themeViewHolder, themeModel);
        }
        // Set on every path, including the no-network tile, so the tile is still announced by the
        // theme's name even while its visible text shows the error.
        themeViewHolder.themeImage.setContentDescription(themeModel.getThemeName());
    }

    /**
     * Type 3 themes depend only on the stored preview image, with the keyboard background as the
     * placeholder. When the stored preview path is null, only the content description is set here,
     * and the delete icon stays hidden from bindThemeToTile.
     */
    private void setUserThemesImages(ThemeModel themeModel, ThemeViewHolder themeViewHolder) {
        String previewImgFullURL = ThemeImageLoadingHelper.getLoadedThemeImagePath(mContext, themeModel.getThemePreviewImageUrl());
        if (previewImgFullURL != null) {
            themeViewHolder.themeImage.setVisibility(View.VISIBLE);
            themeViewHolder.themeImage.loadImageFitXY(previewImgFullURL, themeModel.getKeyboardBG().getConstantState().newDrawable());
            updateThemeUI(themeViewHolder, themeModel);
            themeViewHolder.themeDeleteIcon.setVisibility(View.VISIBLE);
        }
        themeViewHolder.themeImage.setContentDescription(themeModel.getThemeName());
    }

    /**
     * Restores the normal name and mark styling, which matters when a recycled holder last showed
     * the no-network tile, then sets which marks are visible. Example: with applied id 7 and
     * current id 9, tile 7 shows circle and tick, tile 9 shows circle and eye, and all others show
     * none. If applied and current are both 7, tile 7 gets the applied marks, because that check
     * comes first.
     */
    private void updateThemeUI(ThemeViewHolder themeViewHolder, ThemeModel themeModel) {
        themeViewHolder.themeName.setText(themeModel.getThemeName());
        themeViewHolder.themeName.setTextColor(mResources.getColor(R.color.themes_name_text_color));
        themeViewHolder.themeName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mResources.getDimension(R.dimen.themes_name_txt_size));
        themeViewHolder.themeMarkCircle.setText(mResources.getString(R.string.click_circle));
        themeViewHolder.themeMarkCircle.setTextColor(mResources.getColor(R.color.xploree_green));
        themeViewHolder.themeMarkCircle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mResources.getDimension(R.dimen.themes_selected_circle_txt_size));

        themeViewHolder.themeMarkTick.setText(mResources.getString(R.string.click_tick));
        themeViewHolder.themeMarkTick.setTextColor(mResources.getColor(R.color.white_color));
        themeViewHolder.themeMarkTick.setTextSize(TypedValue.COMPLEX_UNIT_PX, mResources.getDimension(R.dimen.themes_selected_tick_text_size));

        themeViewHolder.eyeIcon.setText(mResources.getString(R.string.preview_eye));
        themeViewHolder.eyeIcon.setTextColor(mResources.getColor(R.color.white_color));
        themeViewHolder.eyeIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, mResources.getDimension(R.dimen.themes_selected_tick_text_size));

        long themeId = themeModel.getThemeId();
        // Both ids are read from the Themes singleton on each bind, so a rebind alone is enough to
        // move the marks after the applied or current theme changes.
        long curTheme = mThemes.getAppliedTheme().getThemeId();
        long lastSel = mThemes.getCurrentTheme().getThemeId();
        if (themeId == curTheme) {
            //Theme is already applied
            themeViewHolder.themeMarkCircle.setVisibility(View.VISIBLE);
            themeViewHolder.themeMarkTick.setVisibility(View.VISIBLE);
            themeViewHolder.eyeIcon.setVisibility(View.GONE);
        } else if (themeId == lastSel) {
            //Theme was in preview mode when exiting...show current preview state
            themeViewHolder.themeMarkCircle.setVisibility(View.VISIBLE);
            themeViewHolder.eyeIcon.setVisibility(View.VISIBLE);
            themeViewHolder.themeMarkTick.setVisibility(View.GONE);
        } else {
            //Theme is not applied or never selected
            themeViewHolder.themeMarkCircle.setVisibility(View.GONE);
            themeViewHolder.themeMarkTick.setVisibility(View.GONE);
            themeViewHolder.eyeIcon.setVisibility(View.GONE);
        }
    }


    /**
     * Holder for placeholder rows. It keeps the category it was bound with, so a click reads the
     * model from that same category.
     */
    public class PlaceHolderView extends RecyclerView.ViewHolder implements View.OnClickListener {
        UniversalImageView placeHolderImage;
        TextView placeHolderName;
        ThemeCategory categoryWithHolder;

        public PlaceHolderView(View itemView) {
            super(itemView);
            placeHolderImage = itemView.findViewById(R.id.placeholder_image);
            placeHolderName = itemView.findViewById(R.id.placeholder_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Placeholder clicks always go through onThemeSelected but ignore its result, so no
            // preview marks are drawn here.
            if (actionsListener != null) {
                int posInPage = getAdapterPosition();
                ThemeModel theme = categoryWithHolder.getThemeModels().get(posInPage);

                actionsListener.onThemeSelected(theme, categoryWithHolder.getTabId(), posInPage, ThemesAdapter.this);
            }
        }
    }

    /**
     * Holder for ordinary theme tiles. A tap on the whole tile selects the theme, and the separate
     * delete icon, visible only for type 3 themes with a stored preview, reports deletion.
     */
    public class ThemeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private UniversalImageView themeImage;
        private XploreeFontTextView themeMarkCircle;
        private XploreeFontTextView themeMarkTick;
        private XploreeFontTextView eyeIcon;
        private XploreeFontTextView themeDeleteIcon;
        private TextView themeName;
        private ThemeCategory categoryWithHolder;

        /**
         * The adapter position is read at click time, so the reported model and position follow
         * the row even after rows above it have moved.
         */
        private View.OnClickListener deleteIconClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int posInPage = getAdapterPosition();
                ThemeModel theme = categoryWithHolder.getThemeModels().get(posInPage);
                actionsListener.onThemeDeleted(theme, categoryWithHolder.getTabId(), posInPage);
            }
        };

        public ThemeViewHolder(View itemView) {
            super(itemView);
            themeImage = itemView.findViewById(R.id.theme_image);
            themeMarkCircle = itemView.findViewById(R.id.theme_selected_mark_circle);
            themeMarkTick = itemView.findViewById(R.id.theme_selected_mark_tick);
            eyeIcon = itemView.findViewById(R.id.theme_preview_eye);
            themeDeleteIcon = itemView.findViewById(R.id.theme_delete_icon);
            themeName = itemView.findViewById(R.id.theme_name);
            itemView.setOnClickListener(this);
            themeDeleteIcon.setOnClickListener(deleteIconClickListener);
        }

        @Override
        public void onClick(View v) {
            // The model is looked up before the listener check; with no listener set, the click
            // then does nothing.
            int posInPage = getAdapterPosition();
            ThemeModel theme = categoryWithHolder.getThemeModels().get(posInPage);
            if (actionsListener == null) {
                return;
            }
            // The marks update right away when the listener accepts, without waiting for the row
            // to be rebound.
            if (actionsListener.onThemeSelected(theme, categoryWithHolder.getTabId(), posInPage, ThemesAdapter.this)) {
                showPreviewIfNecessary(theme);
            }
        }

        /**
         * Shows the preview marks (circle and eye, no tick) unless the theme is already the
         * applied one, in which case the tile keeps the applied marks that updateThemeUI drew.
         */
        public void showPreviewIfNecessary(ThemeModel theme) {
            long curTheme = mThemes.getAppliedTheme().getThemeId();
            long selectedTheme = theme.getThemeId();
            if (selectedTheme != curTheme) {
                themeMarkCircle.setVisibility(View.VISIBLE);
                eyeIcon.setVisibility(View.VISIBLE);
                themeMarkTick.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Holder for the current-theme header; updateCurrentThemeView fills all of its views.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        UniversalImageView currentThemeImageView;
        XploreeFontTextView currentThemeSelectionTickMark;
        XploreeFontTextView currentThemeSelectionCircle;
        TextView currentThemeName;
        ViewGroup currentThemeItem;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            currentThemeImageView = itemView.findViewById(R.id.current_theme_image);
            currentThemeSelectionTickMark = itemView.findViewById(R.id.current_theme_selected_mark_tick);
            currentThemeSelectionCircle = itemView.findViewById(R.id.current_theme_selected_mark_circle);
            currentThemeName = itemView.findViewById(R.id.current_theme_name);
            currentThemeItem = itemView.findViewById(R.id.current_theme_item);
        }

        @Override
        public void onClick(View v) {
            if (actionsListener != null) {
                actionsListener.launchSmartThemesFragment(false);
            }

        }
    }


    /**
     * Rebinding the stored selected position makes updateThemeUI redraw it from the Themes state,
     * which removes a stale eye mark once that theme is no longer current. Nothing happens while
     * the position is -1.
     */
    public void removePreviewIfExists() {
        if (selectedPosInPage != -1) {
            notifyItemChanged(selectedPosInPage);
        }
    }

    public int getSelectedPosInPage() {
        return selectedPosInPage;
    }

    public void setSelectedPosInPage(int posInPage) {
        this.selectedPosInPage = posInPage;
    }

    public int getAppliedPosInPage() {
        return appliedPosInPage;
    }

    public void setAppliedPosInPage(int posInPage) {
        this.appliedPosInPage = posInPage;
    }

    public void setActionsListener(ThemeActionListeners listener) {
        this.actionsListener = listener;
    }

    /**
     * Replaces the source of rows without notifying the RecyclerView. The caller has to trigger a
     * refresh, and holders that are already bound keep the old category until they are rebound.
     */
    public void setCategory(ThemeCategory category) {
        this.category = new ThemeCategory(category);
    }

    /**
     * Only affects later binds; rows on screen keep their online or offline look until they are
     * rebound.
     */
    public void setNetworkConnected(boolean networkConnected) {
        isNetworkConnected = networkConnected;
    }

    /**
     * Keeps the stored positions pointing at the same rows after the row at pos is removed.
     * Example: with selected 5 and applied 2, deleting 3 gives selected 4 and applied 2. Deleting
     * 5 itself leaves selected at 5, because only positions strictly greater than pos shift down.
     */
    public void updatePositionsWithDeletion(int pos) {
        if (pos < selectedPosInPage) {
            selectedPosInPage--;
        }
        if (pos < appliedPosInPage) {
            appliedPosInPage--;
        }
    }
}
