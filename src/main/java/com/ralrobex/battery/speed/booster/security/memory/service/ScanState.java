/*
 * Phases held in CleanerService.state; isScanning is true only for SCANNING.
 */
package com.ralrobex.battery.speed.booster.security.memory.service;

public enum ScanState {
    IDLE, SCANNING, SCAN_COMPLETED, CLEANING, CLEAN_COMPLETED;
}
