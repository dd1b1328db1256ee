/*
 * Orders lists of Thing for a keyword search. filterDiscoveries rearranges a list in place into
 * four bands by dismissed state and keyword match. compare, wrapped by comparatorWithKeyword,
 * ranks by viewed state, priority and server order. evaluateScore and countMatches compute a
 * match-based score and cache the per-keyword counts on each Thing, so scoring the same thing
 * again for the same keyword does not recount.
 */
package com.priroto.discoveryengine.filter;

import android.text.TextUtils;

import com.priroto.discoveryengine.model.Thing;

import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiscoveryFilter {

  /**
   * Each comparison delegates to compare with the keyword supplied here, so the returned
   * Comparator can be passed straight to List.sort or Collections.sort.
   */
  public static Comparator<? super Thing> comparatorWithKeyword(String pattern) {
    return new Comparator<Thing>() {

      @Override
      public int compare(Thing t1, Thing t2) {
        return DiscoveryFilter.compare(t1, t2, pattern);
      }
    };
  }

  static int compare(Thing t1, Thing t2, String pattern) {
    // viewed things come first
    if (t1.isViewed() != t2.isViewed()) {
      return t1.isViewed() ? -1 : 1;
    }
    // then ascending priority, ties broken by descending server order
    Integer priority;
    // Example: equal priorities with server orders 7 and 4 give -(7 - 4) = -3, so t1 sorts first.
    // Priorities 2 and 5 give 2 - 5 = -3, again putting t1 first.
    if (t1.getPriority() == t2.getPriority()) {
      priority = (int) -(t1.getServerOrder() - t2.getServerOrder());
    } else {
      priority = t1.getPriority() - t2.getPriority();
    }
    return priority;
  }

  /**
   * Example: pattern aa over aaaa finds matches at 0, 1 and 2 and returns 3, where a plain find
   * loop would return 2. find(int) resets the matcher on each call, so the loop does not depend on
   * earlier matcher state.
   */
  static int countMatches(Pattern pattern, String text) {
    if (TextUtils.isEmpty(text) || pattern == null) {
      return 0;
    }
    // overlapping matches: each search restarts one character after the last match start
    Matcher matcher = pattern.matcher(text);
    int count = 0;
    int start = 0;
    while (matcher.find(start)) {
      count++;
      start = matcher.start() + 1;
    }
    return count;
  }

  /**
   * Example: 2 title matches and 3 description matches score 10005 for a thing that is not
   * dismissed and 5 for a dismissed one. Any thing that is not dismissed therefore outranks any
   * dismissed one while its matches stay under 10000. The thing's name is used as its title.
   */
  static int evaluateScore(Thing thing, Pattern pattern, String keyword) {
    boolean dismissed = thing.isDismissed();
    // -1 means the count for this keyword is not cached yet
    int titleMatches = thing.getTitleMatchCount(keyword);
    if (titleMatches == -1) {
      titleMatches = countMatches(pattern, thing.getName());
      thing.putTitleMatchCount(keyword, titleMatches);
    }
    int descriptionMatches = thing.getDescriptionMatchCount(keyword);
    if (descriptionMatches == -1) {
      descriptionMatches = countMatches(pattern, thing.getDescription());
      thing.putDescriptionMatchCount(keyword, descriptionMatches);
    }
    // things that are not dismissed get a large boost
    return titleMatches + descriptionMatches + (dismissed ? 0 : 10000);
  }

  /**
   * Rearranges the list in place by swapping and returns the same list; a null list or one with
   * fewer than two entries is returned untouched. The result order is: not dismissed and matching,
   * not dismissed and not matching, dismissed and matching, then the rest. The keyword is compared
   * exactly as given. Swaps are not stable, so order within a band may change.
   */
  public static List<Thing> filterDiscoveries(List<Thing> list, String keyword) {
    if (list == null || list.size() <= 1) {
      return list;
    }

    // front marks the end of the band already settled. Everything before it is final for the
    // current pass, and each later pass starts from it.
    int front = 0;

    // Example with keyword x on [A dismissed and matching, B not matching, C title matching]: pass
    // one swaps C into slot 0 giving [C, B, A], pass two keeps B at 1, and pass three keeps A at
    // 2.
    for (int i = 0; i < list.size(); i++) {
      Thing thing = list.get(i);
      String descripText = thing.getDescription();
      String title = thing.getName();
      if (title != null) {
        title = title.toLowerCase();
      }
      boolean viewedStatus = thing.isDismissed();

      System.out.println(i + " :");
      System.out.println("viewedStatus" + "\t" + viewedStatus);
      System.out.println("thingname " + "\t" + title);
      System.out.println("thingdescription " + "\t" + descripText);

      System.out.println("keyword " + "\t" + keyword);

      // In this first pass the description is searched as stored, while the title is searched in
      // lower case.
      if (!viewedStatus) {
        if (keyword != null && descripText != null && descripText.contains(keyword)) {
          System.out.println("Filter 1 " + "\t" + i + " \t" + front);
          if (front != i) {
            Thing tempHoldingOne = list.get(i);
            Thing tempHoldingTwo = list.get(front);
            list.set(i, tempHoldingTwo);
            list.set(front, tempHoldingOne);
          }
          front++;
        } else if (keyword != null && title != null && title.contains(keyword)) {
          System.out.println("Filter 1 " + "\t" + i + " \t" + front);
          if (front != i) {
            Thing tempHoldingOne = list.get(i);
            Thing tempHoldingTwo = list.get(front);
            list.set(i, tempHoldingTwo);
            list.set(front, tempHoldingOne);
          }
          front++;
        }
      }
    }

    // The second pass moves every remaining thing that is not dismissed behind the matching ones,
    // so afterwards front points at the first dismissed thing.
    for (int i = front; i < list.size(); i++) {
      if (!list.get(i).isDismissed()) {
        System.out.println("Filter 2 " + "\t" + i + " \t" + front);

        if (front != i) {
          Thing tempHoldingOne = list.get(i);
          Thing tempHoldingTwo = list.get(front);
          list.set(i, tempHoldingTwo);
          list.set(front, tempHoldingOne);
        }
        front++;
      }
    }
    // The third pass uses its own cursor so that front stays at the start of the dismissed band.
    // Here both description and title are lower-cased before searching.
    int fromFront = front;

    for (int i = front; i < list.size(); i++) {
      System.out.println("Filter 3 " + "\t" + i + " \t" + fromFront);

      Thing thing = list.get(i);
      String descripText = thing.getDescription();
      String title = thing.getName();

      if (descripText != null) {
        descripText = descripText.toLowerCase();
      }
      if (title != null) {
        title = title.toLowerCase();
      }

      if (keyword != null && descripText != null && descripText.contains(keyword)) {
        if (fromFront != i) {
          Thing tempHoldingOne = list.get(i);
          Thing tempHoldingTwo = list.get(fromFront);
          list.set(i, tempHoldingTwo);
          list.set(fromFront, tempHoldingOne);
        }
        fromFront++;
      } else if (keyword != null && title != null && title.contains(keyword)) {
        if (fromFront != i) {
          Thing tempHoldingOne = list.get(i);
          Thing tempHoldingTwo = list.get(fromFront);
          list.set(i, tempHoldingTwo);
          list.set(fromFront, tempHoldingOne);
        }
        fromFront++;
      }
    }
    return list;
  }
}
