/*
 * Maps a cricket update to an indicator state. An in-match update shows a static cricket ball PNG,
 * and a score update with a six, four or out highlight plays a one-drawable vector animation.
 * Every other case falls back to DEFAULT, including a null or NONE highlight and any other update
 * type.
 */
package com.priroto.xploree.suggestionbar.indicator;

import com.priroto.xploree.R;
import com.priroto.xploree.smarttheme.SmartThemeUpdate;
import com.priroto.xploree.smarttheme.cricket.HighlightEvent;
import com.priroto.xploree.smarttheme.cricket.update.ScoreUpdate;
import com.priroto.xploree.smarttheme.cricket.update.SmartCricketUpdate;
import com.priroto.xploree.uimodel.ImageResourceInfo;
import com.priroto.xploree.uimodel.UIState;
import com.priroto.xploree.uimodel.VectorAnimResourceInfo;

import java.util.ArrayDeque;
import java.util.Deque;

public class CricketUIStateConverter extends UIStateConverter {

    @Override
    public UIState getUIState(SmartThemeUpdate update) {
        // The cast assumes only cricket updates are routed here.
        SmartCricketUpdate cricketUpdate = (SmartCricketUpdate) update;
        switch (cricketUpdate.getUpdateType()) {
            case IN_MATCH:
                return new UIState(UIState.Type.IMAGE, new ImageResourceInfo(R.drawable.cricket_ball, "image/png"));

            case SCORE:
                ScoreUpdate scoreUpdate = (ScoreUpdate) cricketUpdate;
                HighlightEvent highlightEvent = scoreUpdate.getHighlightEvent();
                // A null highlight, or a value not listed below, drops out of both switches to the
                // DEFAULT return at the end.
                if (null != highlightEvent)
                    switch (highlightEvent) {

                        case SIX:
                        case FOUR:
                        case OUT:
                            Deque<Integer> animStack = createAnimation(highlightEvent);
                            return new UIState(UIState.Type.VECTOR_ANIMATION, new VectorAnimResourceInfo(animStack));

                        case NONE:
                            return new UIState(UIState.Type.DEFAULT, null);
                    }
        }

        return new UIState(UIState.Type.DEFAULT, null);
    }

    /**
     * Each listed highlight yields a deque holding a single drawable id, so just one animation
     * plays; an unlisted highlight gives an empty deque.
     */
    private Deque<Integer> createAnimation(HighlightEvent highlightEvent) {
        Deque<Integer> animStack = new ArrayDeque<>();
        switch (highlightEvent) {
            case FOUR:
                animStack.push(R.drawable.cricket_four);
                break;
            case SIX:
                animStack.push(R.drawable.cricket_six);
                break;
            case OUT:
                animStack.push(R.drawable.cricket_out);
                break;
        }

        return animStack;
    }
}
