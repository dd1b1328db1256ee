/*
 * Shows one day's fitness stats (steps, calories, distance) with a circular progress bar for
 * whichever metric is the goal, plus a day picker and share and settings buttons. onFinishInflate
 * looks up the child views and sets the fixed icons and unit labels. bindData then fills the
 * values, drives the goal area from the goal metric's row, loads the profile picture named in
 * preferences and dims the values when they come from saved data. Clicks and day choices go to an
 * ActionListener, and attach, detach and visibility changes go to ViewLifeCycleCallbacks; both are
 * set from outside and skipped while null. loadSpinner must run before updateTheme, because
 * daysSpinner is only assigned there and updateTheme reads its background.
 */
package com.priroto.xploree.fitnessextension.stats;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.priroto.api.utils.ColorUtils;
import com.priroto.api.view.CircularProgressBar;
import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.model.ThemeModel;
import com.priroto.xploree.R;
import com.priroto.xploree.listener.ViewLifeCycleCallbacks;
import com.priroto.xploree.pratique.ui.CircularImageView;
import com.priroto.xploree.smarttheme.fitness.FitnessStatsUpdate;
import com.priroto.xploree.smarttheme.fitness.Metric;
import com.priroto.xploree.utils.StringUtils;
import com.priroto.xploree.utils.TimeUtils;
import com.priroto.xploree.view.XploreeFontTextView;

import java.util.ArrayList;

import timber.log.Timber;

public class StatsLayout extends RelativeLayout implements View.OnClickListener{
    XploreeFontTextView shareIcon;
    XploreeFontTextView settings;
    CircularProgressBar circularProgressBar;
    CircularImageView profilePicView;
    TextView stepsCurrentValueView;
    XploreeFontTextView stepsFontIconView;
    TextView stepsTextView;
    TextView caloriesCurrentValueView;
    XploreeFontTextView caloriesFontIconView;
    TextView caloriesTextView;
    TextView distanceCurrentValueView;
    XploreeFontTextView distanceFontIconView;
    TextView distanceTextView;
    View statsDividerOne;
    View statsDividerTwo;
    TextView caloriesDisclaimer;
    Spinner daysSpinner;
    XploreeFontTextView goalFlagView;
    TextView goalCurrentValueView;
    TextView goalTextView;
    /**
     * Receives day, share and settings events; while it is null these events are dropped.
     */
    private ActionListener actionListener;
    private ViewLifeCycleCallbacks lifecycleCallbacks;

    public StatsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Icons and unit labels do not depend on the data, so they are set once at inflation and never
     * touched by bindData.
     */
    private void bindConstantViews(){
        stepsFontIconView.setText(R.string.goal_steps_icon);
        distanceFontIconView.setText(R.string.goal_distance_icon);
        caloriesFontIconView.setText(R.string.goal_calories_icon);

        stepsTextView.setText(R.string.goal_unit_steps);
        distanceTextView.setText(R.string.goal_unit_distance);
        caloriesTextView.setText(R.string.goal_unit_calories);
    }

    /**
     * Used for values restored from preferences: the four value views get the theme's primary text
     * color at half alpha, while icons and labels keep their color.
     */
    private void showValuesInDimColor() {
        int dimColor = ColorUtils.adjustAlpha(Themes.getInstance().getCurrentTheme().getPrimaryTextColor(), 0.5f);
        goalCurrentValueView.setTextColor(dimColor);
        stepsCurrentValueView.setTextColor(dimColor);
        caloriesCurrentValueView.setTextColor(dimColor);
        distanceCurrentValueView.setTextColor(dimColor);
    }

    /**
     * Needed because the same value views may have been dimmed by an earlier bindData with saved
     * data.
     */
    private void showValuesInFullColor() {
        int primaryColor = Themes.getInstance().getCurrentTheme().getPrimaryTextColor();
        goalCurrentValueView.setTextColor(primaryColor);
        stepsCurrentValueView.setTextColor(primaryColor);
        caloriesCurrentValueView.setTextColor(primaryColor);
        distanceCurrentValueView.setTextColor(primaryColor);
    }

    /**
     * The calories row is always updated, but the goal area only when calories is the goal metric.
     * The product is formed in int before the float division and then truncated, so 450 calories
     * against a goal of 600 gives 45000 / 600 = 75. Going past the goal gives more than 100, e.g.
     * 900 gives 150.
     */
    private void updateCaloriesInUI(int calories, Metric goalMetric, float goalValue) {
        caloriesCurrentValueView.setText(String.valueOf(calories));
        if (goalMetric == Metric.CALORIES) {
            updateGoalInUI(String.valueOf(calories), String.format(getResources().getString(R.string.calories_menu_desc),(int)goalValue), (int) ((calories * 100) / goalValue));
        }
    }

