package com.Util;

/**
 * One file part of a VolleyMultiPartRequest: the file name sent to the server and its bytes.
 */
public class DataPart {

    private final String fileName;
    private final byte[] content;

    public DataPart(String fileName, byte[] content) {
        this.fileName = fileName;
        this.content = content;
    }

    public String getFileName() {
        return fileName;
    }

    public byte[] getContent() {
        return content;
    }
}
