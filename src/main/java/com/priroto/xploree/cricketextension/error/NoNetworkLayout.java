/*
 * Shows the no-network state with a button that opens the network settings. The button is found
 * once after inflation, and clicks on it go to a listener that the holder installs. Theme updates
 * recolor the message, the icon and the button. The button's fill and label colors are swapped
 * relative to the texts, so the button stands out against the panel.
 */
package com.priroto.xploree.cricketextension.error;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priroto.ime.model.ThemeModel;
import com.priroto.xploree.R;
import com.priroto.xploree.view.XploreeFontTextView;

public class NoNetworkLayout extends LinearLayout {

    private TextView checkSettingsBtn;

    public NoNetworkLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Caching happens here, so setActionListener and updateTheme may only be called after
        // inflation has finished.
        checkSettingsBtn = findViewById(R.id.check_network_text);
    }

    public void setActionListener(final ActionListener actionListener) {
        checkSettingsBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onCheckSettingsClicked();
            }
        });
    }

    void updateTheme(ThemeModel theme) {
        TextView oopsText = findViewById(R.id.oops_text);
        XploreeFontTextView noNetIcon = findViewById(R.id.no_network_icon);
        oopsText.setTextColor(theme.getPrimaryTextColor());
        noNetIcon.setTextColor(theme.getPrimaryTextColor());
        // The cast requires the button's background to be a GradientDrawable, so the drawable's
        // fill can be recolored without replacing it.
        GradientDrawable btnDrawable = (GradientDrawable) checkSettingsBtn.getBackground();
        btnDrawable.setColor(theme.getPrimaryTextColor());
        // The label takes the panel background color while the fill takes the text color, so the
        // label stays readable on the filled button.
        checkSettingsBtn.setTextColor(theme.getSuggBarBGColor());
    }

    interface ActionListener {
        void onCheckSettingsClicked();
    }
}
