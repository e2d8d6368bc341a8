package com.zalteria.app.inapppay;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.zalteria.app.whatschatviewer.R;

import g.b.c.j_2;

public final class AppPayActivity extends j_2 {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_app_pay);

    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    r().z(toolbar);

    g.b.c.a actionBar = s();
    if (actionBar != null) {
      actionBar.m(true);
      actionBar.n(R.drawable.ic_cancel_24);
      actionBar.q(null);
    }
  }

  @Override
  public boolean w() {
    // PayNavigation.onNavigateUp runs before the default up handling.
    PayNavigation.onNavigateUp();
    return super.w();
  }
}
