/*
 * Serializable paging info with the current page, the page count and the total result count. All
 * three are ints, so an unset value reads as 0.
 */
package com.lorvono.ydcharter.entitys;

import java.io.Serializable;

/**
 * 分页
 */
public class PageEntity implements Serializable {
    public int currentPage;
    public int totalPageSize;
    public int totalResultSize;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPageSize() {
        return totalPageSize;
    }

    public int getTotalResultSize() {
        return totalResultSize;
    }
}