    /**
     * The same formatted string is shown in the row and in the goal area. Progress for 3.2 km
     * against a 5 km goal is 320 / 5 = 64.
     */
    private void updateDistanceInUI(float distanceInKms, Metric goalMetric, float goalValue) {
        String km = StringUtils.formatFloatNicely(distanceInKms);
        distanceCurrentValueView.setText(km);
        if (goalMetric == Metric.DISTANCE) {
            updateGoalInUI(km, String.format(getResources().getString(R.string.distance_menu_desc), StringUtils.formatFloatNicely(goalValue)),((int)((distanceInKms * 100f) / goalValue)));
        }
    }

    /**
     * Shared by the three metric methods, and only the goal metric's method calls it, so one
     * bindData fills the goal area from exactly one metric. The bar animates to the new progress
     * over 1000 ms.
     */
    private void updateGoalInUI(String goalCurrentVal, String goalText, int progress) {
        goalCurrentValueView.setText(goalCurrentVal);
        goalTextView.setText(goalText);
        circularProgressBar.setProgressWithAnimation(progress, 1000);
    }

    /**
     * Example: 7500 steps against a goal of 10000 gives 750000 / 10000 = 75 percent progress.
     */
    private void updateStepsInUI(int steps, Metric goalMetric, float goalValue) {
        stepsCurrentValueView.setText(String.valueOf(steps));
        if (goalMetric == Metric.STEPS) {
            updateGoalInUI(String.valueOf(steps), String.format(getResources().getString(R.string.steps_menu_desc), (int) goalValue), (int) ((steps * 100) / goalValue));
        }
    }

    /**
     * Fills the three rows first, then the photo, and sets the text colors last so they apply to
     * the values just written. showSavedData true means the update came from stored preferences
     * rather than the live stream.
     */
    void bindData(FitnessStatsUpdate update, boolean showSavedData) {
        updateStepsInUI(update.getSteps(), update.getGoalMetric(), update.getGoalValue());
        updateCaloriesInUI(update.getCalories(), update.getGoalMetric(), update.getGoalValue());
        updateDistanceInUI(update.getDistance(), update.getGoalMetric(), update.getGoalValue());

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The photo URL is read from default shared preferences; when it is absent, the picture
        // view is left as it was.
        String photoUrl = pref.getString("photoUrl", null);
        if (photoUrl != null) {
            profilePicView.loadImage(photoUrl, "image/png", R.drawable.chat_icon_placeholder);
        }

        if (showSavedData) {
            showValuesInDimColor();
        } else {
            showValuesInFullColor();
        }
    }

