/*
 * Keeps the launcher's app list and home screen in step with package install, update and removal
 * broadcasts. onReceive reads the action, the package name and the EXTRA_REPLACING flag. Plain
 * installs and removals go to AppManager.handlePackageBroadcast. An ADDED broadcast that replaces
 * an existing package instead re-resolves the package's launcher activity, then either updates the
 * stored App or replays a full removal followed by an add through applyPackageChange. updateHome
 * then mirrors the change on the live Home screen, and any exception along the way only produces a
 * log line.
 */
package app.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.model.App;

import app.util.DebugLog;

/**
 * 应用包更新广播接收器类
 * 用于监听应用程序包的安装、更新和移除事件，并相应地更新应用列表
 */
public class AppUpdateReceiver extends BroadcastReceiver {

    /**
     * 当接收到广播时调用，处理应用包的安装、更新和移除事件
     * @param context 应用上下文
     * @param intent 包含广播信息的意图
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // 获取广播动作和包名
            String action = intent.getAction();
            // For package: URIs the scheme-specific part is the bare package name, with no scheme
            // prefix.
            String packageName = intent.getData().getSchemeSpecificPart();
            
            // 记录详细日志信息
            boolean isReplacing = intent.getExtras().getBoolean(Intent.EXTRA_REPLACING);
            DebugLog.logInfo("AppUpdateReceiver " + action + " " + packageName + "    " + isReplacing);
            
            // 判断是否是包更新事件（PACKAGE_ADDED且EXTRA_REPLACING为true）
            boolean isPackageEdited = false;
            // This check has its own try, so a failure here only logs and leaves isPackageEdited
            // false, and the broadcast then takes the install/remove path.
            try {
                isPackageEdited = intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED) 
                                && intent.getExtras().getBoolean(Intent.EXTRA_REPLACING);
            } catch (Exception e) {
                DebugLog.logException("AppUpdateReceiver", e);
            }

            // 根据不同事件类型分别处理
            if (!isPackageEdited) {
                // 处理应用安装或移除事件
                AppManager.getInstance(context).handlePackageBroadcast(intent);
            } else {
                // 处理应用更新事件
                App app = AppManager.getInstance(context).findApp(packageName);
                // A package that AppManager does not know changes nothing in AppManager, but
                // updateHome still runs.
                if (app != null) {
                    // 构建查询Intent来获取应用的主Activity
                    Intent intentToResolve = new Intent(Intent.ACTION_MAIN, null);
                    intentToResolve.setPackage(packageName);
                    intentToResolve.addCategory("android.intent.category.LAUNCHER");
                    // The launcher activity currently declared by the package is compared below
                    // with the class name stored for the App.
                    ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intentToResolve, 0);
                    
                    // 如果找不到ResolveInfo，则不处理
                    if (resolveInfo == null) {
                        // Returning here also skips updateHome, so the home screen is not
                        // refreshed for this broadcast.
                        return;
                    }
                    
                    // 检查应用的主Activity是否发生变化
                    if (app.getClassName().equals(resolveInfo.activityInfo.name)) {
                        // 主Activity未变化，仅更新应用信息
                        AppManager.getInstance(context).updateApp(new App(resolveInfo));
                    } else {
                        // 主Activity已变化，需要先移除旧条目再添加新条目
                        intent.setAction(Intent.ACTION_PACKAGE_FULLY_REMOVED);
                        // The received intent is reused, and the order matters: the FULLY_REMOVED
                        // pass drops the old entry before the ADDED pass builds one for the new
                        // launcher activity.
                        AppManager.getInstance(context).applyPackageChange(intent);
                        
                        // 重置Intent动作为添加事件
                        intent.setAction(Intent.ACTION_PACKAGE_ADDED);
                        AppManager.getInstance(context).applyPackageChange(intent);
                    }
                }
            }
            updateHome(action, packageName, isReplacing);
        } catch (Exception e) {
            // 记录异常信息
            DebugLog.logError("AppUpdateReceiver " + e.getMessage());
        }
    }

    /**
     * A removed package's icons leave the desktop, dock and folders (and the item store); any
     * other change lays the home screen out again, so a new app gets an icon.
     */
    private void updateHome(String action, String packageName, boolean isReplacing) {
        // Without a live Home only AppManager is updated; the desktop picks up the change when it
        // is next built.
        if (Home.instance == null) {
            return;
        }
        // A REMOVED broadcast with EXTRA_REPLACING is part of an update, so no icons are removed;
        // the matching ADDED broadcast reaches the refresh branch below.
        if (Intent.ACTION_PACKAGE_REMOVED.equals(action) && !isReplacing) {
            Home.instance.desktop.removePackageItems(packageName);
            Home.instance.dockNew.removeItemsByPackage(packageName);
            Home.instance.desktop.removeEmptyPages();
        } else if (!Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            Home.instance.refreshApps();
        }
    }
}
