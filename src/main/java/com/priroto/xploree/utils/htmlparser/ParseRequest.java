/*
 * Carries one HTML parse job: the source text, a weak reference to the target view, its
 * cancellable Action, and the parsed Spanned once a worker sets it. Both its key and its hash are
 * the text's hash, and the key serves as the cache key.
 */
package com.priroto.xploree.utils.htmlparser;

import android.text.Spanned;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class ParseRequest{

    WeakReference<TextView> targetReference;
    String text;
    private Action action;
    private Spanned spanned;

    public ParseRequest(String text, TextView target, Action action) {
        this.text = text;
        // Held weakly so a queued request does not keep a view alive; getTarget returns null once
        // the view is collected.
        this.targetReference = new WeakReference<>(target);
        this.action = action;
    }

    public Action getAction(){
        return this.action;
    }

    public int getKey() {
        return text.hashCode();
    }

    public Spanned getSpanned(){
        return  spanned;
    }

    public TextView getTarget() {
        return targetReference.get();
    }

    public String getText() {
        return text;
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }

    public void setSpanned(Spanned spanned) {
        this.spanned = spanned;
    }
}
