/*
 * Wrapper for a comment reply: Gson fills comment, code and message by key, and the setters let
 * the object be built or changed by hand. Parcelling writes code, then message, then the list, and
 * the Parcel constructor reads them back in that order. Each list element is rebuilt through
 * Comment's CREATOR.
 */
package com.albelio.of.bts.JsonUtil.CommentUtil;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommentJson implements Serializable, Parcelable
{


    @SerializedName("comment")
    @Expose
    private List<Comment> comment = null;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Serialisation version id; a changed value makes earlier serialised copies unreadable.
     */
    private final static long serialVersionUID = -6431992124304262741L;
    public final static Parcelable.Creator<CommentJson> CREATOR = new Creator<CommentJson>() {


        // Silences an unchecked-cast warning on this method.
        @SuppressWarnings({
                "unchecked"
        })
        public CommentJson createFromParcel(Parcel in) {
            return new CommentJson(in);
        }

        public CommentJson[] newArray(int size) {
            return (new CommentJson[size]);
        }

    }
            ;

    /**
     * No args constructor for use in serialization
     *
     */
    public CommentJson() {
    }

    protected CommentJson(Parcel in) {
        // The read order must mirror writeToParcel exactly: code, message, then the list.
        this.code = ((String) in.readValue((String.class.getClassLoader())));
        this.message = ((String) in.readValue((String.class.getClassLoader())));
        // readList fills an existing list, so it must not be null
        this.comment = new ArrayList<Comment>();
        // The Comment class loader lets each parcelled element be rebuilt as a Comment. If a null
        // list was written, nothing is added, so it comes back as an empty list.
        in.readList(this.comment, (Comment.class.getClassLoader()));
    }

    /**
     *
     * @return
     * The code
     */
    public String getCode() {
        return code;
    }

    /**
     *
     * @param code
     * The code
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     *
     * @return
     * The message
     */
    public String getMessage() {
        return message;
    }

    /**
     *
     * @param message
     * The message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     *
     * @return
     * The comment
     */
    public List<Comment> getComment() {
        return comment;
    }

    /**
     *
     * @param comment
     * The comment
     */
    public void setComment(List<Comment> comment) {
        // The caller's list is stored as is, so later changes to it show through getComment.
        this.comment = comment;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(code);
        dest.writeValue(message);
        // writeList stores each element with its class, which readList needs in order to rebuild
        // it.
        dest.writeList(comment);
    }

    public int describeContents() {
        return 0;
    }

}
