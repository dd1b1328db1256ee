/*
 * Binds an article card by running its body binder and then its footer binder on the same Thing
 * and root view.
 */
package com.priroto.xploree.viewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.Thing;

class ArticleCardBinder {

    public static void bindData(Thing model, View rootView) {
        ArticleCardBodyBinder.bindData(model,rootView);
        ArticleCardFooterBinder.bindData(model,rootView);

    }
}
