/*
 * Builds a list panel from the data of one KPTIntent, with a header and a close button that
 * returns the keyboard to the default extension. The whole layout is built in the constructor, and
 * the other methods only return it or its measurements.
 */
package com.priroto.xploree.imeextensions;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priroto.adaptxt.core.coreapi.KPTIntent;
import com.priroto.ime.utils.ResourceUtils;
import com.priroto.xploree.R;
import com.priroto.xploree.adapter.InspectorAdapter;
import com.priroto.xploree.utils.InspectorUtil;

import java.util.ArrayList;

public class InspectorExtension extends BaseExtension {

    private LinearLayout mParentLayout;

    public InspectorExtension(final Context context, KPTIntent kptIntent, final XploreeExtensionManager xploreeExtensionManager) {
        if (mParentLayout == null) {
            // The rows come from InspectorUtil, built from the intent once; the adapter gets this
            // fixed list, and the constructor does not rebuild it.
            final ArrayList<InspectorAdapter.InspectorData> inspectorDataList = InspectorUtil.generateListFromIntent(context, kptIntent);
            mParentLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.inspector_parent, null);
            final Resources resources = context.getResources();
            final int keyboardHeight = ResourceUtils.getDefaultKeyboardHeight(resources, true);
            final int suggestionHeight = context.getResources().getDimensionPixelSize(R.dimen.config_suggestions_strip_height);
            LinearLayout header = mParentLayout.findViewById(R.id.inspector_header);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) header.getLayoutParams();
            // The header gets the suggestion-strip height and the list gets the default keyboard
            // height, so the panel spans the strip plus the keyboard area it replaces.
            params.height = suggestionHeight;
            header.setLayoutParams(params);
            View backButton = mParentLayout.findViewById(R.id.inspector_close);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    xploreeExtensionManager.showDefaultExtension();
                }
            });
            RecyclerView recyclerView = mParentLayout.findViewById(R.id.inspector_recyclerView);
            // Row changes do not resize the RecyclerView, which fits the fixed height given below.
            recyclerView.setHasFixedSize(true);
            LinearLayout.LayoutParams recyclerParams =  (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            recyclerParams.height = keyboardHeight;
            recyclerView.setLayoutParams(recyclerParams);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(new InspectorAdapter(context, inspectorDataList));
        }
    }

    @Override
    public View getView() {
        return mParentLayout;
    }

    @Override
    public boolean shouldShowKeyboard() {
        // False hides the keyboard while this panel is shown, so the list takes its place.
        return false;
    }

    @Override
    public int getHeight() {
        // This is the measured height, which is 0 until the layout has been laid out.
        return mParentLayout.getHeight();
    }

    @Override
    public void hideNow() {

    }
}
