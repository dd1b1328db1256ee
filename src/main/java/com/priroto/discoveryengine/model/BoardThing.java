/*
 * Thing that also records creation and update times in milliseconds, both marked with @Expose for
 * Gson.
 */
package com.priroto.discoveryengine.model;

import com.google.gson.annotations.Expose;

public class BoardThing extends Thing {

  @Expose
  private long createdTimeMillis;

  @Expose
  private long updatedTimeMillis;

  
  public long getCreatedTimeMillis() {
    return createdTimeMillis;
  }

  
  public long getUpdatedTimeMillis() {
    return updatedTimeMillis;
  }

  /**
   * Adds the string hashes of both times to the Thing hash, so changing either time changes the
   * hash. An instance used as a HashMap key or HashSet member must not have its times set while
   * stored. Example: a time of 0 contributes "0".hashCode(), which is 48.
   */
  @Override
  public int hashCode() {
    return super.hashCode() + String.valueOf(createdTimeMillis).hashCode() + String.valueOf(updatedTimeMillis).hashCode();
  }


  
  public void setCreatedTimeMillis(long createdTimeMillis) {
    this.createdTimeMillis = createdTimeMillis;
  }

  
  public void setUpdatedTimeMillis(long updatedTimeMillis) {
    this.updatedTimeMillis = updatedTimeMillis;
  }
}
