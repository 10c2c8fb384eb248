/*
 * Keeps a static reference to the running Application, set in onCreate where xUtils is also
 * initialised. It also stores Serializable objects as private files in the app's files directory
 * and reads them back.
 */
package aykj.net.commerce.application;

import android.app.Application;
import android.content.Context;

import org.xutils.x;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;


/**
 * 应用：全局上下文与对象存储
 */
public class AppContext extends Application {
    private static AppContext appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        x.Ext.init(this);
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Context getAppContext() {
        return appContext;
    }

    /**
     * 序列化保存对象到应用目录
     */
    public boolean saveObject(Serializable ser, String file) {
        // Writing replaces any earlier file of that name. Any exception, including one from an
        // object that can't be serialised, yields false.
        try {
            ObjectOutputStream out = new ObjectOutputStream(openFileOutput(file, MODE_PRIVATE));
            try {
                out.writeObject(ser);
            } finally {
                out.close();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 读取保存的对象，每次返回新的副本；不存在时返回null
     */
    public Serializable readObject(String file) {
        // A missing file and a failed read both give null, so the caller can't tell the two apart.
        if (!getFileStreamPath(file).exists()) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(openFileInput(file));
            try {
                return (Serializable) in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