    /**
     * Builds the day list from DaysHelper's previous days with a "today" label in front, so
     * position 0 always means today. Also wires selection to actionListener.onDaySelected.
     */
    public void loadSpinner() {
        daysSpinner = (Spinner) findViewById(R.id.fitness_day_spinner);
        ArrayList<String> days = DaysHelper.getListOfPrevDays();
        // Captured once here, so position 0 keeps mapping to the date on which the spinner was
        // loaded, even if the view stays alive past midnight.
        String todaysDate = TimeUtils.getReadableDate(System.currentTimeMillis());

        days.add(0, String.format(getResources().getString(R.string.today_date),
                todaysDate));


        // Colors are taken from the current theme each time a row view is produced, so theme
        // changes reach the rows on their next redraw without rebuilding the adapter.
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, days) {

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) v;
                tv.setTextColor(Themes.getInstance().getCurrentTheme().getPrimaryTextColor());
                tv.setBackgroundColor(Themes.getInstance().getCurrentTheme().getSuggBarBGColor());
                return v;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                TextView tv = (TextView) v;
                tv.setTextColor(Themes.getInstance().getCurrentTheme().getPrimaryTextColor());
                tv.setBackgroundColor(Themes.getInstance().getCurrentTheme().getSuggBarBGColor());
                return v;
            }

            @Override
            public boolean isEnabled(int position) {
                // Every entry, including today, can be selected.
                return true;
            }
        };
        daysSpinner.setAdapter(arrayAdapter);
        // Today is preselected.
        daysSpinner.setSelection(0);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        daysSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Position 0 holds a formatted label rather than a bare date, so it is swapped for
                // the raw date string before DaysHelper converts it to start-of-day milliseconds.
                if (!days.isEmpty() && actionListener != null) {
                    String date = days.get(position);
                    if (position == 0) {
                        date = todaysDate;
                    }
                    long startOfDayMillis = DaysHelper.getStartOfDayMillis(date);
                    actionListener.onDaySelected(startOfDayMillis);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                Timber.e("daysSpinner onNothingSelected");
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (lifecycleCallbacks != null) {
            lifecycleCallbacks.onAttached();
        }
    }

    @Override
    public void onClick(View view) {
        // Any exception from the listener, such as a failing share or settings launch, is logged
        // instead of propagating into the click dispatch.
        try {
            switch (view.getId()) {
                case R.id.fitness_share:
                    if (actionListener != null) {
                        actionListener.onShareClicked();
                    }
                    break;
                case R.id.fitness_settings:
                    if (actionListener != null) {
                        actionListener.onSettingsClicked();
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Timber.e(e, "exception when one of fitness stats action items is selected");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (lifecycleCallbacks != null) {
            lifecycleCallbacks.onDetached();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        shareIcon = findViewById(R.id.fitness_share);
        settings = findViewById(R.id.fitness_settings);
        circularProgressBar = (CircularProgressBar) findViewById(R.id.fitness_progressBar);
        circularProgressBar.useRoundedCorners(true);
        profilePicView = (CircularImageView) findViewById(R.id.profile_image);
        goalFlagView = findViewById(R.id.goal_flag);
        goalCurrentValueView = findViewById(R.id.goal_current_value);
        goalTextView = findViewById(R.id.goal_text);

        // The three stat rows reuse one sub-layout with identical ids, so each child is searched
        // inside its own container; a lookup from this view would return the first match for every
        // row.
        ViewGroup stepsLayout = (ViewGroup) findViewById(R.id.step_stats_layout);
        stepsCurrentValueView = stepsLayout.findViewById(R.id.stat_current_value);
        stepsFontIconView = stepsLayout.findViewById(R.id.stat_icon);
        stepsTextView = stepsLayout.findViewById(R.id.stat_text);

        ViewGroup calLayout = (ViewGroup) findViewById(R.id.cal_stats_layout);
        caloriesCurrentValueView = calLayout.findViewById(R.id.stat_current_value);
        caloriesFontIconView = calLayout.findViewById(R.id.stat_icon);
        caloriesTextView = calLayout.findViewById(R.id.stat_text);

        ViewGroup disLayout = (ViewGroup) findViewById(R.id.distance_stats_layout);
        distanceCurrentValueView = disLayout.findViewById(R.id.stat_current_value);
        distanceFontIconView = disLayout.findViewById(R.id.stat_icon);
        distanceTextView = disLayout.findViewById(R.id.stat_text);

        statsDividerOne = findViewById(R.id.stats_divider_one);
        statsDividerTwo = findViewById(R.id.stats_divider_two);
        caloriesDisclaimer = findViewById(R.id.fitness_calories_disclaimer);
        // Listeners are set and constant texts bound only after all lookups, since both need the
        // views above.
        settings.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        bindConstantViews();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (lifecycleCallbacks != null) {
            if (visibility == View.VISIBLE) {
                TutorialHelper.showFitnessSettingTutorialIfNotShown(settings);
                lifecycleCallbacks.onVisible();
            } else {
                lifecycleCallbacks.onGone();
            }
        }
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setLifecycleCallbacks(ViewLifeCycleCallbacks lifecycleCallbacks) {
        this.lifecycleCallbacks = lifecycleCallbacks;
    }

    /**
     * Share, settings and the disclaimer get the primary text color at 70 percent alpha, and the
     * progress bar's track ends at 50 percent because the later setBackgroundColor call replaces
     * the first. Everything else gets the full primary color, and this also resets any dimmed
     * values to full color. The spinner arrow is tinted with an SRC_ATOP color filter.
     */
    public void updateTheme(ThemeModel model) {
        setBackgroundColor(model.getSuggBarBGColor());
        int fadedColor = ColorUtils.adjustAlpha(model.getPrimaryTextColor(), 0.7f);
        shareIcon.setTextColor(fadedColor);
        settings.setTextColor(fadedColor);
        caloriesDisclaimer.setTextColor(fadedColor);
        circularProgressBar.setBackgroundColor(model.getPrimaryTextColor());
        circularProgressBar.setColor(model.getPrimaryTextColor());
        int duller = ColorUtils.adjustAlpha(model.getPrimaryTextColor(), 0.5f);
        circularProgressBar.setBackgroundColor(duller);
        goalFlagView.setTextColor(model.getPrimaryTextColor());
        goalCurrentValueView.setTextColor(model.getPrimaryTextColor());
        goalTextView.setTextColor(model.getPrimaryTextColor());
        stepsCurrentValueView.setTextColor(model.getPrimaryTextColor());
        stepsFontIconView.setTextColor(model.getPrimaryTextColor());
        stepsTextView.setTextColor(model.getPrimaryTextColor());
        caloriesCurrentValueView.setTextColor(model.getPrimaryTextColor());
        caloriesFontIconView.setTextColor(model.getPrimaryTextColor());
        caloriesTextView.setTextColor(model.getPrimaryTextColor());
        daysSpinner.getBackground().setColorFilter(model.getPrimaryTextColor(), PorterDuff.Mode.SRC_ATOP);
        distanceCurrentValueView.setTextColor(model.getPrimaryTextColor());
        distanceFontIconView.setTextColor(model.getPrimaryTextColor());
        distanceTextView.setTextColor(model.getPrimaryTextColor());
        statsDividerOne.setBackgroundColor(model.getPrimaryTextColor());
        statsDividerTwo.setBackgroundColor(model.getPrimaryTextColor());
    }

    /**
     * Implemented by the holder; onDaySelected receives the chosen day's start as epoch
     * milliseconds.
     */
    public interface ActionListener {
        void onDaySelected(long startOfDayMillis);

        void onSettingsClicked();

        void onShareClicked();
    }
}
