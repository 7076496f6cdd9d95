package com.telvato.blindbox3.mvp.view.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the payment screen: billing is not part of this project, so this plain screen
 * takes the order's extras (orderId, boxId, orderType, orderPrice) and never reports it paid.
 */
public class PayActivity extends AppCompatActivity {
}
