package com.prinobex.Model;

import java.io.File;

/**
 * An image of a post being edited: either already on the server (imgUrl, imgID) or a picked file
 * still to upload (imgFile).
 */
public class SelectPostImageTypeModel {

    /**
     * Position of the edited post in its list.
     */
    private int mainPostPosition;
    /**
     * The picked file; null for an image already on the server.
     */
    private File imgFile;
    /**
     * URL of an image already on the server; "" for a picked file.
     */
    private String imgUrl;
    /**
     * True for a picked file that still has to be uploaded.
     */
    private boolean file;
    private String imgWidth;
    private String imgHeight;
    /**
     * "need", "meet" or "bless".
     */
    private String postType;
    private String postID;
    /**
     * Server id of the image; "" for a picked file.
     */
    private String imgID;
    private String fileNameWithExtension;

    public SelectPostImageTypeModel(int mainPostPosition,
                                    File imgFile,
                                    String imgUrl,
                                    boolean file,
                                    String imgWidth,
                                    String imgHeight,
                                    String postType,
                                    String postID,
                                    String imgID,
                                    String fileNameWithExtension) {
        this.mainPostPosition = mainPostPosition;
        this.imgFile = imgFile;
        this.imgUrl = imgUrl;
        this.file = file;
        this.imgWidth = imgWidth;
        this.imgHeight = imgHeight;
        this.postType = postType;
        this.postID = postID;
        this.imgID = imgID;
        this.fileNameWithExtension = fileNameWithExtension;
    }

    public int getMainPostPosition() {
        return mainPostPosition;
    }

    public void setMainPostPosition(int mainPostPosition) {
        this.mainPostPosition = mainPostPosition;
    }

    public File getImgFile() {
        return imgFile;
    }

    public void setImgFile(File imgFile) {
        this.imgFile = imgFile;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean getFile() {
        return file;
    }

    public void setFile(boolean file) {
        this.file = file;
    }

    public String getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(String imgWidth) {
        this.imgWidth = imgWidth;
    }

    public String getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(String imgHeight) {
        this.imgHeight = imgHeight;
    }

    public String getPostType() {
        return postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public String getPostID() {
        return postID;
    }

    public void setPostID(String postID) {
        this.postID = postID;
    }

    public String getImgID() {
        return imgID;
    }

    public void setImgID(String imgID) {
        this.imgID = imgID;
    }

    public String getFileNameWithExtension() {
        return fileNameWithExtension;
    }

    public void setFileNameWithExtension(String fileNameWithExtension) {
        this.fileNameWithExtension = fileNameWithExtension;
    }
}
