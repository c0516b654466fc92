/*
 * Supplies one tab to the FlycoTabLayout tab bar through its CustomTabEntity interface: the title
 * comes from the constructor, and the two icon ids stay 0 unless assigned after construction.
 */
package com.lorvono.ydcharter.entitys;

import com.flyco.tablayout.listener.CustomTabEntity;

public class CommonTabEntity implements CustomTabEntity {
    public String title;
    /**
     * 选中图标
     */
    public int selectedIcon;
    /**
     * 未选中图标
     */
    public int unSelectedIcon;

    public CommonTabEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {

        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
