/*
 * A single comment that Gson fills from the id, user_id, article_id, comment and date keys. It is
 * Parcelable and Serializable so it can be passed in intents and bundles. writeToParcel and the
 * Parcel constructor handle the same five fields in the same order, so the two must be changed
 * together.
 */
package com.albelio.of.bts.JsonUtil.CommentUtil;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Comment implements Serializable, Parcelable
{

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("article_id")
    @Expose
    private String articleId;
    @SerializedName("comment")
    @Expose
    private String comment;
    @SerializedName("date")
    @Expose
    private String date;
    /**
     * Fixed so that serialised copies stay readable while the class's fields stay compatible.
     */
    private final static long serialVersionUID = 1L;
    /**
     * Parcelable requires this static CREATOR to rebuild Comment objects, and CommentJson's
     * readList relies on it for each element.
     */
    public final static Parcelable.Creator<Comment> CREATOR = new Creator<Comment>() {

        public Comment createFromParcel(Parcel in) {
            return new Comment(in);
        }

        public Comment[] newArray(int size) {
            return (new Comment[size]);
        }

    }
            ;

    /**
     * No args constructor for use in serialization
     *
     */
    public Comment() {
    }

    protected Comment(Parcel in) {
        // readValue returns null for a field written as null, since writeValue records a type tag
        // for every field. The order must match writeToParcel: id, userId, articleId, comment,
        // date.
        this.id = ((String) in.readValue((String.class.getClassLoader())));
        this.userId = ((String) in.readValue((String.class.getClassLoader())));
        this.articleId = ((String) in.readValue((String.class.getClassLoader())));
        this.comment = ((String) in.readValue((String.class.getClassLoader())));
        this.date = ((String) in.readValue((String.class.getClassLoader())));
    }

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getComment() {
        return comment;
    }

    /**
     * @return The date, in Constant.TimeDateFormat.timeDateFormat
     */
    public String getDate() {
        return date;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used rather than writeString so that each field goes through the same
        // tagged path that readValue expects.
        dest.writeValue(id);
        dest.writeValue(userId);
        dest.writeValue(articleId);
        dest.writeValue(comment);
        dest.writeValue(date);
    }

    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

}
