/*
 * Hosts the payment screen layout and installs its toolbar as the action bar, with a cancel icon
 * in the up position and no title. Pressing that icon calls PayNavigation.onNavigateUp first, and
 * the default up navigation runs after it.
 */
package com.zalteria.app.inapppay;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zalteria.app.whatschatviewer.R;

public final class AppPayActivity extends AppCompatActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_app_pay);

    Toolbar toolbar = findViewById(R.id.toolbar);
    getDelegate().setSupportActionBar(toolbar);

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setHomeAsUpIndicator(R.drawable.ic_cancel_24);
      actionBar.setTitle(null);
    }
  }

  @Override
  public boolean onSupportNavigateUp() {
    PayNavigation.onNavigateUp();
    return super.onSupportNavigateUp();
  }
}
