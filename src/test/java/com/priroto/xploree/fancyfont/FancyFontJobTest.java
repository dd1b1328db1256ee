package com.priroto.xploree.fancyfont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.ime.fancy.FancyFontManager;
import com.priroto.ime.settings.Settings;
import com.priroto.xploree.R;
import com.priroto.xploree.imeextensions.PanelsHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The fancy font panel: the fonts of fancy_font_map.json listed, one chosen, typed text styled, the choice kept. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // the fonts kept are those whose glyphs Paint can draw
public class FancyFontJobTest {

    private static final String BOLD_QWERTY = "\uD835\uDC10\uD835\uDC30\uD835\uDC1E\uD835\uDC2B\uD835\uDC2D\uD835\uDC32";

    @Test
    public void aChosenFontStylesTypedTextAndIsKept() {
        Application app = RuntimeEnvironment.getApplication();
        boolean[] closed = {false};
        FancyFontExtension extension = new FancyFontExtension(null, app, "keyboard", false, FancyFontExtension.SHOW_CRAZY_FONT) {
            @Override
            public void hideExtension() {
                closed[0] = true;   // the extension manager would show the suggestion bar again
            }
        };
        RecyclerView list = extension.getView().findViewById(R.id.fancy_font_recycler_view);
        PanelsHost.layOut(list);
        String shown = PanelsHost.shown(list);
        assertTrue(shown, shown.contains(BOLD_QWERTY + "|") && shown.contains("Ｑｗｅｒｔｙ|"));   // Bold, Fullwidth

        View boldCell = null;
        for (int row = 0; row < list.getChildCount(); row++) {
            ViewGroup cells = (ViewGroup) list.getChildAt(row);
            for (int i = 0; i < cells.getChildCount(); i++) {
                if (PanelsHost.shown(cells.getChildAt(i)).equals(BOLD_QWERTY + "|")) boldCell = cells.getChildAt(i);
            }
        }
        boldCell.performClick();
        assertTrue(closed[0]);

        FancyFontManager fonts = FancyFontManager.getInstance();
        assertEquals("\uD835\uDC21\uD835\uDC22 5", fonts.getCurrentSelectedFancyText("hi 5", "Latn").toString());
        assertEquals("नमस्ते", fonts.getCurrentSelectedFancyText("नमस्ते", "Deva").toString());   // not a Latin script: left as typed
        assertEquals("hi 5", fonts.getNormalText("\uD835\uDC21\uD835\uDC22 5", "Latn").toString());

        fonts.init(app, Settings.getInstance().getSelectedFancyFontItem());   // as the next app start reads it
        assertEquals("Bold", fonts.getCurrentSelectedFont());
    }
}
