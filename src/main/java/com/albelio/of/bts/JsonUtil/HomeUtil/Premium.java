/*
 * Holds one wallpaper entry as Gson maps it from JSON through the @SerializedName keys, and
 * carries it between Android components as a Parcel. writeToParcel emits the ten fields in a fixed
 * order. The Parcel constructor, reached through CREATOR, reads them back in that same order, so
 * the two lists must always change together. Getters and setters give plain access, and only the
 * likes and dislikes setters return the instance for chaining.
 */
package com.albelio.of.bts.JsonUtil.HomeUtil;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Premium implements Parcelable
{

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("categoryType")
    @Expose
    private String categoryType;
    @SerializedName("tags")
    @Expose
    private String tags;
    @SerializedName("tagline")
    @Expose
    private String tagline;
    /**
     * comments is the only numeric field; being an Integer, it stays null when the JSON has no
     * value. likes and dislikes are kept as strings.
     */
    @SerializedName("comments")
    @Expose
    private Integer comments;
    @SerializedName("wallpaper")
    @Expose
    private String wallpaper;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("likes")
    @Expose
    private String likes;
    @SerializedName("dislikes")
    @Expose
    private String dislikes;
    /**
     * Android finds this public static field named CREATOR and uses it to rebuild Premium objects
     * and arrays from a Parcel.
     */
    public final static Parcelable.Creator<Premium> CREATOR = new Creator<Premium>() {


        @SuppressWarnings({
                "unchecked"
        })
        public Premium createFromParcel(Parcel in) {
            return new Premium(in);
        }

        // Returns an array of the requested length with every slot null.
        public Premium[] newArray(int size) {
            return (new Premium[size]);
        }

    }
            ;

    /**
     * Reads values in exactly the order writeToParcel wrote them. If the order slipped, a title
     * would land in id and so on. The Integer cast on comments would then throw ClassCastException
     * if a String arrived in its slot.
     */
    protected Premium(Parcel in) {
        this.id = ((String) in.readValue((String.class.getClassLoader())));
        this.title = ((String) in.readValue((String.class.getClassLoader())));
        this.categoryType = ((String) in.readValue((String.class.getClassLoader())));
        this.tags = ((String) in.readValue((String.class.getClassLoader())));
        this.tagline = ((String) in.readValue((String.class.getClassLoader())));
        // readValue gives back null for a value that was written as null, so the casts keep empty
        // fields null instead of failing.
        this.comments = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.wallpaper = ((String) in.readValue((String.class.getClassLoader())));
        this.date = ((String) in.readValue((String.class.getClassLoader())));
        this.likes = ((String) in.readValue((String.class.getClassLoader())));
        this.dislikes = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * No args constructor for use in serialization
     *
     */
    public Premium() {
    }

    /**
     *
     * @return
     * The id
     */
    public String getId() {
        return id;
    }

    /**
     *
     * @param id
     * The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     *
     * @return
     * The title
     */
    public String getTitle() {
        return title;
    }

    /**
     *
     * @param title
     * The title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     *
     * @return
     * The categoryType
     */
    public String getCategoryType() {
        return categoryType;
    }

    /**
     *
     * @param categoryType
     * The categoryType
     */
    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    /**
     *
     * @return
     * The tags
     */
    public String getTags() {
        return tags;
    }

    /**
     *
     * @param tags
     * The tags
     */
    public void setTags(String tags) {
        this.tags = tags;
    }

    /**
     *
     * @return
     * The tagline
     */
    public String getTagline() {
        return tagline;
    }

    /**
     *
     * @param tagline
     * The tagline
     */
    public void setTagline(String tagline) {
        this.tagline = tagline;
    }

    /**
     *
     * @return
     * The comments
     */
    public Integer getComments() {
        return comments;
    }

    /**
     *
     * @param comments
     * The comments
     */
    public void setComments(Integer comments) {
        this.comments = comments;
    }

    /**
     *
     * @return
     * The wallpaper
     */
    public String getWallpaper() {
        return wallpaper;
    }

    /**
     *
     * @param wallpaper
     * The wallpaper
     */
    public void setWallpaper(String wallpaper) {
        this.wallpaper = wallpaper;
    }

    /**
     *
     * @return
     * The date
     */
    public String getDate() {
        return date;
    }

    /**
     *
     * @param date
     * The date
     */
    public void setDate(String date) {
        this.date = date;
    }

    /**
     *
     * @return
     * The likes
     */
    public String getLikes() {
        return likes;
    }

    /**
     *
     * @param likes
     * The likes
     */
    public Premium setLikes(String likes) {
        this.likes = likes;
        return this;
    }

    /**
     *
     * @return
     * The dislikes
     */
    public String getDislikes() {
        return dislikes;
    }

    /**
     *
     * @param dislikes
     * The dislikes
     */
    public Premium setDislikes(String dislikes) {
        this.dislikes = dislikes;
        return this;
    }

    /**
     * writeValue tags each value with its type before writing it, which is why null strings and a
     * null comments count can be written here.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(title);
        dest.writeValue(categoryType);
        dest.writeValue(tags);
        dest.writeValue(tagline);
        dest.writeValue(comments);
        dest.writeValue(wallpaper);
        dest.writeValue(date);
        dest.writeValue(likes);
        dest.writeValue(dislikes);
    }

    /**
     * Zero declares that none of the written values is a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

}
