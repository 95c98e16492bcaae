package com.ralrobex.battery.speed.booster.security.memory.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One section of device information: key (BASIC, CPU, GPU, BATTERY...), title and its rows.
 */
public final class InfoGroup {
    public String key;
    public String title;
    public List entries = new ArrayList();
}
