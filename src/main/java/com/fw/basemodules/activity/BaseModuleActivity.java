package com.fw.basemodules.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens: an AppCompatActivity, so that every screen has the support action
 * bar, toolbar and fragment manager.
 */
public abstract class BaseModuleActivity extends AppCompatActivity {
}
