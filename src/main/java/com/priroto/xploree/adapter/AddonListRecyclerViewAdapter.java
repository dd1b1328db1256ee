package com.priroto.xploree.adapter;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.kptengine.core.KPTConstants;
import com.priroto.xploree.R;
import com.priroto.xploree.model.AddonItem;

import java.util.ArrayList;

/**
 * {@link RecyclerView.Adapter} that can display a {@link AddonItem}.
 */
public class AddonListRecyclerViewAdapter extends SectionedRecyclerViewAdapter<AddonListRecyclerViewAdapter.HeaderViewHolder, AddonListRecyclerViewAdapter.AddonViewHolder, RecyclerView.ViewHolder> {

    /**
     * List of indic language addon items.
     */
    private ArrayList<AddonItem> indicLanguages = new ArrayList<>();

    /**
     * List of installed addon items.
     */
    private ArrayList<AddonItem> installedAddons = new ArrayList<>();

    /**
     * List of available addon items.
     */
    private ArrayList<AddonItem> availableAddons = new ArrayList<>();

    /**
     * Addon selection listener from which the activity is using the recycler view.
     * It will handle the addon selection and performs required operations for the addon.
     *
     * @see AddonItem
     */
    private final AddonSelectionListener mListener;

    /**
     * Constructor for the addon recycler view.
     * Sets the addon selection listener.
     *
     * @param listener Addon selection listener implemented by the activity instance
     */
    public AddonListRecyclerViewAdapter(AddonSelectionListener listener) {
        mListener = listener;
    }

