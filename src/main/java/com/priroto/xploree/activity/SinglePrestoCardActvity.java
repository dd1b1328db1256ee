/*
 * Turns a shared link into one card. It decodes the card JSON from the link, parses it into a
 * Thing by its "@type", and builds and binds a fixed-size card view as the whole screen. Any
 * failure along the way shows a toast and finishes.
 */
package com.priroto.xploree.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.compat.DiscoveryParserCompat;
import com.priroto.xploree.constants.DiscoveryConstants;
import com.priroto.xploree.factory.FixedSizeCardLayoutFactory;
import com.priroto.xploree.viewbinder.CardBinder;

import org.json.JSONObject;

/**
 * One shared card on its own: DiscoveriesFragment opens it with the shared link as the data when
 * the card's JSON (after the link's first '=', encoded twice) names no intent category.
 */
public class SinglePrestoCardActvity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thing thing = null;
        Uri data = getIntent().getData();
        if (data != null) {
            String link = data.toString();
            try {
                // Everything after the first '=' is URL-decoded twice, e.g. %257B becomes %7B,
                // then {. With no '=', indexOf gives -1 and the whole link is used.
                String json = Uri.decode(Uri.decode(link.substring(link.indexOf("=") + 1)));
                thing = DiscoveryParserCompat.getModel(json, new JSONObject(json).getString("@type"));
            } catch (Exception e) {
                thing = null;
            }
        }
        if (thing == null) {
            Toast.makeText(this, "Unable to open the link", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        FrameLayout container = new FrameLayout(this);
        // The container is passed as the parent, and the card is added to it only after binding.
        View card = new FixedSizeCardLayoutFactory().getCardViewForType(this,
                DiscoveryConstants.getFrameworkType(thing), null, container);
        CardBinder.bindData(thing, card);
        container.addView(card);
        setContentView(container);
    }
}
