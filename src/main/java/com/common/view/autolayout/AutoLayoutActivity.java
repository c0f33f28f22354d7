package com.common.view.autolayout;

import android.support.v7.app.AppCompatActivity;

/**
 * Base activity of the auto-layout screens.
 */
public class AutoLayoutActivity extends AppCompatActivity {
}
