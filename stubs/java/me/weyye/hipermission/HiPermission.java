package me.weyye.hipermission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for HiPermission (the library is not served). It checks each permission, reports the
 * granted ones through onGuarantee and, when all are granted, onFinish. Missing ones are reported
 * through onDeny as they stand and then asked of the system from the activity, whose
 * onRequestPermissionsResult gets the answer. Without an activity to ask from, it reports onClose.
 * The library's own explanation dialog is not shown, so its colour and style are not used.
 */
public class HiPermission {

    private static final int REQUEST_CODE = 0x4850;

    private final Context context;
    private List<PermissionItem> items = new ArrayList<>();

    private HiPermission(Context context) {
        this.context = context;
    }

    public static HiPermission create(Context context) {
        return new HiPermission(context);
    }

    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public HiPermission permissions(List<PermissionItem> items) {
        this.items = items;
        return this;
    }

    public HiPermission filterColor(int color) {
        return this;
    }

    public HiPermission style(int style) {
        return this;
    }

    public void checkMutiPermission(PermissionCallback callback) {
        List<Integer> missing = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (checkPermission(context, items.get(i).permission)) {
                callback.onGuarantee(items.get(i).permission, i);
            } else {
                missing.add(i);
            }
        }
        if (missing.isEmpty()) {
            callback.onFinish();
            return;
        }
        if (!(context instanceof Activity)) {
            callback.onClose();
            return;
        }
        String[] permissions = new String[missing.size()];
        for (int j = 0; j < permissions.length; j++) {
            permissions[j] = items.get(missing.get(j)).permission;
            callback.onDeny(permissions[j], missing.get(j));
        }
        ActivityCompat.requestPermissions((Activity) context, permissions, REQUEST_CODE);
    }
}
