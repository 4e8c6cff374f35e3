/*
 * Shows a dialog explaining a denied permission, whose positive button opens this app's system
 * settings page.
 */
package com.lannovia.milai.utils.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

public class DialogUtil {

    /**
     * 权限被永久拒绝时提示, "去设置"打开本应用的设置页
     *
     * @param permissionName 权限名称, 如 "存储", "相机"
     */
    public static void showPermissionManagerDialog(final Context context, String permissionName) {
        // An AlertDialog needs a context that can show windows, so this should be an activity, not
        // the application context.
        new AlertDialog.Builder(context)
                .setTitle("权限提示")
                .setMessage("需要" + permissionName + "权限才能使用此功能, 请在设置-权限中开启" + permissionName + "权限")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The package URI names this app, so settings open on its own details
                        // page.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.getPackageName(), null));
                        // NEW_TASK lets startActivity work even when the context is not an
                        // activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .show();
    }
}
