/*
 * Returns a fixed list of five channel IDs. Arrays.asList makes it fixed-size, so callers cannot
 * add or remove entries.
 */
package com.elrevia.sdtb2.common.utils;

import java.util.Arrays;
import java.util.List;

public class BaseConfig {

    //获得Top5的频道ID
    private static List<Integer> IDList = Arrays.asList(116, 42, 9, 94, 46);

    public static List<Integer> getTop5ChannelIDList() {
        return IDList;
    }
}
