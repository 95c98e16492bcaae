package com.ralrobex.battery.speed.booster.security.memory.bean;

/**
 * One row of an InfoGroup: a name and its value.
 */
public final class InfoItem {
    public String name;
    public String value;
}
