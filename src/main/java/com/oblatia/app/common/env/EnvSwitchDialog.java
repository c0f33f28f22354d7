package com.oblatia.app.common.env;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.oblatia.framework.config.ConfigManager;

/**
 * Debug dialog that lists the server environments; the chosen one is stored in ConfigManager and its
 * hosts are loaded.
 */
public class EnvSwitchDialog {

    private final Context context;
    private final ConfigManager configManager;

    public EnvSwitchDialog(Context context, ConfigManager configManager) {
        this.context = context;
        this.configManager = configManager;
    }

    public void show() {
        final ConfigManager.Environment[] environments = ConfigManager.Environment.values();
        String[] names = new String[environments.length];
        int checked = -1;
        ConfigManager.Environment current = configManager.getCurrentEnv();
        for (int i = 0; i < environments.length; i++) {
            names[i] = environments[i].getShowName();
            if (environments[i] == current) {
                checked = i;
            }
        }
        new AlertDialog.Builder(context)
                .setTitle("切换服务器环境")
                .setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        configManager.setEnvironment(context, environments[which]);
                        // the hosts of the chosen environment, as EcoApiConfig reloads them after a switch
                        com.oblatia.framework.http.api.HostConfig.loadHosts(context);
                        Toast.makeText(context, "当前环境：" + environments[which].getShowName(), Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
