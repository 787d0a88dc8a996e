/*
 * Converts parsed JSON responses for the home, all-categories, category-wallpapers, search and
 * favourites screens into one Parcelable type that serves two roles: a leaf describing a single
 * wallpaper or category, and a container whose lists hold such leaves. The static factory picks a
 * branch from the operation, casts the response to the matching JSON class, copies selected fields
 * into new leaves and adds them to one new container. The Parcel constructor and writeToParcel
 * must handle fields in the same order, and the nested lists travel recursively through CREATOR.
 * Most list setters append rather than replace, so calling one twice on the same object
 * accumulates items.
 */
package com.albelio.of.bts.ObjectUtil;

import android.os.Parcel;
import android.os.Parcelable;

import com.albelio.of.bts.ConstantUtil.Constant;
import com.albelio.of.bts.JsonUtil.AllCategoryUtil.AllCategoryJson;
import com.albelio.of.bts.JsonUtil.CategoryUtil.CategoryJson;
import com.albelio.of.bts.JsonUtil.FavouritesUtil.FavouritesJson;
import com.albelio.of.bts.JsonUtil.HomeUtil.HomeJson;

import java.util.ArrayList;

public class WallpaperObject implements Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them: sixteen strings, one byte, then
     * six typed lists in the order premium, trending, feature, all-categories, category,
     * favourite. Moving any read out of step would shift values into the wrong fields. Each nested
     * list is rebuilt through CREATOR, so its items are full WallpaperObjects with their own
     * (usually empty) lists.
     */
    protected WallpaperObject(Parcel in) {
        id = in.readString();
        link = in.readString();
        image = in.readString();
        title = in.readString();
        type = in.readString();
        comment = in.readString();
        date = in.readString();
        tags = in.readString();
        tagline = in.readString();
        articleId = in.readString();
        version = in.readString();
        description = in.readString();
        status = in.readString();
        downloadCount = in.readString();
        likeCount = in.readString();
        dislikeCount = in.readString();
        // The flag travels as one byte; any nonzero value reads back as true, matching the 1 or 0
        // that writeToParcel stores.
        isRefresh = in.readByte() != 0;
        // These assignments replace the empty lists created by the field initializers, which run
        // before this constructor body.
        premiumArrayList = in.createTypedArrayList(CREATOR);
        trendingArrayList = in.createTypedArrayList(CREATOR);
        featureArraylist = in.createTypedArrayList(CREATOR);
        allCategoriesArraylist = in.createTypedArrayList(CREATOR);
        categoryArraylist = in.createTypedArrayList(CREATOR);
        favouriteArraylist = in.createTypedArrayList(CREATOR);
    }

    /**
     * Android calls this when unparceling; the Parcel constructor also passes it to
     * createTypedArrayList to rebuild the nested lists.
     */
    public static final Creator<WallpaperObject> CREATOR = new Creator<WallpaperObject>() {
        @Override
        public WallpaperObject createFromParcel(Parcel in) {
            return new WallpaperObject(in);
        }

        @Override
        public WallpaperObject[] newArray(int size) {
            return new WallpaperObject[size];
        }
    };

    /**
     * Leaves every string null, the flag false and all six lists empty; the factory uses it both
     * for leaves and for containers.
     */
    public WallpaperObject() {
    }

    private String id;
    private String link;
    private String image;
    private String title;
    private String type;
    private String comment;
    private String date;
    private String tags;
    private String tagline;
    private String articleId;
    private String version;
    private String description;
    private String status;
    private String downloadCount;
    private String likeCount;
    private String dislikeCount;
    /**
     * Only the default and setRefresh change this value; it is parceled as a single byte.
     */
    private boolean isRefresh = false;
    /**
     * Lists start non-null so the list setters can call addAll directly, and getters on any object
     * built here return an empty list rather than null.
     */
    private ArrayList<WallpaperObject> premiumArrayList = new ArrayList<>();
    private ArrayList<WallpaperObject> trendingArrayList = new ArrayList<>();
    private ArrayList<WallpaperObject> featureArraylist = new ArrayList<>();
    private ArrayList<WallpaperObject> allCategoriesArraylist = new ArrayList<>();
    private ArrayList<WallpaperObject> categoryArraylist = new ArrayList<>();
    private ArrayList<WallpaperObject> favouriteArraylist = new ArrayList<>();

    public String getId() {
        return id;
    }

    public WallpaperObject setId(String id) {
        this.id = id;
        return this;
    }

    public String getLink() {
        return link;
    }

    public WallpaperObject setLink(String link) {
        this.link = link;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public WallpaperObject setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getType() {
        return type;
    }

    public WallpaperObject setType(String type) {
        this.type = type;
        return this;
    }

    public String getImage() {
        return image;
    }

    public WallpaperObject setImage(String image) {
        this.image = image;
        return this;
    }

    public String getArticleId() {
        return articleId;
    }

    public WallpaperObject setArticleId(String articleId) {
        this.articleId = articleId;
        return this;
    }

    public String getVersion() {
        return version;
    }

    public WallpaperObject setVersion(String version) {
        this.version = version;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public WallpaperObject setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getStatus() {
        return status;
    }

    public WallpaperObject setStatus(String status) {
        this.status = status;
        return this;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public WallpaperObject setRefresh(boolean refresh) {
        isRefresh = refresh;
        return this;
    }


    /**
     * Returns the internal list itself, so a caller that adds or removes items changes this object
     * and what it later parcels.
     */
    public ArrayList<WallpaperObject> getPremiumArrayList() {
        return premiumArrayList;
    }

    /**
     * Appends to the existing list instead of replacing it: calling it with two items and then
     * with three leaves five. Passing null makes addAll throw NullPointerException.
     */
    public WallpaperObject setPremiumArrayList(ArrayList<WallpaperObject> premiumArrayList) {
        this.premiumArrayList.addAll(premiumArrayList);
        return this;
    }

    public ArrayList<WallpaperObject> getTrendingArrayList() {
        return trendingArrayList;
    }

    public WallpaperObject setTrendingArrayList(ArrayList<WallpaperObject> trendingArrayList) {
        this.trendingArrayList.addAll(trendingArrayList);
        return this;
    }

    public ArrayList<WallpaperObject> getFeatureArraylist() {
        return featureArraylist;
    }

    /**
     * Unlike the other list setters, this one clears first, so a second call replaces the feature
     * items instead of adding to them.
     */
    public WallpaperObject setFeatureArraylist(ArrayList<WallpaperObject> featureArraylist) {
        this.featureArraylist.clear();
        this.featureArraylist.addAll(featureArraylist);
        return this;
    }

    public ArrayList<WallpaperObject> getAllCategoriesArraylist() {
        return allCategoriesArraylist;
    }

    /**
     * Appends, like the premium setter; repeated calls accumulate categories.
     */
    public WallpaperObject setAllCategoriesArraylist(ArrayList<WallpaperObject> allCategoriesArraylist) {
        this.allCategoriesArraylist.addAll(allCategoriesArraylist);
        return this;
    }

    public ArrayList<WallpaperObject> getCategoryArraylist() {
        return categoryArraylist;
    }

    /**
     * Appends; the category-wallpapers and search branches both fill this list.
     */
    public WallpaperObject setCategoryArraylist(ArrayList<WallpaperObject> categoryArraylist) {
        this.categoryArraylist.addAll(categoryArraylist);
        return this;
    }

    public ArrayList<WallpaperObject> getFavouriteArraylist() {
        return favouriteArraylist;
    }

    /**
     * Appends; only the favourites branch fills this list.
     */
    public WallpaperObject setFavouriteArraylist(ArrayList<WallpaperObject> favouriteArraylist) {
        this.favouriteArraylist.addAll(favouriteArraylist);
        return this;
    }

    public String getComment() {
        return comment;
    }

    public WallpaperObject setComment(String comment) {
        this.comment = comment;
        return this;
    }

    public String getDate() {
        return date;
    }

    public WallpaperObject setDate(String date) {
        this.date = date;
        return this;
    }

    public String getTags() {
        return tags;
    }

    public WallpaperObject setTags(String tags) {
        this.tags = tags;
        return this;
    }

    public String getTagline() {
        return tagline;
    }

    public WallpaperObject setTagline(String tagline) {
        this.tagline = tagline;
        return this;
    }

    public String getDownloadCount() {
        return downloadCount;
    }

    public WallpaperObject setDownloadCount(String downloadCount) {
        this.downloadCount = downloadCount;
        return this;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public WallpaperObject setLikeCount(String likeCount) {
        this.likeCount = likeCount;
        return this;
    }

    public String getDislikeCount() {
        return dislikeCount;
    }

    public WallpaperObject setDislikeCount(String dislikeCount) {
        this.dislikeCount = dislikeCount;
        return this;
    }

    /**
     * Covers only the scalar fields up to status; the counts, the refresh flag and all six lists
     * are omitted.
     */
    @Override
    public String toString() {
        return "WallpaperObject{" +
                "id='" + id + '\'' +
                ", link='" + link + '\'' +
                ", image='" + image + '\'' +
                ", title='" + title + '\'' +
                ", type='" + type + '\'' +
                ", comment='" + comment + '\'' +
                ", date='" + date + '\'' +
                ", tags='" + tags + '\'' +
                ", tagline='" + tagline + '\'' +
                ", articleId='" + articleId + '\'' +
                ", version='" + version + '\'' +
                ", description='" + description + '\'' +
                ", status='" + status + '\'';
    }


    /**
     * The operation decides which JSON class the object is cast to, so passing a different type
     * throws ClassCastException. Only the HOME branch returns a non-null object for null input.
     * The other branches return null when the response or its list is null, and any operation not
     * matched here also yields null, so callers must check.
     */
    public static WallpaperObject getWallpaperObject(Constant.OPERATION operation, Object object) {
        WallpaperObject wallpaperObject = null;
        // Builds three local lists, then copies them into one container through the chained
        // setters.
        if (operation == Constant.OPERATION.HOME) {
            HomeJson homeJson = (HomeJson) object;
            ArrayList<WallpaperObject> featureArraylist = new ArrayList<>();
            ArrayList<WallpaperObject> trendingArrayList = new ArrayList<>();
            ArrayList<WallpaperObject> premiumArrayList = new ArrayList<>();
            // A missing home response gives an empty container, so home callers get empty lists
            // instead of null.
            if (homeJson == null) {
                return new WallpaperObject();
            }
            // Each section is optional: if the response lacks it, that list stays empty while the
            // others still fill.
            if (homeJson.getFeature() != null)
                for (int i = 0; i < homeJson.getFeature().size(); i++) {
                    // Feature items keep only title, id and an image taken from the cover image,
                    // so their type, tags and counts stay null.
                    featureArraylist.add(new WallpaperObject()
                            .setTitle(homeJson.getFeature().get(i).getTitle())
                            .setImage(homeJson.getFeature().get(i).getCoverImage())
                            .setId(homeJson.getFeature().get(i).getId()));
                }
            if (homeJson.getTrending() != null)
                for (int i = 0; i < homeJson.getTrending().size(); i++) {
                    // Each trending item maps the wallpaper field to image and the category type
                    // to type. Comments pass through String.valueOf, so a value of 12 is stored as
                    // "12".
                    trendingArrayList.add(new WallpaperObject()
                            .setId(homeJson.getTrending().get(i).getId())
                            .setTitle(homeJson.getTrending().get(i).getTitle())
                            .setImage(homeJson.getTrending().get(i).getWallpaper())
                            .setType(homeJson.getTrending().get(i).getCategoryType())
                            .setComment(String.valueOf(homeJson.getTrending().get(i).getComments()))
                            .setTagline(homeJson.getTrending().get(i).getTagline())
                            .setTags(homeJson.getTrending().get(i).getTags())
                            .setLikeCount(homeJson.getTrending().get(i).getLikes())
                            .setDislikeCount(homeJson.getTrending().get(i).getDislikes()));
                }
            if (homeJson.getPremium() != null)
                for (int i = 0; i < homeJson.getPremium().size(); i++) {
                    // Premium items use the same field mapping as trending items.
                    premiumArrayList.add(new WallpaperObject()
                            .setId(homeJson.getPremium().get(i).getId())
                            .setTitle(homeJson.getPremium().get(i).getTitle())
                            .setImage(homeJson.getPremium().get(i).getWallpaper())
                            .setType(homeJson.getPremium().get(i).getCategoryType())
                            .setComment(String.valueOf(homeJson.getPremium().get(i).getComments()))
                            .setTagline(homeJson.getPremium().get(i).getTagline())
                            .setTags(homeJson.getPremium().get(i).getTags())
                            .setLikeCount(homeJson.getPremium().get(i).getLikes())
                            .setDislikeCount(homeJson.getPremium().get(i).getDislikes()));
                }
            // Status defaults to "0" and is overwritten only when the update block is present;
            // otherwise version and description stay null. The setters copy each local list's
            // items into the new container's own lists.
            wallpaperObject = new WallpaperObject().setFeatureArraylist(featureArraylist)
                    .setPremiumArrayList(premiumArrayList).setTrendingArrayList(trendingArrayList)
                    .setStatus("0");
            // The update status goes through String.valueOf, so a status of 1 is stored as "1".
            if (homeJson.getUpdated() != null)
                wallpaperObject.setVersion(homeJson.getUpdated().getVersion())
                        .setDescription(homeJson.getUpdated().getDescription())
                        .setStatus(String.valueOf(homeJson.getUpdated().getStatus()));
        } else if (operation == Constant.OPERATION.CATEGORY) {
            ArrayList<WallpaperObject> allCategoriesArraylist = new ArrayList<>();
            AllCategoryJson categoryJson = (AllCategoryJson) object;
            // If the response or its category list is null, wallpaperObject stays null and the
            // method returns null.
            if (categoryJson != null && categoryJson.getCategories() != null) {
                for (int i = 0; i < categoryJson.getCategories().size(); i++) {
                    allCategoriesArraylist.add(new WallpaperObject()
                            .setId(categoryJson.getCategories().get(i).getId())
                            .setImage(categoryJson.getCategories().get(i).getImage())
                            .setTitle(categoryJson.getCategories().get(i).getTitle()));
                }
                wallpaperObject = new WallpaperObject().setAllCategoriesArraylist(allCategoriesArraylist);
            }
        } else if (operation == Constant.OPERATION.CATEGORY_WALLPAPERS) {
            ArrayList<WallpaperObject> categoryArraylist = new ArrayList<>();
            CategoryJson categoryJson = (CategoryJson) object;
            if (categoryJson != null && categoryJson.getWallpaper() != null) {
                for (int i = 0; i < categoryJson.getWallpaper().size(); i++) {
                    categoryArraylist.add(new WallpaperObject()
                            .setId(categoryJson.getWallpaper().get(i).getId())
                            .setTitle(categoryJson.getWallpaper().get(i).getTitle())
                            .setImage(categoryJson.getWallpaper().get(i).getWallpaper())
                            .setType(categoryJson.getWallpaper().get(i).getCategoryType())
                            .setComment(String.valueOf(categoryJson.getWallpaper().get(i).getComments()))
                            .setTagline(categoryJson.getWallpaper().get(i).getTagline())
                            .setTags(categoryJson.getWallpaper().get(i).getTags())
                            .setLikeCount(categoryJson.getWallpaper().get(i).getLikes())
                            .setDislikeCount(categoryJson.getWallpaper().get(i).getDislikes()));
                }
                wallpaperObject = new WallpaperObject().setCategoryArraylist(categoryArraylist);
            }
        } else if (operation == Constant.OPERATION.SEARCH) {
            ArrayList<WallpaperObject> categoryArraylist = new ArrayList<>();
            CategoryJson categoryJson = (CategoryJson) object;
            if (categoryJson != null && categoryJson.getWallpaper() != null) {
                for (int i = 0; i < categoryJson.getWallpaper().size(); i++) {
                    categoryArraylist.add(new WallpaperObject()
                            .setId(categoryJson.getWallpaper().get(i).getId())
                            .setTitle(categoryJson.getWallpaper().get(i).getTitle())
                            .setImage(categoryJson.getWallpaper().get(i).getWallpaper())
                            .setType(categoryJson.getWallpaper().get(i).getCategoryType())
                            .setComment(String.valueOf(categoryJson.getWallpaper().get(i).getComments()))
                            .setTagline(categoryJson.getWallpaper().get(i).getTagline())
                            .setTags(categoryJson.getWallpaper().get(i).getTags())
                            .setLikeCount(categoryJson.getWallpaper().get(i).getLikes())
                            .setDislikeCount(categoryJson.getWallpaper().get(i).getDislikes()));
                }
                wallpaperObject = new WallpaperObject().setCategoryArraylist(categoryArraylist);
            }
        } else if (operation == Constant.OPERATION.FAVOURITES) {
            ArrayList<WallpaperObject> favouritesArraylist = new ArrayList<>();
            FavouritesJson favouritesJson = (FavouritesJson) object;
            if (favouritesJson != null && favouritesJson.getFavourites() != null) {
                for (int i = 0; i < favouritesJson.getFavourites().size(); i++) {
                    favouritesArraylist.add(new WallpaperObject()
                            .setId(favouritesJson.getFavourites().get(i).getId())
                            .setTitle(favouritesJson.getFavourites().get(i).getTitle())
                            .setImage(favouritesJson.getFavourites().get(i).getWallpaper())
                            .setType(favouritesJson.getFavourites().get(i).getCategoryType())
                            .setComment(String.valueOf(favouritesJson.getFavourites().get(i).getComments()))
                            .setTagline(favouritesJson.getFavourites().get(i).getTagline())
                            .setTags(favouritesJson.getFavourites().get(i).getTags())
                            .setArticleId(favouritesJson.getFavourites().get(i).getArticleId())
                            .setLikeCount(favouritesJson.getFavourites().get(i).getLikes())
                            .setDislikeCount(favouritesJson.getFavourites().get(i).getDislikes()));
                }
                wallpaperObject = new WallpaperObject().setFavouriteArraylist(favouritesArraylist);
            }
        }
        // Null when a branch's input or list was null, or when no branch matched the operation.
        return wallpaperObject;
    }

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here defines the order the Parcel constructor reads, so any field added or
     * moved must change both together. Link, date and downloadCount are never set by the factory,
     * but they are still written, as possibly null strings.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(link);
        parcel.writeString(image);
        parcel.writeString(title);
        parcel.writeString(type);
        parcel.writeString(comment);
        parcel.writeString(date);
        parcel.writeString(tags);
        parcel.writeString(tagline);
        parcel.writeString(articleId);
        parcel.writeString(version);
        parcel.writeString(description);
        parcel.writeString(status);
        parcel.writeString(downloadCount);
        parcel.writeString(likeCount);
        parcel.writeString(dislikeCount);
        // Stores the boolean as 1 or 0, because the constructor reads it back as a byte.
        parcel.writeByte((byte) (isRefresh ? 1 : 0));
        // writeTypedList calls writeToParcel on each item, so nested objects are written
        // recursively. A leaf's own empty lists add only a small length entry each.
        parcel.writeTypedList(premiumArrayList);
        parcel.writeTypedList(trendingArrayList);
        parcel.writeTypedList(featureArraylist);
        parcel.writeTypedList(allCategoriesArraylist);
        parcel.writeTypedList(categoryArraylist);
        parcel.writeTypedList(favouriteArraylist);
    }
}
