/*
 * Shows one fragment in the content frame, picked by the class name in the launching intent or a
 * later one, and passes Back presses and activity results on to the fragments. onCreate and
 * onNewIntent both send their intent to handleIntent. onCreate also passes the saved state, so a
 * recreated activity keeps the fragments the FragmentManager restores and does not build a new
 * one. onKeyDown lets Back pop the fragment back stack before the activity handles it, and
 * onActivityResult hands each result to every added fragment.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.util.RatingAndUpdateHelper;

import java.util.Iterator;
import java.util.List;

public abstract class BaseFragmentActivity extends BaseActivity {
   /**
    * Set when a handled intent carries FLAG_ACTIVITY_NEW_TASK; nothing here resets it to false.
    */
   private boolean newTaskLaunched = false;

   @Override
   protected void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      // The saved state passed is null, so every new intent with a "class" extra replaces the
      // fragment on screen.
      this.handleIntent(intent, null);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // After recreation savedInstanceState is non-null, so handleIntent does nothing and the
      // restored fragment stays.
      this.handleIntent(this.getIntent(), savedInstanceState);
   }

   @Override
   protected void onStart() {
      super.onStart();
   }

   @Override
   protected void onStop() {
      super.onStop();
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
   }

   // Shows the fragment whose class name is passed in the "class" extra.
   private void handleIntent(Intent intent, Bundle savedState) {
      if(savedState == null) {
         // Bitwise test that is true whenever the NEW_TASK bit is set, whatever other flags are
         // present.
         if(intent != null && (intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) == Intent.FLAG_ACTIVITY_NEW_TASK) {
            this.newTaskLaunched = true;
         }

         List fragments = this.getSupportFragmentManager().getFragments();
         if(fragments != null) {
            fragments.size();
         }

         if(intent != null) {
            // Without a "class" extra, nothing is shown or replaced.
            if(intent.getStringExtra("class") != null) {
               String className = intent.getStringExtra("class");
               Bundle arguments = intent.getBundleExtra("bundle");
               intent.getData();

               try {
                  // An unknown class name throws ClassNotFoundException, which is caught below,
                  // and the method returns without changing the screen.
                  Class fragmentClass = Class.forName(className);
                  // The fully qualified class name is the fragment tag, so a second intent for the
                  // same class finds the existing instance.
                  String tag = fragmentClass.getName();
                  Fragment fragment = this.getSupportFragmentManager().findFragmentByTag(tag);
                  // A fragment found by tag that is still attached is reused; otherwise a new one
                  // is made, with the "bundle" extra as its arguments.
                  if(fragment == null || fragment.isDetached()) {
                     try {
                        fragment = Fragment.instantiate(this, fragmentClass.getName(), arguments);
                     } catch (Exception e) {
                        e.printStackTrace();
                        return;
                     }
                  }

                  try {
                     FragmentManager manager = this.getSupportFragmentManager();
                     FragmentTransaction transaction = manager.beginTransaction();
                     List currentFragments = manager.getFragments();
                     if(currentFragments != null) {
                        currentFragments.size();
                     }

                     // replace removes whatever content_frame holds. The transaction is not added
                     // to the back stack, so Back does not undo it.
                     transaction.replace(R.id.content_frame, fragment, tag);
                     // commit throws IllegalStateException if called after the state is saved; the
                     // catch below logs it and returns.
                     transaction.commit();
                  } catch (RuntimeException e) {
                     e.printStackTrace();
                     return;
                  }
               } catch (ClassNotFoundException e) {
                  e.printStackTrace();
                  return;
               }
            }
         }
      }
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      // Back: pop the back stack first, otherwise leave via the main screen
      if(keyCode == KeyEvent.KEYCODE_BACK) {
         FragmentManager manager = this.getSupportFragmentManager();
         // Example: with two entries, two Back presses pop them and only the third reaches the
         // activity.
         if(manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
            return true;
         }

         // When this activity is not MainActivity and is the last one in its task, the main screen
         // is opened before the default Back handling runs.
         if(!(this instanceof MainActivity) && this.isTaskRoot()) {
            RatingAndUpdateHelper.openMainActivity(this);
         }
      }

      // Back presses that get this far, and all other keys, get the default handling.
      return super.onKeyDown(keyCode, event);
   }

   @Override
   protected void onSaveInstanceState(Bundle outState) {
      if(outState == null) {
         outState = new Bundle();
      }

      super.onSaveInstanceState(outState);
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Every added fragment receives every result, whichever one started the request, so each
      // must check requestCode itself.
      List fragments = this.getSupportFragmentManager().getFragments();
      if(fragments != null && fragments.size() > 0) {
         Iterator iterator = fragments.iterator();

         while(iterator.hasNext()) {
            Fragment fragment = (Fragment)iterator.next();
            // Null entries are skipped.
            if(fragment != null && fragment.isAdded()) {
               fragment.onActivityResult(requestCode, resultCode, data);
            }
         }
      }

   }
}
