/*
 * Gson-mapped response for the photo frame page: a PageResult that carries the frame the user
 * currently has on, plus a list of tag groups, each with its own list of frames. Gson fills each
 * field by its SerializedName key, so a Java field can be renamed freely but changing a key string
 * breaks parsing. PhotoFrame is used both for the adorned slot and for each group's children. It
 * implements Serializable, so it can go into a Bundle or Intent extra; PhotoFrameTag does not.
 */
package com.belvivia.shanyi.feature.user.myhonor;

import com.google.gson.annotations.SerializedName;

import com.belvivia.arch.app.collection.PageResult;

import java.io.Serializable;
import java.util.ArrayList;

public class HeadFrameData extends PageResult {


    /**
     * The frame currently worn; it stays null when the JSON has no such key, because Gson leaves
     * absent fields at their Java defaults.
     */
    @SerializedName("adorned_photo_frame")
    private PhotoFrame adornedPhotoFrame;

    /**
     * The JSON key is singular, but it maps to a list of groups. The list is null when the key is
     * missing, so callers iterating it must check first.
     */
    @SerializedName("tag_photo_frame")
    private ArrayList<PhotoFrameTag> tagPhotoFrames;

    public PhotoFrame getAdornedPhotoFrame() {
        return adornedPhotoFrame;
    }

    public void setAdornedPhotoFrame(PhotoFrame adornedPhotoFrame) {
        this.adornedPhotoFrame = adornedPhotoFrame;
    }

    public ArrayList<PhotoFrameTag> getTagPhotoFrames() {
        return tagPhotoFrames;
    }

    public void setTagPhotoFrames(ArrayList<PhotoFrameTag> tagPhotoFrames) {
        this.tagPhotoFrames = tagPhotoFrames;
    }

    /**
     * One frame record. Ints default to 0 and strings to null when their keys are absent, since
     * nothing here supplies other defaults.
     */
    public static class PhotoFrame implements Serializable {

        @SerializedName("photo_frame_id")
        private int photoFrameId;
        @SerializedName("name")
        private String name;
        /**
         * Three image URLs are kept per frame, one per key size (110, 150, 480), and are stored as
         * given without checks.
         */
        @SerializedName("img110_link")
        private String img110Link;
        @SerializedName("img150_link")
        private String img150Link;
        /**
         * Status values arrive as raw ints and are returned unchanged by their getters; this class
         * neither interprets nor validates them.
         */
        @SerializedName("is_get")
        private int isGet;
        /**
         * Start and end times stay as raw strings; nothing here parses or compares them.
         */
        @SerializedName("create_at")
        private String createAt;
        @SerializedName("end_at")
        private String endAt;
        @SerializedName("illustrate")
        private String illustrate;
        @SerializedName("img480_link")
        private String img480Link;
        @SerializedName("is_start")
        private int isStart;
        @SerializedName("adorn_status")
        private int adornStatus;
        @SerializedName("jump_link")
        private String jumpLink;
        @SerializedName("tag_name")
        private String tagName;

        public int getAdornStatus() {
            return adornStatus;
        }

        public String getCreateAt() {
            return createAt;
        }

        public String getEndAt() {
            return endAt;
        }

        public String getIllustrate() {
            return illustrate;
        }

        public String getImg150Link() {
            return img150Link;
        }

        public String getImg110Link() {
            return img110Link;
        }

        public String getName() {
            return name;
        }

        public String getImg480Link() {
            return img480Link;
        }

        public int getIsGet() {
            return isGet;
        }

        public int getIsStart() {
            return isStart;
        }

        public String getJumpLink() {
            return jumpLink;
        }

        public int getPhotoFrameId() {
            return photoFrameId;
        }

        public String getTagName() {
            return tagName;
        }

        /**
         * Setters let callers change a parsed frame in place, for example its adorn status. The
         * change is visible through every list that holds the same object.
         */
        public void setAdornStatus(int adornStatus) {
            this.adornStatus = adornStatus;
        }

        public void setCreateAt(String createAt) {
            this.createAt = createAt;
        }

        public void setEndAt(String endAt) {
            this.endAt = endAt;
        }

        public void setIllustrate(String illustrate) {
            this.illustrate = illustrate;
        }
        public void setImg150Link(String img150Link) {
            this.img150Link = img150Link;
        }

        public void setImg110Link(String img110Link) {
            this.img110Link = img110Link;
        }

        public void setImg480Link(String img480Link) {
            this.img480Link = img480Link;
        }

        public void setIsGet(int isGet) {
            this.isGet = isGet;
        }

        public void setIsStart(int isStart) {
            this.isStart = isStart;
        }

        public void setJumpLink(String jumpLink) {
            this.jumpLink = jumpLink;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhotoFrameId(int photoFrameId) {
            this.photoFrameId = photoFrameId;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }
    }
	
	/**
	 * Read-only group of frames: it has getters but no setters, so its values come only from
	 * deserialization. It is not Serializable, unlike the frames it holds.
	 */
	public static class PhotoFrameTag {

        @SerializedName("id")
        private int id;
        /**
         * received and total are plain counts from the response; nothing checks that received is
         * at most total or that total matches child.size().
         */
        @SerializedName("received")
        private int received;
        @SerializedName("total")
        private int total;
        @SerializedName("child")
        private ArrayList<PhotoFrame> child;
        @SerializedName("name")
        private String name;

        public ArrayList<PhotoFrame> getChild() {
            return child;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getReceived() {
            return received;
        }

        public int getTotal() {
            return total;
        }
    }
}
