/*
 * Reads the last child under the Setting node of the Firebase Realtime Database and, when its
 * isUpdate is exactly "true" and its version text differs from the installed app's versionName,
 * hands its update_url to the registered OnUpdateCheckListener. Callers build it with
 * with(context), set the listener through onUpdateCheck and only then call check, because
 * onDataChange calls the listener without testing it for null.
 */
package com.torrono.todayresult.firebase;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.torrono.todayresult.model.Setting;

/**
 * Hands update_url to the listener when the last "Setting" child asks for another version.
 */
public class UpdateHelper {
    private Context context;
    private OnUpdateCheckListener onUpdateCheckListener;

    public interface OnUpdateCheckListener {
        void onUpdateCheckListener(String urlApp);
    }

    public UpdateHelper(Context context) {
        this.context = context;
    }

    public static UpdateHelper with(Context context) {
        return new UpdateHelper(context);
    }

    public UpdateHelper onUpdateCheck(OnUpdateCheckListener onUpdateCheckListener) {
        this.onUpdateCheckListener = onUpdateCheckListener;
        return this;
    }

    /**
     * Returns the listener it registered, so the caller can pass it to removeEventListener; until
     * then it runs again on every change to the node.
     */
    public ValueEventListener check() {
        return FirebaseDatabase.getInstance().getReference().child("Setting").limitToLast(1).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    Setting setting = postSnapshot.getValue(Setting.class);
                    // Any difference in the version text prompts, older or newer: with versionName
                    // "1.0", "2.0" prompts and "1.0" does not; a missing isUpdate never prompts,
                    // since the literal comes first.
                    if ("true".equals(setting.getIsUpdate()) && !getAppVersion().equals(setting.getVersion())) {
                        UpdateHelper.this.onUpdateCheckListener.onUpdateCheckListener(setting.getUpdate_url());
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    private String getAppVersion() {
        try {
            return this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
