/*
 * Loads the back (flipped) side of a card as web content. bindData returns without doing anything
 * when the view is null, and otherwise calls loadBodyPart. loadBodyPart finds the web view layout
 * and encodes the unviewed and viewed category name lists from DiscoveryCategoryStore. It sends
 * both as query parameters with the URL, then registers a JavaScript bridge on the web view.
 */
package com.priroto.xploree.viewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.app.DiscoveryCategoryStore;
import com.priroto.xploree.model.CategoryModel;
import com.priroto.xploree.utils.EncoderUtility;
import com.priroto.xploree.view.XploreeWebViewLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Flipped card data binder.
 */
public class FlippedCardBinder {

    public static void bindData(View cardView, String url, Thing model, CategoryModel categoryModel){

        if(cardView!=null)
            loadBodyPart(cardView, url, model, categoryModel);

    }

    /**
     * loads the url in to webView and sets up a proxy for js to communicate with native.
     * @param cardView
     * @param url
     * @param model
     * @param categoryModel
     */
    private static void loadBodyPart(View cardView, String url, Thing model, CategoryModel categoryModel) {

            // The card view must contain a flipped_web_view child of type XploreeWebViewLayout,
            // because the cast and every call below depend on it.
            XploreeWebViewLayout webViewLayout = (XploreeWebViewLayout) cardView.findViewById(R.id.flipped_web_view);
            String encodedUnSeenCategoryString = EncoderUtility.getEncodedStringForCategories(DiscoveryCategoryStore.getUnViewedCategoryNamesList());
            String encodedSeenCategoryString = EncoderUtility.getEncodedStringForCategories(DiscoveryCategoryStore.getViewedCategoryNamesList());
            Map<String,String> queryParams = new HashMap<String, String>();
            // Unviewed categories go under CATU and viewed ones under CATV, each as a single
            // encoded string.
            queryParams.put("X-XPL-CATU", encodedUnSeenCategoryString);
            queryParams.put("X-XPL-CATV", encodedSeenCategoryString);
            // The model and category are set before the load call, so the layout already holds
            // them when loading starts.
            webViewLayout.setModel(model);
            webViewLayout.setCategoryModel(categoryModel);
            webViewLayout.loadUrlIntoWebview(url, queryParams);
            // The bridge is exposed to page scripts under the name CallAndroidFunction.
            webViewLayout.addJSInterfaceForWebview("CallAndroidFunction");
    }

}
