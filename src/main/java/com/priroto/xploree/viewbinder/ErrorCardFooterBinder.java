package com.priroto.xploree.viewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.viewholder.ErrorCardHolder;

/**
 *
 * Binder class for Error Card Footer
 * Responsibility : Show Error Title and Message
 *
 */
public class ErrorCardFooterBinder{

    /**
     * Shows the error title from the item's name and the message from its description.
     */
    public static void bindData(Thing item,View view){

        ErrorCardHolder holder = (ErrorCardHolder) view.getTag(R.id.std_card_layout);

        holder.errorTitle.setText(item.getName());
        holder.errorDesc.setText(item.getDescription());
    }
}
