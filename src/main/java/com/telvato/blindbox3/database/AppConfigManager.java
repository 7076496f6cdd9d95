package com.telvato.blindbox3.database;

import com.alibaba.fastjson.JSON;
import com.telvato.blindbox3.utils.SpUtils;

/**
 * Reads the config stored under "app_config" (JSON), as signing in leaves it.
 */
public class AppConfigManager {
    public static AppConfig getInitedAppConfig() {
        return JSON.parseObject(SpUtils.getString("app_config", "{}"), AppConfig.class);
    }
}
