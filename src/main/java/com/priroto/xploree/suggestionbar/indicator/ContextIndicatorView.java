/*
 * Shows the suggestion bar's context indicator in one of three slots: a font-icon text view, an
 * image view, or a container for a custom layout. Each state makes one slot visible and hides the
 * others. updateView applies a UIState at once; while a vector animation runs, it stores the state
 * to apply when the sequence ends. Animation drawables play one after another from a deque. At the
 * end, the stored state or the default state is applied, and on the default path the extension is
 * told to clear the smart theme. setDefaultUIState must run before a DEFAULT state or a finished
 * animation needs the default.
 */
package com.priroto.xploree.suggestionbar.indicator;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.priroto.api.view.UniversalImageView;
import com.priroto.ime.model.ThemeModel;
import com.priroto.ime.view.CustomLayout;
import com.priroto.xploree.R;
import com.priroto.xploree.suggestionbar.SuggestionBarExtension;
import com.priroto.xploree.uimodel.CustomLayoutResourceInfo;
import com.priroto.xploree.uimodel.FontIconResourceInfo;
import com.priroto.xploree.uimodel.ImageResourceInfo;
import com.priroto.xploree.uimodel.UIState;
import com.priroto.xploree.uimodel.VectorAnimResourceInfo;
import com.priroto.xploree.view.XploreeFontTextView;

import java.util.Deque;

import timber.log.Timber;

public class ContextIndicatorView extends FrameLayout {

    private XploreeFontTextView textView;
    private UniversalImageView imageView;
    private CustomLayout customLayout;
    private FrameLayout customLayoutContainer;

    private SuggestionBarExtension extension;
    private UIState defaultUIState;

    /**
     * True from the start of an animation sequence until its last drawable ends; while set,
     * updateView defers instead of applying.
     */
    private boolean animationInProgress;
    /**
     * Only the latest deferred state is kept, so a second updateView during one animation replaces
     * the first.
     */
    private UIState uiStateToPlayNext = null;

    public ContextIndicatorView(Context context) {
        super(context);
    }

    public ContextIndicatorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        textView = findViewById(R.id.menu_text_view);
        imageView = findViewById(R.id.menu_image_view);
        customLayoutContainer = findViewById(R.id.indicator_custom_layout_container);
    }

    /**
     * Only a custom layout reacts to rotation; text and image states ignore it.
     */
    public void rotateView(int angle, boolean animate) {
        if (customLayout != null) {
            customLayout.rotateView(angle, animate);
        }
    }

    public void setExtension(SuggestionBarExtension extension) {
        this.extension = extension;
    }

    /**
     * Stored for later DEFAULT states and shown at once, without the animation check.
     */
    public void setDefaultUIState(UIState defaultUIState) {
        this.defaultUIState = defaultUIState;
        applyUIState(defaultUIState);
    }

    /**
     * The image slot takes no theme color. A custom layout gets the theme if one has been shown,
     * since the field keeps it after other states.
     */
    public void updateTheme(ThemeModel themeModel) {
        textView.setTextColor(themeModel.getPrimaryTextColor());
        if(null != customLayout) {
            customLayout.updateTheme(themeModel);
        }
    }

    public void updateView(UIState uiState) {
        if (!animationInProgress) {
            applyUIState(uiState);
        } else {
            this.uiStateToPlayNext = uiState;
        }
    }

    /**
     * DEFAULT goes back through updateView with the stored default, so it also waits while an
     * animation runs. The casts rely on each type carrying its matching resource info class.
     */
    private void applyUIState(UIState uiState) {
        switch (uiState.getType()) {
            case DEFAULT:
                updateView(defaultUIState);
                break;
            case FONT_ICON:
                showFontIcon((FontIconResourceInfo) uiState.getResourceInfo());
                break;
            case IMAGE:
                showImage((ImageResourceInfo) uiState.getResourceInfo());
                break;
            case VECTOR_ANIMATION:
                showAnimation((VectorAnimResourceInfo) uiState.getResourceInfo());
                break;
            case CUSTOM:
                showCustomLayout((CustomLayoutResourceInfo) uiState.getResourceInfo());
                break;
        }
    }

    private void showFontIcon(FontIconResourceInfo fontIconResourceInfo) {
        textView.setVisibility(VISIBLE);
        imageView.setVisibility(GONE);
        customLayoutContainer.setVisibility(GONE);

        textView.setText(fontIconResourceInfo.getResId());
    }

    private void showImage(ImageResourceInfo imageResourceInfo) {
        textView.setVisibility(GONE);
        imageView.setVisibility(VISIBLE);
        customLayoutContainer.setVisibility(GONE);

        imageView.loadImageFitCenter(imageResourceInfo.getResId(),imageResourceInfo.getMimeType(),imageResourceInfo.getResId());
    }

    /**
     * The flag is set before the first drawable starts, so updates arriving mid-sequence are
     * deferred.
     */
    private void showAnimation(VectorAnimResourceInfo animResourceInfo) {
        textView.setVisibility(GONE);
        imageView.setVisibility(VISIBLE);
        customLayoutContainer.setVisibility(GONE);
        animationInProgress = true;

        renderAnimationStack(animResourceInfo.getAnimStack(), getContext());
    }

    /**
     * Pops the head of the deque and plays it, then recurses from its end callback for the next
     * one, so the deque is consumed front first. A deque built with push plays its last pushed id
     * first. An empty deque plays nothing.
     */
    private void renderAnimationStack(@NonNull final Deque<Integer> animStack, @NonNull final Context context) {
        if (!animStack.isEmpty()) {
            int id = animStack.pop();
            AnimatedVectorDrawableCompat vectorDrawable = AnimatedVectorDrawableCompat.create(context, id);

            if (vectorDrawable == null) {
                Timber.e("renderAnimationStack - something wrong with animations - vectorDrawable is null");
                return;
            }

            vectorDrawable.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                @Override
                public void onAnimationStart(Drawable drawable) {

                }

                @Override
                public void onAnimationEnd(Drawable drawable) {
                    if (!animStack.isEmpty()) {
                        renderAnimationStack(animStack, context);
                    } else {
                        animationInProgress = false;
                        // A deferred state wins over the default; the smart theme is cleared only
                        // on the default path.
                        if (null != uiStateToPlayNext) {
                            applyUIState(uiStateToPlayNext);
                            uiStateToPlayNext = null;
                        } else {
                            applyUIState(defaultUIState);
                            if (null != extension) {
                                extension.clearSmartThemeOnIndicator();
                            }
                        }
                    }
                }
            });
            imageView.setImageDrawable(vectorDrawable);
            vectorDrawable.start();
        }
    }

    /**
     * Any previous custom view is removed before the new one is added. The field keeps the new one
     * for rotation and theme calls.
     */
    private void showCustomLayout(CustomLayoutResourceInfo info) {
        customLayoutContainer.setVisibility(VISIBLE);
        customLayoutContainer.removeAllViews();
        customLayout = info.getCustomLayout();
        customLayoutContainer.addView(customLayout);

        textView.setVisibility(GONE);
        imageView.setVisibility(GONE);
    }
}
