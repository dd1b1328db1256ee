// Stand-in for JsonViewer's JsonRecyclerView (com.yuyh.jsonviewer.library, not served): a list that shows
// the JSON it is given, one indented line per key or value.
package com.yuyh.jsonviewer.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Flattens the given JSON into plain-text lines, indented four spaces per nesting level, and shows
 * each line as one TextView in a vertical list. Text that does not parse, or null, is shown as a
 * single line instead.
 */
public class JsonRecyclerView extends RecyclerView {

    private final List<String> lines = new ArrayList<>();
    private float textSizePx;

    public JsonRecyclerView(Context context) {
        this(context, null);
    }

    public JsonRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new LineAdapter());
    }

    public void bindJson(String json) {
        lines.clear();
        try {
            addValue("", new JSONTokener(json).nextValue(), 0);
        } catch (JSONException | NullPointerException e) {
            lines.add(String.valueOf(json));
        }
        getAdapter().notifyDataSetChanged();
    }

    /** Text size in pixels. */
    public void setTextSize(float sizePx) {
        textSizePx = sizePx;
        getAdapter().notifyDataSetChanged();
    }

    private void addValue(String label, Object value, int depth) throws JSONException {
        StringBuilder indent = new StringBuilder();
        for (int i = 0; i < depth; i++) indent.append("    ");
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            lines.add(indent + label + "{");
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                addValue("\"" + key + "\": ", object.get(key), depth + 1);
            }
            lines.add(indent + "}");
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            lines.add(indent + label + "[");
            for (int i = 0; i < array.length(); i++) addValue("", array.get(i), depth + 1);
            lines.add(indent + "]");
        } else {
            lines.add(indent + label + (value instanceof String ? JSONObject.quote((String) value) : String.valueOf(value)));
        }
    }

    private class LineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView view = (TextView) holder.itemView;
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
            view.setText(lines.get(position));
        }

        @Override
        public int getItemCount() {
            return lines.size();
        }
    }
}
