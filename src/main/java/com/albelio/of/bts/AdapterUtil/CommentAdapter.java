/*
 * Lists comments in a RecyclerView together with status rows (empty, no connection, loading).
 * getItemViewType picks a view type from each element's runtime class, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder fills the holder from the same list element. Every
 * comment is shown under the fixed name "Guest" with a fixed profile drawable, and its date comes
 * from Utility.parseTimeDate. A tap on the retry link of a no-connection row calls the abstract
 * TryAgain, so the subclass decides how to reload.
 */
package com.albelio.of.bts.AdapterUtil;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.albelio.of.bts.JsonUtil.CommentUtil.Comment;
import com.albelio.of.bts.ObjectUtil.EmptyObject;
import com.albelio.of.bts.ObjectUtil.InternetObject;
import com.albelio.of.bts.ObjectUtil.ProgressObject;
import com.albelio.of.bts.ObjectUtil.TimeDateObject;
import com.albelio.of.bts.R;
import com.albelio.of.bts.TextviewUtil.NeuroTextView;
import com.albelio.of.bts.TextviewUtil.UbuntuMediumTextview;
import com.albelio.of.bts.TextviewUtil.UbuntuRegularTextview;
import com.albelio.of.bts.Utility.Utility;

import java.util.ArrayList;

import net.bohush.geometricprogressview.GeometricProgressView;

public abstract class CommentAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list by reference, so later
     * changes the caller makes must be followed by a notify call on the adapter.
     */
    private ArrayList<Object> homeArrays = new ArrayList<>();
    private TimeDateObject dateTimeFormat;
    /**
     * These ids only need to differ from one another within this adapter; EMPTY_VIEW also serves
     * as the fallback type.
     */
    private int EMPTY_VIEW = 0x01;
    private int COMMENT_VIEW = 0x02;
    private int INTERNET_VIEW = 0x03;
    private int PROGRESS_VIEW = 0x04;
    /**
     * Holds the parsed date of whichever comment was bound last, and is overwritten on each
     * comment bind.
     */
    private TimeDateObject dateTime;

    public CommentAdapter(Context context, ArrayList<Object> homeArrays) {
        this.context = context;
        this.homeArrays = homeArrays;
    }

    /**
     * Called when the retry link on a no-connection row is tapped.
     */
    public abstract void TryAgain();

    @Override
    public int getItemViewType(int position) {
        // An element that matches none of the four classes is given EMPTY_VIEW.
        if (homeArrays.get(position) instanceof EmptyObject) {
            return EMPTY_VIEW;
        } else if (homeArrays.get(position) instanceof Comment) {
            return COMMENT_VIEW;
        } else if (homeArrays.get(position) instanceof InternetObject) {
            return INTERNET_VIEW;
        } else if (homeArrays.get(position) instanceof ProgressObject) {
            return PROGRESS_VIEW;
        }
        return EMPTY_VIEW;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null if the view type matches none of the four ids.
        RecyclerView.ViewHolder holder = null;
        if (viewType == EMPTY_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_item_layout, parent, false);
            holder = new EmptyHolder(view);
        } else if (viewType == COMMENT_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_item_layout, parent, false);
            holder = new CommentHolder(view);
        } else if (viewType == INTERNET_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.no_internet_item_layout, parent, false);
            holder = new ConnectionHolder(view);
        } else if (viewType == PROGRESS_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item_layout, parent, false);
            holder = new ProgressHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A ProgressHolder matches no branch here and keeps its layout's default content.
        if (holder instanceof CommentHolder) {
            CommentHolder commentHolder = (CommentHolder) holder;
            Comment comment = (Comment) homeArrays.get(position);
            // The author name is not read from the comment; every row shows "Guest".
            commentHolder.txtName.setText("Guest");
            commentHolder.txtDescription.setText(comment.getComment());
            // The comment's raw date is parsed on every bind, and only the date part of the result
            // is displayed.
            dateTime = Utility.parseTimeDate(comment.getDate());
            commentHolder.txtDate.setText(dateTime.getDate());
            // Loads a local drawable, so placeholder, error and result are all the same profile
            // image.
            Glide.with(context).load(R.drawable.profile_picture)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.profile_picture)
                            .error(R.drawable.profile_picture))
                    .into(commentHolder.imageProfile);
        } else if (holder instanceof EmptyHolder) {
            EmptyHolder emptyHolder = (EmptyHolder) holder;
            EmptyObject object = (EmptyObject) homeArrays.get(position);
            emptyHolder.txtTitle.setText(object.getTitle());
            emptyHolder.txtDescription.setText(object.getTagline());
            // An icon value of 0 means no icon, leaving the layout's own image; the 35 padding is
            // in pixels.
            if (object.getIcon() != 0) {
                emptyHolder.imageIcon.setImageResource(object.getIcon());
                emptyHolder.imageIcon.setPadding(35, 35, 35, 35);
            }
        } else if (holder instanceof ConnectionHolder) {
            ConnectionHolder connectionHolder = (ConnectionHolder) holder;
            InternetObject object = (InternetObject) homeArrays.get(position);
            connectionHolder.txtTitle.setText(object.getTitle());
            connectionHolder.txtDescription.setText(object.getTagline());
            // A new listener is set on each bind, so a recycled row never keeps a listener from an
            // earlier bind.
            connectionHolder.txtCheckHistory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TryAgain();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count covers every row in the list, status rows included.
        return homeArrays.size();
    }

    /**
     * Holds only the loading spinner; onBindViewHolder binds nothing to it.
     */
    protected class ProgressHolder extends RecyclerView.ViewHolder {
        GeometricProgressView geometricProgressView;

        public ProgressHolder(View view) {
            super(view);
            geometricProgressView = (GeometricProgressView) view.findViewById(R.id.progressView);
        }
    }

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

    /**
     * The card view is looked up but never used in onBindViewHolder; only the image, name, date
     * and text are filled.
     */
    protected class CommentHolder extends RecyclerView.ViewHolder {
        private CardView cardviewComment;
        private RoundedImageView imageProfile;
        private UbuntuMediumTextview txtName;
        private UbuntuRegularTextview txtDate;
        private TextView txtDescription;

        public CommentHolder(View view) {
            super(view);
            cardviewComment = (CardView) view.findViewById(R.id.cardview_comment);
            imageProfile = (RoundedImageView) view.findViewById(R.id.image_profile);
            txtName = (UbuntuMediumTextview) view.findViewById(R.id.txt_name);
            txtDate = (UbuntuRegularTextview) view.findViewById(R.id.txt_date);
            txtDescription = (TextView) view.findViewById(R.id.txt_description);
        }
    }
}
