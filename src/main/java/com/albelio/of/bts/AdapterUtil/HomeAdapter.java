/*
 * Feeds a RecyclerView home screen and, reused with a flag, its nested horizontal strips. The
 * outer list holds a feature pager row at position 0, a premium strip at 1 and a trending strip at
 * 2, with InternetObject, ProgressObject and EmptyObject entries shown as status rows wherever
 * they sit. Binding a strip row builds a child HomeAdapter over a copy of that row's list, with
 * isPremium or isTrending set. The child forwards its item clicks to the outer adapter's abstract
 * callbacks, which the caller implements. The feature row shares fragmentArrayList with its pager
 * adapter and refills it on each bind.
 */
package com.albelio.of.bts.AdapterUtil;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.albelio.of.bts.ConstantUtil.Constant;
import com.albelio.of.bts.FragmentUtil.FeatureWallpaper;
import com.albelio.of.bts.ObjectUtil.EmptyObject;
import com.albelio.of.bts.ObjectUtil.InternetObject;
import com.albelio.of.bts.ObjectUtil.ProgressObject;
import com.albelio.of.bts.ObjectUtil.WallpaperObject;
import com.albelio.of.bts.R;
import com.albelio.of.bts.TextviewUtil.NeuroTextView;
import com.albelio.of.bts.TextviewUtil.UbuntuRegularTextview;
import com.albelio.of.bts.Utility.Utility;

import java.util.ArrayList;

import net.bohush.geometricprogressview.GeometricProgressView;

/**
 * Abstract so that each user supplies the five callbacks; the adapter only detects clicks and
 * passes positions or events on.
 */
public abstract class HomeAdapter extends RecyclerView.Adapter {

    /**
     * View type codes; they need only be distinct from each other and from -1, which
     * getItemViewType returns for rows it cannot place.
     */
    private int FEATURE_VIEW = 1;
    private int PREMIUM_VIEW = 2;
    private int TRENDING_VIEW = 3;
    private int INTERNET_VIEW = 4;
    private int PREMIUM_ITEM_VIEW = 5;
    private int TRENDING_ITEM_VIEW = 6;
    private int PROGRESS_VIEW = 7;
    private int EMPTY_VIEW = 8;

    private Context context;
    /**
     * Set only by the three-argument constructor and used when a FeatureHolder builds its pager
     * adapter. Child strip adapters leave it null, and the flag they are given keeps them from
     * ever choosing the feature type.
     */
    private FragmentManager fragmentManager;
    /**
     * Row data as given by the caller, held by reference; a mix of WallpaperObject and status
     * objects, told apart by class in getItemViewType.
     */
    private ArrayList<Object> homeArrays = new ArrayList<>();
    /**
     * Mark a child strip adapter: a set flag turns every wallpaper row into an item card and caps
     * the count at 7.
     */
    private boolean isPremium = false, isTrending = false;
    /**
     * Fragments for the feature pager; the same list object is handed to each FeatureHolder's
     * pager adapter and refilled in place on bind.
     */
    private ArrayList<Fragment> fragmentArrayList = new ArrayList<>();

