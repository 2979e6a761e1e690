/*
 * Holds a picker photo's media-store id and file path, and carries it through a Parcel so that
 * lists of photos can travel in intents and bundles. Equality and hash use only the path. A photo
 * read from the media store and one rebuilt from its path alone, with id 0, therefore compare
 * equal.
 */
package com.belvivia.shanyi.feature.photopicker.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A photo of the picker: its MediaStore id (0 for one just taken with the camera) and its file
 * path. Two photos are the same when their paths are.
 */
public class Photo implements Parcelable {

    private int id;

    private String path;

    public Photo(int id, String path) {
        this.id = id;
        this.path = path;
    }

    public Photo(String path) {
        this(0, path);
    }

    /**
     * Reads the fields in the order writeToParcel writes them, id then path; changing one side
     * alone would mix up the fields.
     */
    protected Photo(Parcel in) {
        id = in.readInt();
        path = in.readString();
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Photo)) {
            return false;
        }
        Photo other = (Photo) o;
        // The id plays no part; two photos with null paths are equal.
        return path == null ? other.path == null : path.equals(other.path);
    }

    @Override
    public int hashCode() {
        // Kept in step with equals: equal paths give equal hashes.
        return path == null ? 0 : path.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(path);
    }
}
