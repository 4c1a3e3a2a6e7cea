/*
 * Compares two dotted version strings segment by segment, ranking null lowest, then empty, and
 * breaking ties between equal leading segments by segment count.
 */
package com.ralrino.tool;

public class VersionComparer {
  /**
  * 当version1大于version2时，返回一个大于0的数
  *      < ，返回一个小于0的数
  *      = ，返回 0
  */
  public static int compare(String version1, String version2) {
      if(version1 == null && version2 == null)
          return 0;
      if(version1 == null)
          return -1;
      if(version2 == null)
          return 1;
      if(version1.equals("") && version2.equals(""))
          return 0;
      if(version1.equals(""))
          return -1;
      if(version2.equals(""))
          return 1;
      String [] v1 = version1.split("\\.");
      String [] v2 = version2.split("\\.");

      int len1 = v1.length;
      int len2 = v2.length;
      int min = len1 < len2 ? len1 : len2;

      for( int i = 0; i < min; i++){
          try{
              int val1 = Integer.parseInt(v1[i]);
              int val2 = Integer.parseInt(v2[i]);

              if(val1 != val2){
                  // The raw difference is returned, so the magnitude varies: "1.10" against "1.9"
                  // gives 10 - 9 = 1.
                  return val1 - val2;
              }
          }catch(Exception e){
              // A non-numeric segment compares as text, so swapping the arguments flips the sign.
              int diff = v1[i].compareTo(v2[i]);
              if(diff != 0){
                  return diff;
              }
          }
      }
      // When all shared segments match, the longer string wins: "1.2" against "1.2.0" gives 2 - 3
      // = -1.
      return len1 - len2;

  }
}
