/*
 * Holds the playback details for one video: a status code and a message wrap a DataBean with the
 * stream URL, format, resolution, bitrate and processing fields. Both classes are plain mutable
 * beans with no validation, so unset numbers read 0 and unset strings read null. The nested
 * DataBean is static and Serializable, so it goes through Java serialization along with its outer
 * object.
 */
package aykj.net.commerce.entity;

import java.io.Serializable;

public class VideoPlayInfoEntity  implements Serializable{

    private int code;
    private String msg;
    /**
     * Null until setData runs, so callers must check it before reading any playback field.
     */
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * Size is a long here, unlike the String Size in the other video entities, so values past
         * the int range still fit and no parsing is needed.
         */
        private long Size;
        private String Fps;
        private String Definition;
        private String Duration;
        private String Bitrate;
        private String PreprocessStatus;
        /**
         * Encrypt is an int with no check on its range; it reads 0 both when set to 0 and when
         * never set, so the two cases cannot be told apart.
         */
        private int Encrypt;
        private String Format;
        private String PlayURL;
        private int Height;
        private int Width;
        private String JobId;
        private String StreamType;

        /**
         * Every setter in DataBean names its parameter exactly like its field, so each one relies
         * on this to reach the field.
         */
        public void setStreamType(String StreamType) {
            this.StreamType = StreamType;
        }

        public String getStreamType() {
            return StreamType;
        }

        public void setSize(long Size) {
            this.Size = Size;
        }

        public long getSize() {
            return Size;
        }

        public void setFps(String Fps) {
            this.Fps = Fps;
        }

        public String getFps() {
            return Fps;
        }

        public void setDefinition(String Definition) {
            this.Definition = Definition;
        }

        public String getDefinition() {
            return Definition;
        }

        public void setDuration(String Duration) {
            this.Duration = Duration;
        }

        public String getDuration() {
            return Duration;
        }

        public void setBitrate(String Bitrate) {
            this.Bitrate = Bitrate;
        }

        public String getBitrate() {
            return Bitrate;
        }

        public void setPreprocessStatus(String PreprocessStatus) {
            this.PreprocessStatus = PreprocessStatus;
        }

        public String getPreprocessStatus() {
            return PreprocessStatus;
        }

        public void setEncrypt(int Encrypt) {
            this.Encrypt = Encrypt;
        }

        public int getEncrypt() {
            return Encrypt;
        }

        public void setFormat(String Format) {
            this.Format = Format;
        }

        public String getFormat() {
            return Format;
        }

        public void setPlayURL(String PlayURL) {
            this.PlayURL = PlayURL;
        }

        public String getPlayURL() {
            return PlayURL;
        }

        public void setHeight(int Height) {
            this.Height = Height;
        }

        public int getHeight() {
            return Height;
        }

        public void setWidth(int Width) {
            this.Width = Width;
        }

        public int getWidth() {
            return Width;
        }

        public void setJobId(String JobId) {
            this.JobId = JobId;
        }

        public String getJobId() {
            return JobId;
        }
    }




}
