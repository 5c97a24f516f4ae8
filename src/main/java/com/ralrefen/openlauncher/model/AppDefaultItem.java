/*
 * Maps a numeric default-app slot, 1 to 10, to a sample intent and a localized name, and pairs the
 * slot with the App chosen for it. getIntent and getName share the same numbering (1 browser, 2
 * calendar, 3 camera, 4 clock, 5 gallery, 6 files, 7 recorder, 8 email, 9 phone, 10 contacts), so
 * a new slot must be added to both switches.
 */
package com.ralrefen.openlauncher.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.AlarmClock;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import com.ralrefen.openlauncher.R;

public class AppDefaultItem {
  private int id;
  private App app;

  public AppDefaultItem(int id, App app) {
    this.id = id;
    this.app = app;
  }

  /**
   * Returns null for any id outside 1 to 10.
   */
  public static Intent getIntent(int id) {
    Intent intent = null;
    switch (id) {
      case 1:
        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.google.com"));
        break;
      case 2:
        // An edit intent on the calendar event type, with prefilled title and description extras.
        intent = new Intent(Intent.ACTION_EDIT);
        intent.setType("vnd.android.cursor.item/event");
        intent.putExtra("title", "Some title");
        intent.putExtra("description", "Some description");
        break;
      case 3:
        intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        break;
      case 4:
        intent = new Intent(AlarmClock.ACTION_SET_ALARM);
        break;
      case 5:
        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("content://media/internal/images/media"));
        break;
      case 6:
        intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("file/*");
        break;
      case 7:
        intent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
        break;
      case 8:
        // SENDTO with a bare mailto: URI, plus recipient, subject and body extras.
        intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] {"emailaddress@emailaddress.com"});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
        intent.putExtra(Intent.EXTRA_TEXT, "I'm email body.");
        break;
      case 9:
        intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "+34666777888", null));
        break;
      case 10:
        intent = new Intent(Intent.ACTION_VIEW, ContactsContract.Contacts.CONTENT_URI);
        break;
    }
    return intent;
  }

  /**
   * Any unknown id falls back to the default_app_other string.
   */
  public String getName(Context context) {
    switch (id) {
      case 1:
        return context.getString(R.string.default_app_browser);
      case 2:
        return context.getString(R.string.default_app_calendar);
      case 3:
        return context.getString(R.string.default_app_camera);
      case 4:
        return context.getString(R.string.default_app_clock);
      case 5:
        return context.getString(R.string.default_app_gallery);
      case 6:
        return context.getString(R.string.default_app_files);
      case 7:
        return context.getString(R.string.default_app_recorder);
      case 8:
        return context.getString(R.string.default_app_email);
      case 9:
        return context.getString(R.string.default_app_phone);
      case 10:
        return context.getString(R.string.default_app_contacts);
    }
    return context.getString(R.string.default_app_other);
  }

  public App getApp() {
    return app;
  }

  public void setApp(App app) {
    this.app = app;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }
}
