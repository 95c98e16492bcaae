package com.fw.basemodules.helper;

/**
 * The host screen's part in the egg menu: told when the egg is opened, asked whether the screen is
 * busy (then the egg does not open), and told to reset when the egg closes again.
 */
public interface EggMenuListener {
    void onTriggered();

    boolean isBusy();

    void reset();
}
