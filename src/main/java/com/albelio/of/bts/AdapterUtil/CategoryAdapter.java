/*
 * Shows a mixed list of wallpapers and status rows (no connection, loading, empty) in a
 * RecyclerView. getItemViewType maps each element of the shared list to a view type by its runtime
 * class, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the holder
 * from the same element. Wallpaper images load through Glide, either from the server picture base
 * or from a local file when the adapter is in download mode. Taps are handed back through the
 * abstract selectWallpaper and onTryAgain callbacks, so the concrete subclass decides what a
 * selection or a retry does.
 */
package com.albelio.of.bts.AdapterUtil;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.albelio.of.bts.ConstantUtil.Constant;
import com.albelio.of.bts.ObjectUtil.EmptyObject;
import com.albelio.of.bts.ObjectUtil.InternetObject;
import com.albelio.of.bts.ObjectUtil.ProgressObject;
import com.albelio.of.bts.ObjectUtil.WallpaperObject;
import com.albelio.of.bts.R;
import com.albelio.of.bts.TextviewUtil.NeuroTextView;
import com.albelio.of.bts.TextviewUtil.UbuntuRegularTextview;

import java.io.File;
import java.util.ArrayList;

import net.bohush.geometricprogressview.GeometricProgressView;

public abstract class CategoryAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Both constructors replace this empty list with the caller's list by reference, so the caller
     * can change rows later but must notify the adapter afterwards.
     */
    private ArrayList<Object> homeArrays = new ArrayList<>();
    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder; the two methods
     * must agree on each value.
     */
    private int WALLPAPER_VIEW = 0x01;
    private int INTERNET_VIEW = 0x02;
    private int PROGRESS_VIEW = 0x03;
    private int EMPTY_VIEW = 0x04;
    private int NATIVE_AD_VIEW = 0x05;
    /**
     * Overwritten on every wallpaper bind and read only within that same bind.
     */
    private String pictureUrl;
    private FragmentManager fragmentManager;
    private ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
    /**
     * Stays false with the two-argument constructor, so wallpapers load from the server; true
     * makes each wallpaper's link be read as a local file path.
     */
    private boolean isDownload = false;

    public CategoryAdapter(Context context, ArrayList<Object> homeArrays) {
        this.context = context;
        this.homeArrays = homeArrays;
    }

    public CategoryAdapter(Context context, ArrayList<Object> homeArrays, boolean isDownload) {
        this.context = context;
        this.homeArrays = homeArrays;
        this.isDownload = isDownload;
    }

    /**
     * The subclass supplies the action that removes the wallpaper at the given list position.
     */
    public abstract void deleteWallpaper(int position);

    @Override
    public int getItemViewType(int position) {
        // An element that matches none of the four classes falls through to INTERNET_VIEW.
        if (homeArrays.get(position) instanceof InternetObject) {
            return INTERNET_VIEW;
        } else if (homeArrays.get(position) instanceof WallpaperObject) {
            return WALLPAPER_VIEW;
        } else if (homeArrays.get(position) instanceof ProgressObject) {
            return PROGRESS_VIEW;
        } else if (homeArrays.get(position) instanceof EmptyObject) {
            return EMPTY_VIEW;
        }
        return INTERNET_VIEW;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A type of -1, or any unmatched type, yields a null holder, which onBindViewHolder skips.
        if (viewType != -1) {
            if (viewType == INTERNET_VIEW) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.no_internet_item_layout, parent, false);
                return new ConnectionHolder(view);
            } else if (viewType == WALLPAPER_VIEW) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item_layout, parent, false);
                return new WallpaperHolder(view);
            } else if (viewType == PROGRESS_VIEW) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item_layout, parent, false);
                return new ProgressHolder(view);
            } else if (viewType == EMPTY_VIEW) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_item_layout, parent, false);
                return new EmptyHolder(view);
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Pairs with the null holder that onCreateViewHolder can return.
        if (holder == null) {
            return;
        } else if (holder instanceof WallpaperHolder) {
            WallpaperHolder wallpaperHolder = (WallpaperHolder) holder;
            WallpaperObject object = (WallpaperObject) homeArrays.get(position);
            wallpaperHolder.txtWallpaperName.setText(object.getTitle());
            // In server mode the image name is appended to the base, e.g. image "a.jpg" gives
            // PICTURE_URL followed by "a.jpg".
            if (!isDownload) {
                pictureUrl = Constant.ServerInformation.PICTURE_URL + object.getImage();
            } else {
                pictureUrl = String.valueOf(Uri.fromFile(new File(object.getLink())));
            }
            // The same placeholder image is shown while loading and again if the load fails.
            Glide.with(context).load(pictureUrl)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.place_holder_image)
                            .error(R.drawable.place_holder_image))
                    .into(wallpaperHolder.imageWallpaper);
            // The position is stored on the view on each bind, so a recycled holder carries the
            // position of its latest bind rather than its first one.
            wallpaperHolder.layoutWallpaper.setTag(position);
            wallpaperHolder.layoutWallpaper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the tag at click time, so the callback receives the current bound
                    // position.
                    int position = (Integer) wallpaperHolder.layoutWallpaper.getTag();
                    selectWallpaper(position);
                }
            });
        } else if (holder instanceof EmptyHolder) {
            EmptyHolder emptyHolder = (EmptyHolder) holder;
            EmptyObject object = (EmptyObject) homeArrays.get(position);
            emptyHolder.txtTitle.setText(object.getTitle());
            emptyHolder.txtDescription.setText(object.getTagline());
            // An icon value of 0 means no icon, and the image the layout already shows is left as
            // it is.
            if (object.getIcon() != 0) {
                emptyHolder.imageIcon.setImageResource(object.getIcon());
                // setPadding takes pixels, so this inset of 35 is not scaled by screen density.
                emptyHolder.imageIcon.setPadding(35, 35, 35, 35);
            }
        } else if (holder instanceof ConnectionHolder) {
            ConnectionHolder connectionHolder = (ConnectionHolder) holder;
            InternetObject object = (InternetObject) homeArrays.get(position);
            connectionHolder.txtTitle.setText(object.getTitle());
            connectionHolder.txtDescription.setText(object.getTagline());
            // The retry link hands control to the subclass, which is expected to reload the list.
            connectionHolder.txtCheckHistory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTryAgain();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count includes status rows, not only wallpapers.
        return homeArrays.size();
    }

    /**
     * Called from a wallpaper tap with that row's list position.
     */
    public abstract void selectWallpaper(int position);

    @SuppressWarnings("unused")
    protected class ConnectionHolder extends RecyclerView.ViewHolder {
        private TextView txtTitle;
        private UbuntuRegularTextview txtDescription;
        private TextView txtCheckHistory;

        public ConnectionHolder(View view) {
            super(view);
            txtTitle = (TextView) view.findViewById(R.id.txt_title);
            txtDescription = (UbuntuRegularTextview) view.findViewById(R.id.txt_description);
            txtCheckHistory = (TextView) view.findViewById(R.id.txt_check_history);
        }
    }

    /**
     * Nothing is bound to this holder; the loading row only shows the progress view from its
     * layout.
     */
    protected class ProgressHolder extends RecyclerView.ViewHolder {
        GeometricProgressView geometricProgressView;

        public ProgressHolder(View view) {
            super(view);
            geometricProgressView = (GeometricProgressView) view.findViewById(R.id.progressView);
        }
    }

    @SuppressWarnings("unused")
    protected class EmptyHolder extends RecyclerView.ViewHolder {
        private final NeuroTextView txtTitle;
        private final UbuntuRegularTextview txtDescription;
        private ImageView imageIcon;

        public EmptyHolder(View view) {
            super(view);
            txtTitle = (NeuroTextView) view.findViewById(R.id.txt_title);
            txtDescription = (UbuntuRegularTextview) view.findViewById(R.id.txt_description);
            imageIcon = (ImageView) view.findViewById(R.id.image_icon);
        }
    }

    protected class WallpaperHolder extends RecyclerView.ViewHolder {
        private LinearLayout layoutWallpaper;
        private RoundedImageView imageWallpaper;
        private UbuntuRegularTextview txtWallpaperName;

        public WallpaperHolder(View view) {
            super(view);
            layoutWallpaper = (LinearLayout) view.findViewById(R.id.layout_wallpaper);
            imageWallpaper = (RoundedImageView) view.findViewById(R.id.image_wallpaper);
            txtWallpaperName = (UbuntuRegularTextview) view.findViewById(R.id.txt_wallpaper_name);
        }
    }

    /**
     * Called when the retry link on a no-connection row is tapped.
     */
    public abstract void onTryAgain();
}
