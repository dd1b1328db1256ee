package com.priroto.xploree.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.priroto.xploree.R;
import com.priroto.xploree.constants.DiscoveryConstants;
import com.priroto.xploree.utils.PreservedConfigurations;
import com.priroto.xploree.view.XploreeFontTextView;

import java.util.List;

/**
 * Adapter class for Layout types
 */
public class LayoutTypesAdapter extends RecyclerView.Adapter<LayoutTypesAdapter.LayoutTypeViewHolder> {
    /**
     * An index in this list is taken as the LayoutType ordinal; a null list shows no rows.
     */
    private List<String> layoutTypesList;

    public class LayoutTypeViewHolder extends RecyclerView.ViewHolder {
        public RadioButton layoutTypeView;
        public XploreeFontTextView layoutTypeFontView;

        public LayoutTypeViewHolder(View view) {
            super(view);
            layoutTypeView = (RadioButton) view.findViewById(R.id.layoutType);
            layoutTypeFontView = (XploreeFontTextView) view.findViewById(R.id.layoutFont);

        }
    }


    public LayoutTypesAdapter(List<String> layoutTypes) {
        this.layoutTypesList = layoutTypes;
    }

    @Override
    public int getItemCount() {
        if (layoutTypesList != null)
            return layoutTypesList.size();
        else
            return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull LayoutTypeViewHolder holder, int position) {
        String layoutType = layoutTypesList.get(position);
        Context context = holder.itemView.getContext();
        // Read on every bind, so the checked row follows the saved value whenever rows are bound
        // again.
        int currentLayoutType = PreservedConfigurations.getPrestoLayoutType(context);

        // Old saved layout types are moved to a supported one: horizontal carousal to vertical feed, anything else to cards stack
        if (currentLayoutType == DiscoveryConstants.LayoutType.LAYOUT_TYPE_HORIZONTAL_CAROUSAL.ordinal()) {
            currentLayoutType = DiscoveryConstants.LayoutType.LAYOUT_TYPE_VERTICAL_FEED.ordinal();
            // Written back so later reads, including the other rows, see the moved value; once
            // written, the saved value is supported and neither branch writes again.
            PreservedConfigurations.setPrestoLayoutType(context, currentLayoutType);

        } else if (currentLayoutType != DiscoveryConstants.LayoutType.LAYOUT_TYPE_CARDS_STACK.ordinal()
                && currentLayoutType != DiscoveryConstants.LayoutType.LAYOUT_TYPE_VERTICAL_FEED.ordinal()) {
            currentLayoutType = DiscoveryConstants.LayoutType.LAYOUT_TYPE_CARDS_STACK.ordinal();
            PreservedConfigurations.setPrestoLayoutType(context, currentLayoutType);
        }

        holder.layoutTypeView.setText(layoutType);
        // Made non-clickable so the radio button does not toggle on its own; its checked state
        // only reflects the saved type.
        holder.layoutTypeView.setClickable(false);
        // The row index is compared with the ordinal. E.g. a saved horizontal carousal becomes
        // vertical feed, and the row whose index equals that ordinal is checked.
        if (currentLayoutType == position) {
            holder.layoutTypeView.setChecked(true);
            holder.layoutTypeFontView.setTextColor(context.getResources().getColor(R.color.layout_type_select_color));
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.cardview_light_background));
        } else {
            holder.layoutTypeView.setChecked(false);
            holder.layoutTypeFontView.setTextColor(context.getResources().getColor(R.color.layout_type_unselect_color));
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white_color));
        }
        // Indexes the enum by row position, so the names list must follow the enum's order and not
        // be longer than it, or this lookup throws.
        DiscoveryConstants.LayoutType viewType = DiscoveryConstants.LayoutType.values()[position];
        switch (viewType) {
            case LAYOUT_TYPE_CARDS_STACK:
                holder.layoutTypeFontView.setText(context.getResources().getString(R.string.card_stack_icon));
                break;
            case LAYOUT_TYPE_VERTICAL_FEED:
                holder.layoutTypeFontView.setText(context.getResources().getString(R.string.vertical_feed_icon));
                break;
            // Types other than the two supported ones reuse the card stack icon.
            default:
                holder.layoutTypeFontView.setText(context.getResources().getString(R.string.card_stack_icon));
                break;
        }
    }

    @NonNull
    @Override
    public LayoutTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the item view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_type_item, parent, false);
        return new LayoutTypesAdapter.LayoutTypeViewHolder(itemView);
    }


}
