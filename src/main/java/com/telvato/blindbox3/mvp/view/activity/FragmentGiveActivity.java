package com.telvato.blindbox3.mvp.view.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen of the app that is not part of this project; here a plain empty screen that the pages
 * open with their extras.
 */
public class FragmentGiveActivity extends AppCompatActivity {
}
