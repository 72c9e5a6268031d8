/*
 * Holds the app's global data: a rule map and a DataStore created by init, fixed storage paths
 * under external storage, and a singleton that reads and writes a properties file named config in
 * the private config directory. getRule only returns rules after init has filled moviesMap.
 * Property changes follow load, edit, save: removeProperties reads the whole file, removes keys
 * and writes everything back.
 */
package com.drasafen.webvideo.app;

import android.content.Context;
import android.os.Environment;

import com.drasafen.webvideo.R;
import com.drasafen.webvideo.db.DataStore;
import com.drasafen.webvideo.parse.RuleParser;
import com.drasafen.webvideo.parse.SiteRule;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.Properties;

public class AppDataManager {

    public static Map moviesMap;
    public static DataStore dataStore;

    /**
     * Computed once when the class loads, from the external storage path at that moment; the other
     * directories are fixed subpaths of it.
     */
    public static final String rootDir = Environment
            .getExternalStorageDirectory().getPath()
            + "/电影云观看";
    // 种子文件目录
    public static final String seedDir = rootDir + "/种子";
    // 视频文件目录
    public static final String videoDir = rootDir + "/视频";
    //视频缓存目录
    public static final String cacheDir = rootDir + "/缓存";

    private static AppDataManager instance;

    private Context context;

    /**
     * The first caller's context is kept; contexts passed later are ignored.
     */
    public static AppDataManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppDataManager();
            instance.context = context;
        }
        return instance;
    }

    public static SiteRule getRule(String key) {
        if (moviesMap == null)
            return null;

        SiteRule source = (SiteRule) moviesMap.get(key);
        if (source == null)
            return null;

        // 避免修改原始data
        SiteRule item = new SiteRule();
        item.firstUrl = source.firstUrl;
        item.baseUrl = source.baseUrl;
        item.charset = source.charset;
        item.cookie = source.cookie;
        item.groupXpath = source.groupXpath;
        item.items = source.items;
        item.method = source.method;
        item.offNum = source.offNum;
        item.extras = source.extras;
        item.postData = source.postData;
        item.startPage = source.startPage;
        item.allUrl = source.allUrl;

        return item;
    }

    /**
     * 保存全局属性值
     */
    private void saveProperties(Properties ps) {
        FileOutputStream fos = null;
        try {
            File dirConf = context.getDir("config", Context.MODE_PRIVATE);
            File conf = new File(dirConf, "config");
            fos = new FileOutputStream(conf);
            ps.store(fos, null);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // If opening the file failed, fos is still null and the exception from close is caught
            // and ignored.
            try {
                fos.close();
            } catch (Exception e2) {
            }
        }
    }

    public static void init(Context context) {
        //解析rule数据
        moviesMap = RuleParser.loadRules(context, R.raw.rule);

        dataStore = new DataStore(context);
    }

    /**
     * 获取全局属性值
     */
    public Properties loadProperties() {
        FileInputStream fis = null;
        Properties props = new Properties();
        // A missing or unreadable file leaves props empty rather than throwing, so callers get an
        // empty Properties.
        try {
            //读取config目录下的config文件
            File dirConf = context.getDir("config", Context.MODE_PRIVATE);
            fis = new FileInputStream(dirConf.getPath() + File.separator
                    + "config");
            props.load(fis);
        } catch (Exception e) {
        } finally {
            try {
                fis.close();
            } catch (Exception e) {
            }
        }
        return props;
    }

    /**
     * 移除全局属性值
     */
    public void removeProperties(String... key) {
        Properties props = loadProperties();
        for (String k : key)
            props.remove(k);
        saveProperties(props);
    }

}
