/*
 * Declares a bare View subclass with the code and XML-inflation constructors, adding no drawing or
 * behaviour.
 */
package com.priroto.xploree.clipsVideo.viewui

import android.content.Context
import android.util.AttributeSet
import android.view.View

class St_ViewServerAdds : View {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
}
