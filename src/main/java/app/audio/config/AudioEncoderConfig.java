/*
 * Holds process-wide audio capture and encoding settings in static fields, with one getter and one
 * setter per field. The static block fills in defaults when the class first loads, so getters
 * return those values until a setter changes them. Nothing links related fields. Changing
 * channelCount does not update channelConfig, and the record and encoder sample rates are set
 * independently, so callers must keep them consistent themselves.
 */
package app.audio.config;

public abstract class AudioEncoderConfig {
    /**
     * The fields are public, so code can write them directly and skip the setters. No locking
     * guards reads or writes across threads.
     */
    public static int aacProfile;
    public static int audioFormat;
    public static int bitRate;
    public static int bufferSizeInBytes;
    public static int channelConfig;
    public static int channelCount;
    public static int encoderSampleRate;
    public static boolean encoderOn;
    public static String mimeType;
    public static int recordSampleRate;

    public static int getAacProfile() {
        return aacProfile;
    }

    public static int getAudioFormat() {
        return audioFormat;
    }

    public static int getBitRate() {
        return bitRate;
    }

    public static int getBufferSizeInBytes() {
        return bufferSizeInBytes;
    }

    public static int getChannelConfig() {
        return channelConfig;
    }

    public static int getChannelCount() {
        return channelCount;
    }

    public static boolean getEncoderOn() {
        return encoderOn;
    }

    public static int getEncoderSampleRate() {
        return encoderSampleRate;
    }

    public static String getMimeType() {
        return mimeType;
    }

    public static int getRecordSampleRate() {
        return recordSampleRate;
    }

    public static void setAacProfile(int value) {
        aacProfile = value;
    }

    public static void setAudioFormat(int value) {
        audioFormat = value;
    }

    public static void setBitRate(int value) {
        bitRate = value;
    }

    public static void setBufferSizeInBytes(int value) {
        bufferSizeInBytes = value;
    }

    public static void setChannelConfig(int value) {
        channelConfig = value;
    }

    public static void setChannelCount(int value) {
        channelCount = value;
    }

    public static void setEncoderOn(boolean value) {
        encoderOn = value;
    }

    public static void setEncoderSampleRate(int value) {
        encoderSampleRate = value;
    }

    public static void setMimeType(String value) {
        mimeType = value;
    }

    public static void setRecordSampleRate(int value) {
        recordSampleRate = value;
    }

    static {
        // The defaults are the AAC MIME type, two channels, 44100 Hz for both recording and
        // encoding, and a 3200-byte buffer.
        mimeType = "audio/mp4a-latm";
        channelCount = 2;
        recordSampleRate = 44100;
        encoderSampleRate = 44100;
        bitRate = 65536;
        aacProfile = 2;
        channelConfig = 12;
        audioFormat = 2;
        bufferSizeInBytes = 3200;
    }
}
