package com.priroto.api.event;

/**
 * @brief An event, if posted, will allow the client's handler of this event to reload the
 *     kpt_xploree_fonts.xml to update the mapping between characters and KPT_Style_Font values which
 *     are specific to xploree font resource
 */
public class XploreeFileDownloadSuccessEvent {

  /**
   * The name of the file that finished downloading, so receivers reload only what applies to them.
   */
  public String fileName;
}
