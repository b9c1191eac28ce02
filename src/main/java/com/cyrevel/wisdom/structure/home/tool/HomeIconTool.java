/*
 * Picks out one mode type's icon list from a list of icon catalogs, stores and reads catalogs
 * through HomeIconPreferences using the application instance as context, and lays the "bottom"
 * icons out as a grid of URL strings. getHomeBottomIcon finds the "bottom" catalog through
 * getIconListByType, then places each icon's normal URL in a cell chosen by its code. Catalogs are
 * passed in by the caller; no state is held between calls.
 */
package com.cyrevel.wisdom.structure.home.tool;

import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.HomeIconBean;
import com.cyrevel.wisdom.bean.HomeIconCatalogBean;
import com.cyrevel.wisdom.preferences.HomeIconPreferences;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public class HomeIconTool {

    /**
     * Scans the catalogs in order and returns the data list of the first one whose mode type
     * equals modeType, so later duplicates are ignored. When nothing matches, it returns a new
     * empty list. Both list and each catalog's mode type must be non-null, since the loop and
     * equals are used on them directly. The result can still be null when the matching catalog's
     * data is null.
     */
    public static List<HomeIconBean> getIconListByType(List<HomeIconCatalogBean> list, String modeType) {
        List<HomeIconBean> iconList = new ArrayList<>();
        for (HomeIconCatalogBean bean : list) {
            if (bean.getModeType().equals(modeType)) {
                iconList = bean.getData();
                break;
            }
        }
        return iconList;
    }

    public static void cacheIcon(List<HomeIconCatalogBean> homeIconList) {
        /**
         * 缓存首页图标
         * 缓存时间
         */
        HomeIconPreferences.catchHomeIconList(WisDomApplication.getInstance(), homeIconList);
        // Records the cache time only after the list write has been called, so the stored time
        // follows the stored list.
        HomeIconPreferences.catchLastTime(WisDomApplication.getInstance());
    }

    /**
     * 从缓存中取首页图标
     *
     * @return
     */
    public static List<HomeIconCatalogBean> getCacheIcon() {
        return HomeIconPreferences.getHomeIconList(WisDomApplication.getInstance());
    }


    /**
     * 行 0: *-s 图标   行 1: *-c 图标
     * 列 0 课程  1 练习  2 学习圈  3 我的  4 发表(publish, 两行相同)
     * <p>
     * 行 2: 0 底部背景   1 pad背景
     *
     * @param list
     */
    public static String[][] getHomeBottomIcon(List<HomeIconCatalogBean> list) {
        // Builds a String[4][5] whose cells all start as null. This method writes only rows 0 to
        // 2, so row 3 stays null, and any code that matches no case leaves its cell null.
        int[] dimensions = {4, 5};
        String[][] bottomArray = (String[][]) Array.newInstance(String.class, dimensions);

        List<HomeIconBean> iconListByType = getIconListByType(list, "bottom");
        // Guards against a matching catalog whose data is null. With no "bottom" catalog, the
        // empty list runs the loop zero times and the all-null grid is returned.
        if (iconListByType != null) {
            for (int i = 0; i < iconListByType.size(); i++) {
                HomeIconBean iconBean = iconListByType.get(i);
                String url = iconBean.getNormalIcon();

                // The switch needs a non-null code, because a String switch on null throws. Codes
                // that match no case are skipped, and a repeated code overwrites the earlier URL.
                // For example, "lx-c" lands in [1][1], and "publish" fills both [0][4] and [1][4].
                switch (iconBean.getTcode()) {
                    case "kc-s":
                        bottomArray[0][0] = url;
                        break;
                    case "kc-c":
                        bottomArray[1][0] = url;
                        break;
                    case "lx-s":
                        bottomArray[0][1] = url;
                        break;
                    case "lx-c":
                        bottomArray[1][1] = url;
                        break;
                    case "xxq-s":
                        bottomArray[0][2] = url;
                        break;
                    case "xxq-c":
                        bottomArray[1][2] = url;
                        break;
                    case "me-s":
                        bottomArray[0][3] = url;
                        break;
                    case "me-c":
                        bottomArray[1][3] = url;
                        break;
                    case "publish":
                        bottomArray[0][4] = url;
                        bottomArray[1][4] = url;
                        break;
                    case "bottom-bg":
                        bottomArray[2][0] = url;
                        break;
                    case "bottom-bg-ipad":
                        bottomArray[2][1] = url;
                        break;
                }
            }
        }
        return bottomArray;
    }

    public static boolean canIconAnim(List<HomeIconCatalogBean> list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                HomeIconCatalogBean homeIconCatalogBean = list.get(i);
                List<HomeIconBean> iconList = getIconListByType(list, "bottom");

            }
        }
        return false;
    }
}
