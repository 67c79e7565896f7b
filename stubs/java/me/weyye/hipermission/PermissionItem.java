package me.weyye.hipermission;

/** Stand-in for HiPermission's PermissionItem (the library is not served): one permission; its display name and icon are not shown. */
public class PermissionItem {

    public final String permission;

    public PermissionItem(String permission, String permissionName, int permissionIconRes) {
        this.permission = permission;
    }
}
