/*
 * Shows the card that asks for activity-recognition access: after XML inflation it binds the
 * image, title, explanation and grant button, then loads the runner image. Clicks on the grant
 * button go to an ActionListener set by its holder. updateTheme recolours the texts, the button
 * fill and the card background from a ThemeModel. It relies on views bound in onFinishInflate, so
 * it must run after inflation.
 */
package com.priroto.xploree.fitnessextension.permission;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priroto.api.view.UniversalImageView;
import com.priroto.ime.model.ThemeModel;
import com.priroto.xploree.R;

import com.jakewharton.rxbinding2.view.RxView;
import io.reactivex.functions.Consumer;

import timber.log.Timber;

public class ActivityRecognitionPermissionLayout extends LinearLayout {
    private UniversalImageView imageView;
    private TextView titleTextView;
    private TextView explainPermissionTextView;
    private TextView grantPermissionTextView;
    /**
     * May be null; grant clicks are then ignored.
     */
    private ActionListener actionListener;

    interface ActionListener {
        void grantActivityRecognitionPermission();
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public ActivityRecognitionPermissionLayout(Context ctx) {
        super(ctx);
    }

    public ActivityRecognitionPermissionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initViews() {
        imageView = findViewById(R.id.runner_image);
        titleTextView = findViewById(R.id.fitness_title);
        explainPermissionTextView = findViewById(R.id.explain_fitness_permission_theme_text);
        grantPermissionTextView = findViewById(R.id.grant_fitness_permission);
        // The listener field is read on each click, so one set after inflation still applies;
        // exceptions it throws are logged rather than reaching the Rx click stream.
        RxView.clicks(grantPermissionTextView)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        try {
                            if (actionListener != null) {
                                actionListener.grantActivityRecognitionPermission();
                            }
                        } catch (Exception e) {
                            Timber.e(e, "exception while granting the activity recognition permission");
                        }
                    }
                });
        imageView.loadImageCenterCrop(R.drawable.running_icon, R.drawable.menu_placeholder);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    public void updateTheme(ThemeModel themeModel) {
        int primaryText = themeModel.getPrimaryTextColor();
        explainPermissionTextView.setTextColor(primaryText);
        titleTextView.setTextColor(primaryText);
        // The grant button's background must be a GradientDrawable or the cast throws. It is
        // filled with the primary text colour, and its label uses the suggestion-bar colour, which
        // is also the card background.
        GradientDrawable gradientDrawable = (GradientDrawable) grantPermissionTextView.getBackground();
        gradientDrawable.setColor(primaryText);
        grantPermissionTextView.setTextColor(themeModel.getSuggBarBGColor());
        setBackgroundColor(themeModel.getSuggBarBGColor());
    }
}
