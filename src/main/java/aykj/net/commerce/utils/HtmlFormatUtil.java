/*
 * Wraps an HTML body fragment in a full page, with a device-width viewport and CSS that stretches
 * every image to full width and breaks long words.
 */
package aykj.net.commerce.utils;

/**
 * 把资讯正文（HTML 片段）包成完整网页：适配屏幕宽度，图片宽度 100%。
 */
public class HtmlFormatUtil {

    public static String getNewContent(String htmltext) {
        // The fragment is inserted as given, with no escaping, so it must already be HTML.
        return "<html><head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width:100% !important;width:100% !important;height:auto !important;}"
                + "body{word-wrap:break-word;}</style>"
                + "</head><body>" + htmltext + "</body></html>";
    }
}
