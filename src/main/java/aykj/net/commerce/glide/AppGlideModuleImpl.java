package aykj.net.commerce.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * 生成 GlideApp
 */
@GlideModule
public class AppGlideModuleImpl extends AppGlideModule {
}