    /**
     * Outer-screen constructor; both flags stay false, so wallpaper rows are typed by position.
     */
    public HomeAdapter(Context context, ArrayList<Object> homeArrays, FragmentManager fragmentManager) {
        this.context = context;
        this.homeArrays = homeArrays;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Child-strip constructor used by the strip rows, which always pass exactly one flag as true;
     * fragmentManager stays null.
     */
    public HomeAdapter(Context context, ArrayList<Object> homeArrays, boolean isPremium, boolean isTrending) {
        this.context = context;
        this.homeArrays = homeArrays;
        this.isPremium = isPremium;
        this.isTrending = isTrending;
    }

    @Override
    public int getItemViewType(int position) {
        // Status objects win over everything else, then the strip flags, then position. E.g. the
        // outer list [feature, premium, trending, ProgressObject] gives types 1, 2, 3, 7, while a
        // fourth WallpaperObject there would get -1.
        if (homeArrays.get(position) instanceof InternetObject)
            return INTERNET_VIEW;
        else if (homeArrays.get(position) instanceof ProgressObject)
            return PROGRESS_VIEW;
        else if (homeArrays.get(position) instanceof EmptyObject)
            return EMPTY_VIEW;
        else if (isPremium)
            return PREMIUM_ITEM_VIEW;
        else if (isTrending)
            return TRENDING_ITEM_VIEW;
        else if (position == 0)
            return FEATURE_VIEW;
        else if (position == 1)
            return PREMIUM_VIEW;
        else if (position == 2)
            return TRENDING_VIEW;
        else
            return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type -1 and any unlisted value fall through to the final return null.
        if (viewType != -1) {
            Utility.Logger("View Type", String.valueOf(viewType));
            if (viewType == FEATURE_VIEW) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feature_item_layout, parent, false);
                return new FeatureHolder(view);
            } else if (viewType == PREMIUM_VIEW) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.premium_item_layout, parent, false);
                return new PremiumHolder(view);
            } else if (viewType == TRENDING_VIEW) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_wallpaper_item_layout, parent, false);
                return new TrendingHolder(view);
            } else if (viewType == INTERNET_VIEW) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.no_internet_item_layout, parent, false);
                return new ConnectionHolder(view);
            } else if (viewType == PREMIUM_ITEM_VIEW) {
                View view = LayoutInflater.from(context).inflate(R.layout.premium_view_item_layout, parent, false);
                return new PremiumItemHolder(view);
            } else if (viewType == TRENDING_ITEM_VIEW) {
                // Trending cards reuse the premium card layout, and TrendingItemHolder looks up
                // the same view ids.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.premium_view_item_layout, parent, false);
                return new TrendingItemHolder(view);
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
        // A null holder, from an unmatched view type, gets nothing bound.
        if (holder == null) {
            return;
        } else if (holder instanceof FeatureHolder) {
            FeatureHolder featureHolder = (FeatureHolder) holder;
            // The row at position 0 carries the featured wallpapers inside its WallpaperObject.
            WallpaperObject featureObject = (WallpaperObject) homeArrays.get(position);
            ArrayList<WallpaperObject> featureArraylist = featureObject.getFeatureArraylist();
            // Cleared and refilled rather than replaced, because the pager adapter was given this
            // list object when the holder was made; notifyDataSetChanged then makes it pick up the
            // new fragments.
            fragmentArrayList.clear();
            for (int i = 0; i < featureArraylist.size(); i++) {
                fragmentArrayList.add(FeatureWallpaper.getFeaturedInstance(featureArraylist.get(i)));
            }
            featureHolder.featurePager.notifyDataSetChanged();
            // Runs after the pager is notified, linking the indicator to the pager again on every
            // bind.
            featureHolder.extensiblePageIndicator.initViewPager(featureHolder.viewPagerFeatured);
            // Clears the refresh flag once the fragments have been rebuilt.
            if (featureObject.isRefresh())
                featureObject.setRefresh(false);
        } else if (holder instanceof PremiumHolder) {
            PremiumHolder premiumHolder = (PremiumHolder) holder;
            WallpaperObject premiumObject = (WallpaperObject) homeArrays.get(position);
            // Copied into a new list, so the child adapter's rows are a separate list from the
            // WallpaperObject's own.
            ArrayList<Object> premiumArrayList = new ArrayList<>();
            premiumArrayList.addAll(premiumObject.getPremiumArrayList());
            // A new child adapter is built on every bind; isPremium makes each of its rows a
            // premium card and caps it at 7. Only selectPremium is wired, forwarding the child's
            // position to this outer adapter, and the other callbacks do nothing.
            premiumHolder.homeAdapter = new HomeAdapter(context, premiumArrayList, true, false) {
                @Override
                public void selectPremium(int position) {
                    HomeAdapter.this.selectPremium(position);
                }

                @Override
                public void onMorePremium() {
                }

                @Override
                public void onMoreTrending() {
                }

                @Override
                public void onTryAgain() {
                }

                @Override
                public void selectTrending(int position) {
                }
            };
            // Replaces whatever child adapter a recycled holder had before.
            premiumHolder.recyclerViewPremium.setAdapter(premiumHolder.homeAdapter);
            premiumHolder.morePremium.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Calls the outer adapter's callback, since this listener is created inside
                    // the outer adapter's bind.
                    onMorePremium();
                }
            });
        } else if (holder instanceof TrendingHolder) {
            TrendingHolder trendingHolder = (TrendingHolder) holder;
            WallpaperObject trendingObject = (WallpaperObject) homeArrays.get(position);
            ArrayList<Object> trendingArraylist = new ArrayList<>();
            trendingArraylist.addAll(trendingObject.getTrendingArrayList());
            // Same as the premium strip, with isTrending set and only selectTrending forwarded.
            trendingHolder.homeAdapter = new HomeAdapter(context, trendingArraylist, false, true) {
                @Override
                public void selectTrending(int position) {
                    HomeAdapter.this.selectTrending(position);
                }

                @Override
                public void onMorePremium() {
                }

                @Override
                public void onMoreTrending() {
                }

                @Override
                public void onTryAgain() {
                }

                @Override
                public void selectPremium(int position) {
                }
            };
            trendingHolder.recyclerViewTrending.setAdapter(trendingHolder.homeAdapter);
            trendingHolder.moreTrending.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onMoreTrending();
                }
            });
        } else if (holder instanceof PremiumItemHolder) {
            final PremiumItemHolder premiumItemHolder = (PremiumItemHolder) holder;
            WallpaperObject premiumObject = (WallpaperObject) homeArrays.get(position);
            premiumItemHolder.txtWallpaperName.setText(premiumObject.getTitle());
            // The image URL is the server prefix plus the object's image name; the placeholder
            // shows while loading and again if loading fails.
            Glide.with(context).load(Constant.ServerInformation.PICTURE_URL + premiumObject.getImage()).apply(new RequestOptions().placeholder(R.drawable.place_holder_image).error(R.drawable.place_holder_image)).into(premiumItemHolder.imageWallpaper);
            // The bound position is stored in the tag and read back on click, so a recycled holder
            // reports the position of its latest bind.
            premiumItemHolder.layoutWallpaper.setTag(position);
            Utility.Logger("Url", Constant.ServerInformation.PICTURE_URL + premiumObject.getImage());
            premiumItemHolder.layoutWallpaper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int selectedPosition = (int) premiumItemHolder.layoutWallpaper.getTag();
                    // Inside a child strip this position indexes the child's copied list, which
                    // keeps the order of the premium list it was copied from.
                    selectPremium(selectedPosition);
                }
            });
        } else if (holder instanceof TrendingItemHolder) {
            final TrendingItemHolder trendingItemHolder = (TrendingItemHolder) holder;
            WallpaperObject trendingObject = (WallpaperObject) homeArrays.get(position);
            trendingItemHolder.txtWallpaperName.setText(trendingObject.getTitle());
            Glide.with(context).load(Constant.ServerInformation.PICTURE_URL + trendingObject.getImage()).apply(new RequestOptions().placeholder(R.drawable.place_holder_image).error(R.drawable.place_holder_image)).into(trendingItemHolder.imageWallpaper);
            // Same tag scheme as the premium cards, with clicks going to selectTrending.
            trendingItemHolder.layoutWallpaper.setTag(position);
            trendingItemHolder.layoutWallpaper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int selectedPosition = (int) trendingItemHolder.layoutWallpaper.getTag();
                    selectTrending(selectedPosition);
                }
            });
        } else if (holder instanceof EmptyHolder) {
            EmptyHolder emptyHolder = (EmptyHolder) holder;
            // Empty and connection rows take their title and tagline from the status object at
            // that position.
            EmptyObject emptyObject = (EmptyObject) homeArrays.get(position);
            emptyHolder.txtTitle.setText(emptyObject.getTitle());
            emptyHolder.txtDescription.setText(emptyObject.getTagline());
        } else if (holder instanceof ConnectionHolder) {
            ConnectionHolder connectionHolder = (ConnectionHolder) holder;
            InternetObject connectionObject = (InternetObject) homeArrays.get(position);
            connectionHolder.txtTitle.setText(connectionObject.getTitle());
            connectionHolder.txtDescription.setText(connectionObject.getTagline());
            connectionHolder.txtCheckHistory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // What a retry does is left to the caller.
                    onTryAgain();
                }
            });
        } else if (holder instanceof ProgressHolder) {
            // Progress rows have nothing to bind
        }
    }

    public abstract void onTryAgain();

    public abstract void selectPremium(int position);

    public abstract void selectTrending(int position);

    public abstract void onMorePremium();

    public abstract void onMoreTrending();

    @Override
    public int getItemCount() {
        // Strip adapters show at most 7 rows: with 10 items, 10 - (10 - 7) = 7; with 4 items, 4;
        // with none, 0. The outer adapter shows every row.
        if (isPremium) {
            if (homeArrays.size() > 0 && homeArrays.size() <= 7)
                return homeArrays.size();
            else if (homeArrays.size() > 7)
                return homeArrays.size() - (homeArrays.size() - 7);
            else
                return 0;
        } else if (isTrending) {
            if (homeArrays.size() > 0 && homeArrays.size() <= 7)
                return homeArrays.size();
            else if (homeArrays.size() > 7)
                return homeArrays.size() - (homeArrays.size() - 7);
            else
                return 0;
        } else
            return homeArrays.size();
    }

    /**
     * Builds its pager adapter over the shared fragmentArrayList once per holder, so later binds
     * only refill that list.
     */
    protected class FeatureHolder extends RecyclerView.ViewHolder {
        private ViewPager viewPagerFeatured;
        private PagerAdapter featurePager;
        private ExtensiblePageIndicator extensiblePageIndicator;

        public FeatureHolder(View itemView) {
            super(itemView);
            viewPagerFeatured = (ViewPager) itemView.findViewById(R.id.view_pager_featured);
            featurePager = new PagerAdapter(fragmentManager, fragmentArrayList);
            viewPagerFeatured.setAdapter(featurePager);
            extensiblePageIndicator = (ExtensiblePageIndicator) itemView.findViewById(R.id.flexibleIndicator);
        }
    }

    protected class PremiumHolder extends RecyclerView.ViewHolder {
        private LinearLayout morePremium;
        private RecyclerView recyclerViewPremium;
        /**
         * Horizontal list for the premium strip.
         */
        private LinearLayoutManager categoriesManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        private HomeAdapter homeAdapter;

        public PremiumHolder(View itemView) {
            super(itemView);
            recyclerViewPremium = (RecyclerView) itemView.findViewById(R.id.recycler_view_premium);
            // The layout manager is set once here; the child adapter is attached on each bind.
            recyclerViewPremium.setLayoutManager(categoriesManager);
            morePremium = (LinearLayout) itemView.findViewById(R.id.layout_more);
        }
    }

    protected class TrendingHolder extends RecyclerView.ViewHolder {
        private LinearLayout moreTrending;
        private RecyclerView recyclerViewTrending;
        /**
         * Span count 1 with horizontal orientation lays the trending strip out as one scrolling
         * row.
         */
        private GridLayoutManager categoriesManager = new GridLayoutManager(context, 1, LinearLayoutManager.HORIZONTAL, false);
        private HomeAdapter homeAdapter;

        public TrendingHolder(View itemView) {
            super(itemView);
            recyclerViewTrending = (RecyclerView) itemView.findViewById(R.id.recycler_view_trending);
            recyclerViewTrending.setLayoutManager(categoriesManager);
            moreTrending = (LinearLayout) itemView.findViewById(R.id.layout_more);
        }
    }

    protected class TrendingItemHolder extends RecyclerView.ViewHolder {
        private UbuntuRegularTextview txtWallpaperName;
        private RoundedImageView imageWallpaper;
        private LinearLayout layoutWallpaper;

        public TrendingItemHolder(View itemView) {
            super(itemView);
            layoutWallpaper = (LinearLayout) itemView.findViewById(R.id.layout_wallpaper);
            imageWallpaper = (RoundedImageView) itemView.findViewById(R.id.image_wallpaper);
            txtWallpaperName = (UbuntuRegularTextview) itemView.findViewById(R.id.txt_wallpaper_name);
        }
    }

    protected class PremiumItemHolder extends RecyclerView.ViewHolder {
        private UbuntuRegularTextview txtWallpaperName;
        private RoundedImageView imageWallpaper;
        private LinearLayout layoutWallpaper;

        public PremiumItemHolder(View itemView) {
            super(itemView);
            layoutWallpaper = (LinearLayout) itemView.findViewById(R.id.layout_wallpaper);
            imageWallpaper = (RoundedImageView) itemView.findViewById(R.id.image_wallpaper);
            txtWallpaperName = (UbuntuRegularTextview) itemView.findViewById(R.id.txt_wallpaper_name);
        }
    }

    protected class ConnectionHolder extends RecyclerView.ViewHolder {
        private TextView txtTitle;
        private UbuntuRegularTextview txtDescription;
        /**
         * Clicking this text triggers onTryAgain, wired during bind.
         */
        private TextView txtCheckHistory;

        public ConnectionHolder(View itemView) {
            super(itemView);
            txtTitle = (TextView) itemView.findViewById(R.id.txt_title);
            txtDescription = (UbuntuRegularTextview) itemView.findViewById(R.id.txt_description);
            txtCheckHistory = (TextView) itemView.findViewById(R.id.txt_check_history);
        }
    }

    protected class ProgressHolder extends RecyclerView.ViewHolder {
        private final GeometricProgressView progressView;

        public ProgressHolder(View itemView) {
            super(itemView);
            progressView = (GeometricProgressView) itemView.findViewById(R.id.progressView);
        }
    }

    protected class EmptyHolder extends RecyclerView.ViewHolder {
        private final NeuroTextView txtTitle;
        private final UbuntuRegularTextview txtDescription;

        public EmptyHolder(View itemView) {
            super(itemView);
            txtTitle = (NeuroTextView) itemView.findViewById(R.id.txt_title);
            txtDescription = (UbuntuRegularTextview) itemView.findViewById(R.id.txt_description);
        }
    }
}
