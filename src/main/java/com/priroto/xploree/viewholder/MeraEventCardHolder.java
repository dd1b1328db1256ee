/*
 * Caches the views of an event card: body image, a countdown view from the imported countdown
 * library, affiliate logo and name, sponsored text, event name, timings, venue and a
 * call-to-action icon and label. findViews is invoked by the base constructor, so every field is
 * assigned before this constructor's body runs and must carry no initializer.
 */
package com.priroto.xploree.viewholder;

import android.view.View;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.priroto.api.view.UniversalImageView;
import com.priroto.xploree.R;
import com.priroto.xploree.view.XploreeFontTextView;

public class MeraEventCardHolder extends PrestoCardHolder {

    public UniversalImageView bodyImage;
    public CountdownView timeLeft;
    public UniversalImageView affiliateLogo;
    public TextView recommendText;
    public TextView affiliateName;
    public TextView eventName;
    public TextView eventTimings;
    public TextView eventVenueName;
    public XploreeFontTextView cardOptionIcon;
    public TextView cardOptionText;

    public MeraEventCardHolder(View root) {
        super(root);
    }

    @Override
    protected void findViews(View root) {
        super.findViews(root);
        bodyImage = (UniversalImageView) root.findViewById(R.id.body_image);
        // This holder only looks up the countdown view; it never starts or updates it.
        timeLeft = (CountdownView) root.findViewById(R.id.time_left);
        affiliateLogo = (UniversalImageView) root.findViewById(R.id.affliate_logo);
        recommendText = (TextView) root.findViewById(R.id.sponsored_text);
        affiliateName = (TextView) root.findViewById(R.id.affiliate_name);
        eventName = (TextView) root.findViewById(R.id.event_name);
        eventTimings = (TextView) root.findViewById(R.id.event_timings);
        eventVenueName = (TextView) root.findViewById(R.id.event_venueName);
        cardOptionIcon = (XploreeFontTextView) root.findViewById(R.id.card_option_icon);
        cardOptionText = (TextView) root.findViewById(R.id.card_option_text);
    }
}