    /**
     * Builds the row title as "display name / addon name", or "addon name / display name" for the
     * Persian and Uyghur names. With a null item both parts stay empty, so only the " / "
     * separator and an empty name span are shown.
     */
    private void bindName(TextView view, AddonItem item) {
        String lDisplayPrefix = "";
        String lAddonName = "";
        if (item != null) {
            lDisplayPrefix = item.getDisplayName();
            // The search string holds colon-separated names. Translation dictionaries take the
            // second part and other addons take the first. A search string without a colon has no
            // index 1, so a translation dictionary item would throw here.
            String[] splitStr = item.getSearchString().split(":");
            if (KPTConstants.TRANS_DICT_DISPLAY_NAMES.contains(lDisplayPrefix)){
                lAddonName =  splitStr[1];

            }else{

                lAddonName =  splitStr[0];

            }
            // The chosen name is placed into the localised "tap to download" template before the
            // "(New)" marker is looked for.
            lAddonName = String.format(view.getResources().getString(R.string.tap_download), lAddonName);


        }

        String status = "(" + view.getResources().getString(R.string.UI_STRING_AMGR_2_300) + ")";

        // replace the "(New)" marker with the localised status text
        if(lAddonName.contains("(New)")) {
            int newIndex = lAddonName.indexOf("(New)");
            // Five is the length of "(New)". Only the first occurrence is replaced, with the
            // localised status wrapped in parentheses.
            lAddonName = lAddonName.substring(0, newIndex) + status + lAddonName.substring(newIndex + 5, lAddonName.length());
        }

        Spannable span = new SpannableString(lAddonName);

        // The last occurrence is used so that a status word appearing earlier in the name itself
        // does not get the highlight.
        int startIndex = lAddonName.lastIndexOf(status);

        int colorPrimaryColor = view.getResources().getColor(R.color.colorPrimary);

        if (startIndex != -1) {
            span.setSpan(new ForegroundColorSpan(colorPrimaryColor), startIndex, startIndex + status.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new StyleSpan(Typeface.BOLD), startIndex, startIndex + status.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        // The comparison runs on the plain span text, so it has to equal the whole localised
        // language name, ignoring case. Only then is the order swapped.
        if(span.toString().equalsIgnoreCase(view.getResources().getString(R.string.persian_language_name)) || span.toString().equalsIgnoreCase(view.getResources().getString(R.string.Uyghur_language_name))){
            view.setText(span.toString().concat(" / ").concat(lDisplayPrefix));

        }else {
            view.setText(lDisplayPrefix + " / " + span);
        }
    }

    /**
     * Section 0 is installed addons. Section 1 is indic languages when that list is non-empty.
     * Every other case, including section 1 with an empty indic list, counts available addons.
     */
    @Override
    protected int getItemCountForSection(int section) {
        if (section == 0) {
            if (installedAddons != null)
                return installedAddons.size();
        }

        if (section == 1) {
            if (indicLanguages != null && indicLanguages.size() > 0)
                return indicLanguages.size();
        }

        return availableAddons.size();
    }

    /**
     * Three sections need non-empty available and indic lists. Otherwise installed addons and one
     * other list (indic when non-empty, else available) make two. Search results, with no
     * installed list, are one section.
     */
    @Override
    protected int getSectionCount() {
        if (installedAddons != null) {
            if (availableAddons != null && indicLanguages != null && availableAddons.size() > 0 && indicLanguages.size() > 0) {
                return 3;
            }
            return 2;
        }

        return 1;
    }

    protected String getSectionHeaderTitle(int section) {
        return "";
    }


    public void setAddons(ArrayList<AddonItem> mInstalledList, ArrayList<AddonItem> mAvailableList, ArrayList<AddonItem> mIndicLanguages) {
        this.installedAddons = mInstalledList;
        this.availableAddons = mAvailableList;
        this.indicLanguages = mIndicLanguages;
        notifyDataSetChanged();
    }

    public void setAvailableAddonList(ArrayList<AddonItem> availableAddon) {
        this.availableAddons = availableAddon;
        notifyDataSetChanged();
    }

    public void setIndicAddonList(ArrayList<AddonItem> indicLanguages) {
        this.indicLanguages = indicLanguages;
        notifyDataSetChanged();
    }

    public void setInstalledAddonList(ArrayList<AddonItem> installedAddon) {
        this.installedAddons = installedAddon;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindItemViewHolder(final AddonViewHolder holder, int section, int itemPosition) {

        // Each branch checks the index against its list size. When none matches, the holder keeps
        // the item from its previous binding.
        if (section == 0 && installedAddons != null && installedAddons.size() > itemPosition) {
            holder.mItem = installedAddons.get(itemPosition);
        } else if (section == 1 && indicLanguages != null && indicLanguages.size() > itemPosition) {
            holder.mItem = indicLanguages.get(itemPosition);

        } else if (availableAddons != null && availableAddons.size() > itemPosition) {
            holder.mItem = availableAddons.get(itemPosition);
        }

        bindName(holder.mAddonNameTextView, holder.mItem);

        // The installed styling applies only when there are two or more sections. With one
        // section (search results), section 0 holds not-installed rows.
        if (section == 0 && (getSectionCount() == 3 || getSectionCount() == 2)) {
            // installed addons use the accent color for their status
            holder.mAddonStatusTextView.setTextColor(holder.mAddonNameTextView.getResources().getColor(R.color.colorAccent));
            // An update in progress shows downloading or installing ahead of the update notice.
            // The other states are checked in order: downloading, installing, current.
            if (holder.mItem.isUpdateAvailable) {
                holder.mAddonStatusTextView.setText(holder.mItem.isDownloading ? R.string.addon_status_downloading : (holder.mItem.isInstalling ? R.string.addon_status_installing : R.string.addon_update_available));
                holder.mAddonStatusTextView.setVisibility(View.VISIBLE);
            } else if (holder.mItem.isDownloading) {
                holder.mAddonStatusTextView.setText(R.string.addon_status_downloading);
                holder.mAddonStatusTextView.setVisibility(View.VISIBLE);
            } else if (holder.mItem.isInstalling) {
                holder.mAddonStatusTextView.setText(R.string.addon_status_installing);
                holder.mAddonStatusTextView.setVisibility(View.VISIBLE);
            } else if (holder.mItem.isCurrent) {
                holder.mAddonStatusTextView.setText(R.string.current_language);
                holder.mAddonStatusTextView.setVisibility(View.VISIBLE);
            } else {
                holder.mAddonStatusTextView.setVisibility(View.INVISIBLE);
            }
            holder.mDownloadProgressView.setVisibility(View.GONE);
            // This indexes installedAddons directly without the size check used above, so it
            // assumes itemPosition is in range.
            holder.mAddonNameTextView.setContentDescription("unistall_" + installedAddons.get(itemPosition).getDisplayName());
        } else {
            // addons that are not installed use the default status color
            holder.mAddonStatusTextView.setTextColor(holder.mAddonNameTextView.getResources().getColor(R.color.xploree_addon_status_text_color));
            holder.mAddonStatusTextView.setText(holder.mItem.isDownloading ? R.string.addon_status_downloading : (holder.mItem.isInstalling ? R.string.addon_status_installing : R.string.addon_status_default));
            holder.mDownloadProgressView.setVisibility(holder.mItem.isDownloading ? View.VISIBLE : View.GONE);
            holder.mAddonStatusTextView.setVisibility(View.VISIBLE);
            holder.mAddonNameTextView.setContentDescription("install_" + holder.mItem.getDisplayName());
        }
        holder.mAddonLayoutSelectionImgView.setVisibility(View.GONE);

        // The last row of section 0 or section 1 gets the action bar color as a section separator.
        // Every other row uses the regular divider color.
        if ((section == 0 && installedAddons != null && itemPosition == (installedAddons.size() - 1))) {
            holder.mAddonDividerView.setBackgroundColor(holder.mAddonNameTextView.getResources().getColor(R.color.xploree_actionbar_color));
        } else if (section == 1 && (indicLanguages != null && itemPosition == (indicLanguages.size() - 1))) {
            holder.mAddonDividerView.setBackgroundColor(holder.mAddonNameTextView.getResources().getColor(R.color.xploree_actionbar_color));

        } else {
            holder.mAddonDividerView.setBackgroundColor(holder.mAddonNameTextView.getResources().getColor(R.color.divider_color));
        }

        // The listeners read holder.mItem when clicked, so they act on whichever item the holder
        // was last bound to.
        holder.mAddonLayoutSelectionImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.showLayoutSelection(holder.mItem);
                }
            }
        });

