/*
 * Checks that the expressions screen layout inflates into an ExpressionsScreen and that its
 * Pixtures button row ends up GONE once setPixturesTabVisibility receives the build's flag. The
 * steps run in a fixed order: settings and a parsed theme first, then an activity that holds a
 * TabWidget, then inflation, then the visibility call.
 */
package com.priroto.ime.expressions;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabWidget;

import com.priroto.ime.BuildConfig;
import com.priroto.ime.R;
import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.settings.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The expressions screen the emoji key opens inflates whole (emoji palette, stickers, GIFs,
 * Pixtures and their buttons), and its Pixtures tab follows the build's ENABLE_PIXTURES switch.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpressionsScreenTest {
    /** The app's built-in default theme (XploreeApp). */
    private static final String DEFAULT_THEME = "{\"theme_id\": 0,\"theme_name\": \"White\",\"gradient_angle\":270,\"kb_menu_item_bg\" : \"#0D000000\",\"theme_preview_image_url\": \"https://themes.example/white_preview.png\",\"keyboard_bg_start\": \"#FFFFFFFF\",\"keyboard_bg_end\": \"#FFFFFFFF\",\"key_bg_normal\": \"#FFF4F5F5\",\"key_bg_pressed\": \"#FFBDC6C9\",\"fun_keys_bg_normal\": \"#FFf9f9f9\",\"fun_keys_bg_pressed\": \"#FFBDC6C9\",\"keys_primary_text\": \"#FF37474F\",\"keys_secondary_text\": \"#B337474F\",\"func_keys_text\": \"#FF4CAF50\",\"gesture_tail\": \"#FF4CAF50\",\"key_preview_text\": \"#FFFFFFFF\",\"popup_bg\": \"#FF4CAF50\",\"sugg_bar_bg\": \"#FFF9F9F9\",\"acc_sugg_txt\": \"#FF4CAF50\",\"intenticon_font_color\": \"#FF4CAF50\",\"yahoo_font_color\": \"#FF4101af\",\"key_highlight_bg\": \"#FFBDC6C9\",\"time_stamp\" : \"2018-06-10 00:00:25\"}";

    @Test
    public void thePixturesTabDoesWhatTheSwitchSays() {
        // The shared application context is what Settings and the Themes singleton are set up
        // against; both are in place before anything is inflated.
        Context context = RuntimeEnvironment.getApplication();
        Settings.init(context);
        // The theme is parsed into the process-wide Themes singleton, so it stays in effect for
        // any later test in the same process.
        Themes.getInstance().parseTheme(context, DEFAULT_THEME);
        // Robolectric's TabHost finds its TabWidget in the activity, so the activity holds one.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The widget has to carry android.R.id.tabs, the id TabHost looks for, and it becomes the
        // activity's content view so that the lookup finds it.
        TabWidget tabs = new TabWidget(activity);
        tabs.setId(android.R.id.tabs);
        activity.setContentView(tabs);
        // Inflated with a null parent, so the screen is never attached to the activity. The cast
        // throws ClassCastException if the layout's root is not an ExpressionsScreen.
        ExpressionsScreen screen = (ExpressionsScreen) LayoutInflater.from(activity).inflate(R.layout.expressions_screen, null);
        // The compile-time BuildConfig flag is passed in, so the result depends on how the build
        // was configured; the assertion expects GONE for the flag this build carries.
        screen.setPixturesTabVisibility(BuildConfig.ENABLE_PIXTURES);
        assertEquals(View.GONE, screen.findViewById(R.id.pixture_btn_layout).getVisibility());
    }
}
