/*
 * Fills the header of a music album card from the holder in the view's tag. It sets the album name
 * as header text, loads the logo image, and shows the sponsored label when there is one.
 */
package com.priroto.xploree.viewbinder;

import android.view.View;
import android.widget.TextView;

import com.priroto.api.view.UniversalImageView;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.CardUtils;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.ImageObjectUtils;
import com.priroto.xploree.viewholder.MusicAlbumCardHolder;

 public class MusicAlbumCardHeaderBinder {

     public static void bindData(Thing musicAlbum, View v)
     {
         MusicAlbumCardHolder musicAlbumCardHolder = (MusicAlbumCardHolder) v.getTag(R.id.std_card_layout);

         // A null name leaves the header text as it was; the header text view itself may also be
         // absent.
         String affiliateName = musicAlbum.getName();

         if (null != affiliateName) {
             TextView headerText = musicAlbumCardHolder.headerText;
             if (headerText != null) {

                 headerText.setText(affiliateName);
             }
         }

         UniversalImageView headerImage = musicAlbumCardHolder.headerImage;
         if (headerImage != null) {

             // The logo variant is sized to the header image's layout size and fit-centred, with
             // xploree_logo passed as the default drawable.
             headerImage.loadImageFitCenter(DiscoveryUtils.getAppropriateImage(musicAlbum.getLogo(), musicAlbumCardHolder.headerImage.getLayoutParams().width, musicAlbumCardHolder.headerImage.getLayoutParams().height), ImageObjectUtils.getImageEncodingFormat(musicAlbum.getLogo())
                     , R.drawable.xploree_logo);


         }

         // Only holders that have a sponsored label view take part. Null or empty sponsored text
         // hides the label; otherwise it is shown with that text.
         if(musicAlbumCardHolder.recommendText != null){
             String sponsoredText = CardUtils.getSponsoredText(musicAlbum.getAdditionalProperties());
             if(sponsoredText == null || sponsoredText.isEmpty()){
                 musicAlbumCardHolder.recommendText.setVisibility(View.GONE);
             }else{
                 musicAlbumCardHolder.recommendText.setVisibility(View.VISIBLE);
                 musicAlbumCardHolder.recommendText.setText(sponsoredText);
             }
         }
     }

}
