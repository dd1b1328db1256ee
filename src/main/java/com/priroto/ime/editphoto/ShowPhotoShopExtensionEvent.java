/*
 * A plain holder whose only public field carries a PhotoShopConfig.
 */
package com.priroto.ime.editphoto;

public class ShowPhotoShopExtensionEvent {
    public PhotoShopConfig photoShopConfig;
}
