package com.priroto.xploree.imeextensions;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priroto.ime.fancy.FancyFontManager;
import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.settings.Settings;
import com.priroto.ime.view.BOEFontfileProvider;
import com.priroto.xploree.fancyfont.StickerText;
import com.priroto.xploree.helper.FontfileProvider;

/** What XploreeApp.onCreate sets up before a panel is drawn: settings, icon fonts, the default theme, the fonts. */
public final class PanelsHost {

    private PanelsHost() {
    }

    public static void setUp(Context app) {
        Settings.init(app);
        FontfileProvider.init(app);
        BOEFontfileProvider.init(app);
        Themes.getInstance().parseTheme(app,
                "{\"theme_id\": 0,\"theme_name\": \"White\",\"gradient_angle\":270,\"kb_menu_item_bg\" : \"#0D000000\",\"theme_preview_image_url\": \"https://themes.example/white_preview.png\",\"keyboard_bg_start\": \"#FFFFFFFF\",\"keyboard_bg_end\": \"#FFFFFFFF\",\"key_bg_normal\": \"#FFF4F5F5\",\"key_bg_pressed\": \"#FFBDC6C9\",\"fun_keys_bg_normal\": \"#FFf9f9f9\",\"fun_keys_bg_pressed\": \"#FFBDC6C9\",\"keys_primary_text\": \"#FF37474F\",\"keys_secondary_text\": \"#B337474F\",\"func_keys_text\": \"#FF4CAF50\",\"gesture_tail\": \"#FF4CAF50\",\"key_preview_text\": \"#FFFFFFFF\",\"popup_bg\": \"#FF4CAF50\",\"sugg_bar_bg\": \"#FFF9F9F9\",\"acc_sugg_txt\": \"#FF4CAF50\",\"intenticon_font_color\": \"#FF4CAF50\",\"yahoo_font_color\": \"#FF4101af\",\"key_highlight_bg\": \"#FFBDC6C9\","
                + "\"time_stamp\" : \"2018-06-10 00:00:25\"}");
        StickerText.getInstance().init(app);
        FancyFontManager.getInstance().init(app, Settings.getInstance().getSelectedFancyFontItem());
    }

    /** Measures and lays out a panel's view at a keyboard's size, so its lists bind their rows. */
    public static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 2000);
    }

    /** The texts shown in a view and its children, each followed by '|'. */
    public static String shown(View view) {
        StringBuilder all = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) all.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(shown(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
