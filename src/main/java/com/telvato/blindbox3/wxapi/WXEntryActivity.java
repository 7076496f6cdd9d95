package com.telvato.blindbox3.wxapi;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the share and sign-in service's entry screen: that service is not part of this
 * project, so this is a plain screen that signs nobody in.
 */
public class WXEntryActivity extends AppCompatActivity {
}
