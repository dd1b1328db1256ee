/*
 * Fills a shared error layout inside a given root view with either a no-connection or a
 * server-error image and two strings. Both methods look up the same three child ids, so the
 * caller's view must contain that layout. They differ only in which drawable and strings they
 * load, and a later call overwrites whatever an earlier one set.
 */
package com.priroto.xploree.clipsVideo.helper

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.priroto.api.view.UniversalImageView
import com.priroto.xploree.R

class ErrorHandlerHelper {
    companion object {
         /**
          * Looks up each child by id on every call instead of caching it, so it works for any root
          * view that includes the layout. It passes the same drawable as both arguments to
          * loadImageFitXY.
          */
         fun setErrorHandlerNoInternet(context: Context, view: View) {
             val imageNoInternetServer: UniversalImageView =  view.findViewById(R.id.image_no_internet_server)
             val textDataAvailability: TextView =  view.findViewById<AppCompatTextView>(R.id.text_no_internet_server)
             val textErrorDescription: TextView =  view.findViewById<AppCompatTextView>(R.id.text_no_internet_try_again)

             imageNoInternetServer.loadImageFitXY(
                 R.drawable.st_no_internet,
                 R.drawable.st_no_internet
             )
             textDataAvailability.text =
                 context.resources.getString(R.string.st_no_internet_text)
             textErrorDescription.text =
                 context.resources.getString(R.string.st_no_internet_try_again)
        }

         /**
          * Writes the server-error drawable and texts into the same image and text views that
          * setErrorHandlerNoInternet uses, so both states share one place and only the last call
          * stays visible.
          */
         fun setErrorServerDown(context: Context, view: View) {
             val imageNoInternetServer: UniversalImageView =  view.findViewById(R.id.image_no_internet_server)
             val textDataAvailability: TextView =  view.findViewById<AppCompatTextView>(R.id.text_no_internet_server)
             val textErrorDescription: TextView =  view.findViewById<AppCompatTextView>(R.id.text_no_internet_try_again)
             imageNoInternetServer.loadImageFitXY(
                 R.drawable.st_server_error,
                 R.drawable.st_server_error
             )
             textDataAvailability.text =
                 context.resources.getString(R.string.st_server_error)
             textErrorDescription.text =
                 context.resources.getString(R.string.st_server_error_text)
        }
    }
}
