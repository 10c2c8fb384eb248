// Stand-in for Qiniu SDK's com.qiniu.android.storage.UploadOptions (the app passes null: defaults).
package com.qiniu.android.storage;

public class UploadOptions {
}
