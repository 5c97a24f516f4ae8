/*
 * Opens another app by package name when it is installed and has a launch intent. Otherwise the
 * supplied link is opened with ACTION_VIEW. In every case this activity finishes itself one second
 * later.
 */
package com.alnolor.base.ads;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrefen.openlauncher.R;

public class OtherAppLauncher extends AppCompatActivity {
 private void openUri(String url) {
  Intent intent = new Intent(Intent.ACTION_VIEW);
  intent.setData(Uri.parse(url));
  startActivity(intent);
 }

 @Override
 public void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  setContentView(R.layout.activity_open_other_app);
  // Both the "link" and "package_name" extras are read from the starting intent.
  String link = getIntent().getExtras().getString("link");
  String packageName = getIntent().getExtras().getString("package_name");
  Log.d("DevTag", packageName + " " + link);
  if (isPackageInstalled(this, packageName)) {
   // An installed app with no launcher activity yields null here and falls back to the link.
   Intent openApp = getPackageManager().getLaunchIntentForPackage(packageName);
   if (openApp != null) {
    startActivity(openApp);
   } else {
    openUri(link);
   }
  } else {
   openUri(link);
  }
  // Finishes after 1000 ms whichever activity was started, so this screen only shows briefly.
  new Handler().postDelayed(new Runnable() {
   @Override
   public void run() {
    finish();
   }
  }, 1000);
 }

 /**
  * Any exception from the lookup, including a missing package, counts as not installed.
  */
 private boolean isPackageInstalled(Context context, String packageName) {
  try {
   context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
   return true;
  } catch (Exception e) {
   return false;
  }
 }
}
