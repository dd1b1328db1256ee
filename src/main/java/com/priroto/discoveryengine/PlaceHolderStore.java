package com.priroto.discoveryengine;

import com.priroto.api.Analytics.GAConstants;
import com.priroto.discoveryengine.model.EntryPoint;
import com.priroto.discoveryengine.model.PotentialAction;
import com.priroto.discoveryengine.model.Thing;

import java.util.Collections;

public class PlaceHolderStore {

  /**
   * The subtitle is stored in the wpAdBlock slot and the title in the category slot. No type, name
   * or refId is set, so readers of this placeholder must look in those two slots rather than at
   * name or description.
   */
  public static Thing getClipsEndOfListThing(String title, String subtitle) {
    Thing endOfListThing = new Thing();
    endOfListThing.setWpAdBlock(subtitle);
    endOfListThing.setCategory(title);
    return endOfListThing;
  }

  /**
   * Built the same way as getClipsEndOfListThing. The resulting objects carry identical fields, so
   * only the caller's choice of method tells the two apart.
   */
  public static Thing getClipsExceptionThing(String title, String subtitle) {
    Thing exception = new Thing();
    exception.setWpAdBlock(subtitle);
    exception.setCategory(title);
    return exception;
  }

  /**
   * refId is stored unchanged. The action and target lists are Collections.singletonList results,
   * which have a fixed size, so adding a second action or entry point to this card throws
   * UnsupportedOperationException.
   */
  public static Thing getExceptionThing(String refId) {
    Thing thing = new Thing();
    thing.setType("Exception");
    thing.setName("Oops!");
    thing.setRefid(refId);
    thing.setDescription("Presto and the Xploree servers are currently not on talking terms. "
        + "We dont know what happened but we are working hard to fix it. "
        + "We will have everything back up in a jiffy!");
    PotentialAction action = new PotentialAction();
    action.setType("ViewAction");
    action.setName("Retry");
    EntryPoint entryPoint = new EntryPoint();
    entryPoint.setType("@EntryPoint");
    entryPoint.setActionPlatform("Android");
    entryPoint.setUrlTemplate("xploree://retry");
    action.setTarget(Collections.singletonList(entryPoint));
    thing.setPotentialAction(Collections.singletonList(action));
    return thing;
  }

  public static Thing getNoNetworkThing(String refId) {
    Thing thing = new Thing();
    thing.setType("NoNetwork");
    thing.setName("No Network could be found");
    thing.setRefid(refId);
    thing.setDescription("Xploree was unable to connect to the internet. "
        + "Please check your connection and try again.");
    PotentialAction action = new PotentialAction();
    action.setType("ViewAction");
    action.setName("Check Network Settings");
    EntryPoint entryPoint = new EntryPoint();
    entryPoint.setType("@EntryPoint");
    entryPoint.setActionPlatform("Android");
    entryPoint.setUrlTemplate("xploree://no-network");
    action.setTarget(Collections.singletonList(entryPoint));
    thing.setPotentialAction(Collections.singletonList(action));
    return thing;
  }

  /**
   * Uses the same type, Exception, and the same retry entry point as getExceptionThing. Only the
   * name, taken from GAConstants.Values.NO_DISCOVERY_NAME, and the description distinguish an
   * empty result from a server error.
   */
  public static Thing getNoResultsThing(String refId) {
    Thing thing = new Thing();
    thing.setType("Exception");
    thing.setName(GAConstants.Values.NO_DISCOVERY_NAME);
    thing.setRefid(refId);
    thing.setDescription("Xploree was unable to find something special for you. "
        + "Sorry to disappoint. However, we are adding new stuff everyday for you "
        + "to discover. So keep an eye out for them!");
    PotentialAction action = new PotentialAction();
    action.setType("ViewAction");
    action.setName("Retry");
    EntryPoint entryPoint = new EntryPoint();
    entryPoint.setType("@EntryPoint");
    entryPoint.setActionPlatform("Android");
    entryPoint.setUrlTemplate("xploree://retry");
    action.setTarget(Collections.singletonList(entryPoint));
    thing.setPotentialAction(Collections.singletonList(action));
    return thing;
  }
}