        // when the item is selected from the list
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onAddonSelected(holder.mItem, holder);
                }
            }
        });
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }


    @Override
    protected void onBindSectionHeaderViewHolder(HeaderViewHolder holder, int section) {
        holder.render(getSectionHeaderTitle(section));
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {

    }

    @Override
    protected AddonViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_addon_list_item, parent, false);
        return new AddonViewHolder(view);
    }

    @Override
    protected HeaderViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.section_header, parent, false);
        // The header text view id is passed in, so the holder looks it up in the inflated
        // section_header layout.
        return new HeaderViewHolder(view, R.id.txt_section_header);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        // Returns null for footers. This relies on hasFooterInSection always returning false.
        return null;
    }


    /**
     * View holder for the section header.
     * {@link RecyclerView.ViewHolder} that will hold the view.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        protected TextView titleText = null;

        public HeaderViewHolder(View v, int titleTextViewId) {
            super(v);
            titleText = v.findViewById(titleTextViewId);
        }

        public void render(String title) {
            titleText.setText(title);
        }
    }


    /**
     * View holder for an addon list item.
     * {@link RecyclerView.ViewHolder} that will hold the view.
     */
    public class AddonViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mAddonNameTextView;
        public final TextView mAddonStatusTextView;
        public final ProgressBar mDownloadProgressView;
        public final TextView mAddonDividerView;
        private final ImageView mAddonLayoutSelectionImgView;
        /**
         * Item object reference type {@link AddonItem}.
         */
        public AddonItem mItem;

        /**
         * Constructor for the view holder that will initialise the variables
         * and its view holders used for the layout.
         *
         * @param view Layout view that will be populated in the recycler view
         */
        public AddonViewHolder(View view) {
            super(view);
            mView = view;
            mAddonNameTextView = view.findViewById(R.id.text_addon_name);
            mAddonStatusTextView = view.findViewById(R.id.text_addon_status);
            mDownloadProgressView = view.findViewById(R.id.progress_addon_download);
            mAddonDividerView = view.findViewById(R.id.addon_divider_view);
            mAddonLayoutSelectionImgView = view.findViewById(R.id.addon_layout_selection);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mAddonNameTextView.getText() + "'";
        }
    }


    /**
     * Addon selection listener interface.
     */
    public interface AddonSelectionListener {
        /**
         * Method is triggered when the item is clicked from the list.
         *
         * @param item       Addon item that is selected from the list
         * @param viewHolder Addon view holder that will have all the views and attributes for the item
         */
        void onAddonSelected(AddonItem item, AddonViewHolder viewHolder);

        /**
         * Shows the layout selection for the given addon.
         *
         * @param mAddonItem addon whose layout selection is requested
         */
        void showLayoutSelection(AddonItem mAddonItem);

    }
}
