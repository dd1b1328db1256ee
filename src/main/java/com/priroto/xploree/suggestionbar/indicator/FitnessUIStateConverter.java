/*
 * Maps a fitness update to an indicator state. A stats update at the START milestone shows a
 * static PNG, and later milestones play a two-drawable vector animation. A missing milestone or a
 * non-stats update gives DEFAULT.
 */
package com.priroto.xploree.suggestionbar.indicator;

import com.priroto.xploree.R;
import com.priroto.xploree.smarttheme.SmartThemeUpdate;
import com.priroto.xploree.smarttheme.fitness.FitnessStatsUpdate;
import com.priroto.xploree.smarttheme.fitness.FitnessUpdate;
import com.priroto.xploree.smarttheme.fitness.Milestone;
import com.priroto.xploree.uimodel.ImageResourceInfo;
import com.priroto.xploree.uimodel.UIState;
import com.priroto.xploree.uimodel.VectorAnimResourceInfo;

import java.util.ArrayDeque;
import java.util.Deque;

public class FitnessUIStateConverter extends UIStateConverter {

    @Override
    public UIState getUIState(SmartThemeUpdate update) {
        // The cast assumes only fitness updates are routed here.
        FitnessUpdate fitnessUpdate = (FitnessUpdate) update;
        if (fitnessUpdate.getUpdateType() == FitnessUpdate.UpdateType.STATS) {
            FitnessStatsUpdate fitnessStatsUpdate = (FitnessStatsUpdate) fitnessUpdate;
            Milestone milestone = fitnessStatsUpdate.getMilestone();
            if (milestone != null) {
                if (milestone == Milestone.START) {
                    return new UIState(UIState.Type.IMAGE, new ImageResourceInfo(R.drawable.fit_man, "image/png"));
                } else {
                    Deque<Integer> animStack = createAnimation(milestone);
                    return new UIState(UIState.Type.VECTOR_ANIMATION, new VectorAnimResourceInfo(animStack));
                }
            }
        }

        return new UIState(UIState.Type.DEFAULT, null);
    }

    /**
     * Each milestone pushes its own drawable and then the run drawable onto the head. Because the
     * indicator pops from the head, the run animation plays first and the milestone one second:
     * for HALF the deque reads run, fitness_fifty. An unlisted milestone gives an empty deque.
     */
    private Deque<Integer> createAnimation(Milestone milestone) {
        Deque<Integer> animStack = new ArrayDeque<>();
        switch (milestone) {
            case QUARTER:
                animStack.push(R.drawable.fitness_twenty_five);
                animStack.push(R.drawable.run);
                break;
            case HALF:
                animStack.push(R.drawable.fitness_fifty);
                animStack.push(R.drawable.run);
                break;
            case THREE_FOURTH:
                animStack.push(R.drawable.fitness_seventy_five);
                animStack.push(R.drawable.run);
                break;
            case FULL:
                animStack.push(R.drawable.fitness_hundred);
                animStack.push(R.drawable.run);
                break;
        }

        return animStack;
    }
}
