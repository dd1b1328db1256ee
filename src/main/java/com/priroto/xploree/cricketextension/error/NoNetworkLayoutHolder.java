/*
 * Binds a NoNetworkLayout into the cricket sub-layout system. It installs itself as the layout's
 * action listener when it is constructed. A tap on the check-settings button opens the device's
 * mobile network settings. Theme changes are forwarded to the layout.
 */
package com.priroto.xploree.cricketextension.error;

import android.content.Context;
import android.view.View;

import com.priroto.ime.model.ThemeModel;
import com.priroto.xploree.cricketextension.CricketSubLayoutHolder;
import com.priroto.xploree.utils.CTAPerformer;

public class NoNetworkLayoutHolder extends CricketSubLayoutHolder implements NoNetworkLayout.ActionListener {

    public NoNetworkLayoutHolder(View itemView) {
        super(itemView);
        NoNetworkLayout noNetworkLayout = (NoNetworkLayout) itemView;
        // Registering here needs the layout to be inflated already, because the button reference
        // is set in onFinishInflate.
        noNetworkLayout.setActionListener(this);
    }

    @Override
    public void onCheckSettingsClicked() {
        Context context = itemView.getContext();
        CTAPerformer.launchMobileNetworksSettings(context);
    }

    @Override
    protected void updateTheme(ThemeModel theme) {
        NoNetworkLayout noNetworkLayout = (NoNetworkLayout) itemView;
        noNetworkLayout.updateTheme(theme);
    }
}
