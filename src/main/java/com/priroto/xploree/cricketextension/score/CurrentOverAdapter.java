/*
 * Shows each ball of the current over as a small round badge in a RecyclerView, one string per
 * ball. A map from lowercased ball text to a background shape gives filled ovals for "4", "6" and
 * "w", and every other entry gets a shared outlined oval. Text size depends on the string's length
 * and text color on its value. The shapes are built from a theme at construction and rebuilt by
 * updateTheme, while the text color reads the current theme from Themes on each bind.
 */
package com.priroto.xploree.cricketextension.score;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.model.ThemeModel;
import com.priroto.xploree.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CurrentOverAdapter extends RecyclerView.Adapter<CurrentOverAdapter.CurrentOverHolder> {

    /**
     * Keys are lowercase. The "4" and "6" entries share one drawable instance, and the same
     * drawables are set on every holder.
     */
    private HashMap<String, Drawable> currentOverDrawableMap = new HashMap<>();
    private Drawable othersBgDrawable;
    /**
     * Starts empty, so getItemCount is zero before the first data update.
     */
    private List<String> currentOverList = new ArrayList<>();

    public CurrentOverAdapter(Context context) {
        updateCurrentOverDrawableMap(context, Themes.getInstance().getCurrentTheme());
    }

    /**
     * The lookup lowercases the text, so "W" and "w" both get the wicket shape; anything else,
     * such as "1", gets the outline shape.
     */
    private Drawable getCurrentBallBg(final String currentOverText) {
        if (currentOverDrawableMap.containsKey(currentOverText.toLowerCase())) {
            return currentOverDrawableMap.get(currentOverText.toLowerCase());
        }
        return othersBgDrawable;
    }

    /**
     * "4" and "6" take the suggestion bar color so the text shows on the oval filled with the
     * primary color. A wicket in either letter case takes the white resource color, and everything
     * else keeps the primary text color on the transparent outline.
     */
    private int getCurrentBallTextColor(Context context, final String currentOverText, ThemeModel themeModel) {
        if ("4".equals(currentOverText) || "6".equals(currentOverText)) {
            return themeModel.getSuggBarBGColor();
        } else if ("w".equals(currentOverText.toLowerCase())) {
            return context.getResources().getColor(R.color.white_color_text);
        }
        return themeModel.getPrimaryTextColor();
    }

    /**
     * One character uses the first dimension, two or three characters the second, and four or more
     * the third. An empty string has length 0, which is at most 3, so it gets the second.
     */
    private float getCurrentBallTextSize(Context context, final String currentOverText) {
        if (currentOverText.length() == 1) {
            return context.getResources().getDimension(R.dimen.menu_cricket_over_text_size);
        } else if (currentOverText.length() <= 3) {
            return context.getResources().getDimension(R.dimen.menu_cricket_over_extras_text_size);
        }
        return context.getResources().getDimension(R.dimen.menu_cricket_over_extras_run_text_size);
    }

    /**
     * A fill of 0 is fully transparent, and a border color of 0 skips the stroke entirely, so the
     * 4, 6 and wicket shapes have no outline. The stroke width comes from an integer resource and
     * is applied in pixels.
     */
    private Drawable getScoreBackgroundDrawable(Context context, int bgColor, int borderColor) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(bgColor);
        if (borderColor != 0) {
            shape.setStroke(context.getResources().getInteger(R.integer.current_over_ball_stroke_width), borderColor);
        }
        return shape;
    }

    /**
     * Creates new drawables and overwrites the three map entries and the outline field. Rows bound
     * after this call get the new colors, while rows already bound keep the old ones until they
     * are rebound.
     */
    private void updateCurrentOverDrawableMap(Context context, ThemeModel themeModel) {

        Drawable ballSixFourBgDrawable = getScoreBackgroundDrawable(context, themeModel.getPrimaryTextColor(), 0);
        Drawable ballWicketBgDrawable = getScoreBackgroundDrawable(context, context.getResources().getColor(R.color.smart_theme_wicket_bg_color), 0);
        othersBgDrawable = getScoreBackgroundDrawable(context, 0, themeModel.getPrimaryTextColor());

        currentOverDrawableMap.put("4", ballSixFourBgDrawable);
        currentOverDrawableMap.put("6", ballSixFourBgDrawable);
        currentOverDrawableMap.put("w", ballWicketBgDrawable);
    }

    @Override
    public int getItemCount() {
        return currentOverList.size();
    }

    @Override
    public void onBindViewHolder(CurrentOverHolder holder, int position) {
        String currentOverText = currentOverList.get(position);
        holder.currentBallScoreView.setText(currentOverText);
        holder.currentBallScoreView.setBackground(getCurrentBallBg(currentOverText));
        // getDimension returns pixels, so the size is set with COMPLEX_UNIT_PX; the default sp
        // unit would scale it a second time.
        holder.currentBallScoreView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getCurrentBallTextSize(holder.currentBallScoreView.getContext(), currentOverText));
        holder.currentBallScoreView.setTextColor(getCurrentBallTextColor(holder.currentBallScoreView.getContext(), currentOverText, Themes.getInstance().getCurrentTheme()));
    }

    @Override
    public CurrentOverHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CurrentOverHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.current_over_adapter_item, parent, false));
    }

    class CurrentOverHolder extends RecyclerView.ViewHolder {

        TextView currentBallScoreView;

        CurrentOverHolder(View view) {
            super(view);
            currentBallScoreView = (TextView) view.findViewById(R.id.current_ball_txt_view);
        }
    }

    /**
     * The list is kept by reference and must not be null, since getItemCount calls size() without
     * a check.
     */
    public void updateCurrentOverData(List<String> currentOverList) {
        this.currentOverList = currentOverList;
        notifyDataSetChanged();
    }

    /**
     * Rebuilding the shapes and then calling notifyDataSetChanged makes every visible ball pick up
     * the new backgrounds.
     */
    public void updateTheme(Context context, ThemeModel themeModel) {
        updateCurrentOverDrawableMap(context, themeModel);
        notifyDataSetChanged();
    }
}
