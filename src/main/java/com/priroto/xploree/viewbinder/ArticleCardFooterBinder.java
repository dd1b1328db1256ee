/*
 * Fills an article card's text footer with the title, description, provider logo and name, and one
 * line of meta info. The holder is read from the card view's tag under std_card_layout, so the
 * view must already carry an ArticleCardHolder. Title and description share a budget of
 * FOOTER_MAX_LINES lines, which is split only after the title has been laid out.
 */
package com.priroto.xploree.viewbinder;

import android.content.res.Resources;
import android.view.View;

import com.priroto.discoveryengine.model.Article;
import com.priroto.discoveryengine.model.Provider;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.ImageObjectUtils;
import com.priroto.xploree.viewholder.ArticleCardHolder;

public class ArticleCardFooterBinder {

    /**
     * Total lines shared by title and description. The title may use at most three of the four, so
     * the description always keeps at least one.
     */
    private static final int FOOTER_MAX_LINES = 4;

    public static void bindData(Thing thing, View cardView){
        ArticleCardHolder holder = (ArticleCardHolder) cardView.getTag(R.id.std_card_layout);
        Article article = (Article)thing;
        String title = article.getTitle();
        final String articleDescription = article.getDescription();
        String authorName = article.getAuthor();
        String viewsCount = article.getViewsCount();
        String publishedDate = article.getDatePublished();

        Resources resources = cardView.getContext().getResources();

        holder.articleTitle.setText(title);
        holder.articleTitle.setMaxLines(FOOTER_MAX_LINES - 1);
        // Deferred with post because getLineCount is only meaningful once the title has been laid
        // out. Read earlier, it would report zero and the description would get all four lines.
        holder.articleTitle.post(new Runnable() {
            @Override
            public void run() {
                // Example: a title that wraps to two lines leaves 4 - 2 = 2 lines for the
                // description, and a three-line title leaves one.
                int lines =  FOOTER_MAX_LINES - holder.articleTitle.getLineCount();
                holder.articleDescription.setMaxLines(lines);
                holder.articleDescription.setText(articleDescription);
            }
        });

        Provider provider = thing.getProvider();
        if(provider != null) {
            // The logo URL is chosen to fit the logo view's layout-param width and height. A null
            // or empty result hides the logo.
            String iconUrlFromApi = DiscoveryUtils.getAppropriateImage(provider.getLogo(),
                    holder.providerLogo.getLayoutParams().width, holder.providerLogo.getLayoutParams().height);
            if (iconUrlFromApi != null && !iconUrlFromApi.isEmpty()) {
                holder.providerLogo.setVisibility(View.VISIBLE);
                holder.providerLogo.loadImageFitCenter(iconUrlFromApi,
                        ImageObjectUtils.getImageEncodingFormat(thing.getLogo()), R.drawable.xploree_logo);
            } else {
                holder.providerLogo.setVisibility(View.GONE);
            }


            String interestCategory = provider.getName();
            if(interestCategory != null && !interestCategory.isEmpty()) {
                holder.articleInterested.setVisibility(View.VISIBLE);
                holder.articleSeparator.setVisibility(View.VISIBLE);
                holder.articleInterested.setText(interestCategory);
            }else {
                holder.articleSeparator.setVisibility(View.GONE);
                holder.articleInterested.setVisibility(View.GONE);
            }
        } else {
            // With no provider, a fixed category message from resources is shown, and the logo's
            // visibility is left as it was.
            holder.articleInterested.setVisibility(View.VISIBLE);
            holder.articleSeparator.setVisibility(View.VISIBLE);
            holder.articleInterested.setText(R.string.article_interest_category_msg);
        }

        // Only one meta value is shown, taken in priority order: author, then publish date, then
        // views count. Example: a null author, an empty date and views "120" show the views format
        // string filled with "120". If all three are empty, the view is hidden.
        holder.articleViewInfo.setVisibility(View.VISIBLE);
        if(authorName != null && !authorName.isEmpty()){
            holder.articleViewInfo.setText(authorName);
        }else if(publishedDate != null && !publishedDate.isEmpty()){
            holder.articleViewInfo.setText(publishedDate);
        }else if(viewsCount != null && !viewsCount.isEmpty()){
            holder.articleViewInfo.setText(String.format(resources.getString(R.string.article_views_number_msg),viewsCount));
        }else{
            holder.articleViewInfo.setVisibility(View.GONE);
        }
    }
}
