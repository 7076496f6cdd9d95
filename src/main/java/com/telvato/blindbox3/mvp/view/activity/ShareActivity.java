package com.telvato.blindbox3.mvp.view.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the share screen: the sharing service is not part of this project, so this is a
 * plain screen that shares nothing.
 */
public class ShareActivity extends AppCompatActivity {
}
