/*
 * Shows one category's wallpapers in a four-column grid, driven by the CategoryObject in the
 * fragment's arguments. After the view is created, it reads that object, builds the grid and
 * adapter over objectArrayList, and sends a CATEGORY_WALLPAPERS request through Management. This
 * fragment is both the connection callback and the internet callback. Each outcome replaces the
 * list's contents: wallpapers on success, one EmptyObject row on error, one InternetObject row on
 * connection failure. While a retry or pull-to-refresh request is pending, the list holds one
 * ProgressObject row.
 */
package com.albelio.of.bts.FragmentUtil;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albelio.of.bts.ActivityUtil.WallpaperViewer;
import com.albelio.of.bts.AdapterUtil.CategoryAdapter;
import com.albelio.of.bts.ConstantUtil.Constant;
import com.albelio.of.bts.InterfaceUtil.ConnectionCallback;
import com.albelio.of.bts.InterfaceUtil.InternetCallback;
import com.albelio.of.bts.ManagementUtil.Management;
import com.albelio.of.bts.ObjectUtil.CategoryObject;
import com.albelio.of.bts.ObjectUtil.EmptyObject;
import com.albelio.of.bts.ObjectUtil.InternetObject;
import com.albelio.of.bts.ObjectUtil.ProgressObject;
import com.albelio.of.bts.ObjectUtil.RequestObject;
import com.albelio.of.bts.ObjectUtil.WallpaperObject;
import com.albelio.of.bts.R;
import com.albelio.of.bts.Utility.Utility;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Category extends Fragment implements View.OnClickListener,ConnectionCallback,InternetCallback, SwipeRefreshLayout.OnRefreshListener{
    private ImageView imageBack ;
    private GridLayoutManager gridLayoutManager ;
    private RecyclerView recyclerViewCategory ;
    private CategoryAdapter categoryAdapter ;
    private Management management ;
    private CategoryObject categoryObject ;
    private TextView txtMenu ;
    /**
     * Stores the CategoryObject as a Parcelable under CATEGORY_WALLPAPER, the key getIntentData
     * reads back. A Category built with the bare constructor has no arguments, so getIntentData
     * fails on it.
     */
    public static Fragment getCategoryInstance(CategoryObject categoryObject){
        Bundle args = new Bundle() ;
        args.putParcelable(Constant.IntentKey.CATEGORY_WALLPAPER,categoryObject);
        Fragment fragment=new Category() ;
        fragment.setArguments(args);
        return fragment ;
    }
    private SwipeRefreshLayout swipeRefreshLayout ;
    /**
     * One list is shared by the adapter and the span lookup, and each callback clears it, refills
     * it and then notifies the adapter.
     */
    private ArrayList<Object> objectArrayList=new ArrayList<>() ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_category,null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initUI, because initUI sends the request and getJson reads
        // categoryObject.
        getIntentData();
        initUI(view);
    }

    private void getIntentData()
    {
        categoryObject=getArguments().getParcelable(Constant.IntentKey.CATEGORY_WALLPAPER);
    }

    private void initUI(View view) {

        management=new Management(getActivity()) ;

        swipeRefreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.swipe_container);
        gridLayoutManager=new GridLayoutManager(getActivity(),4,GridLayoutManager.VERTICAL,false) ;
        // Status rows (EmptyObject, InternetObject, ProgressObject) take all 4 spans, so each
        // fills a row alone. Each wallpaper takes 1 span; for example, 10 wallpapers lay out as
        // rows of 4, 4 and 2.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (objectArrayList.get(position) instanceof  EmptyObject){
                    return 4 ;

                }else if (objectArrayList.get(position) instanceof InternetObject){
                    return 4 ;
                }else if (objectArrayList.get(position) instanceof ProgressObject){
                    return 4 ;
                }else {
                    return 1 ;
                }
            }
        });
        recyclerViewCategory=(RecyclerView)view.findViewById(R.id.recycler_view_category) ;
        recyclerViewCategory.setHasFixedSize(true);
        recyclerViewCategory.setLayoutManager(gridLayoutManager);
        categoryAdapter=new CategoryAdapter(getActivity(),objectArrayList) {
            @Override
            public void onTryAgain() {
                // Swaps the status row for a single progress row before resending, so the grid
                // shows a spinner while the request runs.
                objectArrayList.clear();
                objectArrayList.add(new ProgressObject());
                categoryAdapter.notifyDataSetChanged();
                sendServerRequest();

            }

            @Override
            public void selectWallpaper(int position) {
                WallpaperObject wallpaperObject=(WallpaperObject)objectArrayList.get(position);
                startNewActivity(WallpaperViewer.class,Constant.IntentKey.WALLPAPER,wallpaperObject);
            }

            @Override
            public void deleteWallpaper(int position) {

            }
        };
        recyclerViewCategory.setAdapter(categoryAdapter);

        // The list is still empty here, so no progress row shows during this first load.
        sendServerRequest();



        swipeRefreshLayout.setOnRefreshListener(this);

    }


    private void sendServerRequest()
    {
        // Passes this fragment as the InternetCallback, whose onInternetFailure shows the
        // no-internet row.
        management.sendServerRequest(new RequestObject(Constant.OPERATION.CATEGORY_WALLPAPERS,false,getJson(),Category.this,this));
    }

    public String getJson(){
        JSONObject jsonObject=new JSONObject() ;
        try {
            jsonObject.accumulate("functionality","category") ;
            // Sends the category title that BaseFragment stored as the request type, giving
            // {"functionality":"category","wallpaper_title":<title>}.
            jsonObject.accumulate("wallpaper_title",categoryObject.getRequestType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String sendJson=jsonObject.toString() ;
        Utility.Logger("JSON",sendJson);
        return sendJson ;
    }


    @Override
    public void onClick(View v) {

    }

    private void startNewActivity(Class targetClass, String key, Parcelable parcelable){
        Intent intent=new Intent(getActivity(),targetClass) ;
        intent.putExtra(key,parcelable);
        startActivity(intent);
    }

    @Override
    public void onSuccess(Object object) {
        // A null reply changes nothing, so a pull-to-refresh spinner or progress row stays in
        // place.
        if (object != null){
            if (swipeRefreshLayout.isRefreshing())
            {
                swipeRefreshLayout.setRefreshing(false);
            }
            // Clearing first removes the progress or status row. If the reply holds no wallpapers,
            // the grid is left blank rather than showing an EmptyObject row.
            objectArrayList.clear();
            WallpaperObject wallpaperObject=(WallpaperObject)object ;
            for (int i=0 ; i< wallpaperObject.getCategoryArraylist().size() ; i++){
                objectArrayList.add(wallpaperObject.getCategoryArraylist().get(i));
            }
            categoryAdapter.notifyDataSetChanged();
            Utility.Logger("Size", String.valueOf(objectArrayList.size()));
        }
    }

    @Override
    public void onError(String errorMessage) {
        if (swipeRefreshLayout.isRefreshing()){
            swipeRefreshLayout.setRefreshing(false);
        }
        objectArrayList.clear();
        // The row's text comes from string resources; errorMessage is not shown.
        objectArrayList.add(new EmptyObject().setTitle(Utility.getStringFromRes(getActivity(),R.string.no_wallpaper_available)).setTagline(Utility.getStringFromRes(getActivity(),R.string.no_wallpaper_tagline)));
        categoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onInternetFailure() {
        if (swipeRefreshLayout.isRefreshing()){
            swipeRefreshLayout.setRefreshing(false);
        }
        objectArrayList.clear();
        // Replaces everything with one full-width InternetObject row, whose try-again action leads
        // to onTryAgain.
        objectArrayList.add(new InternetObject(Utility.getStringFromRes(getActivity(),R.string.no_internet),Utility.getStringFromRes(getActivity(),R.string.no_internet_description)));
        categoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Follows the same steps as onTryAgain. The first onError or onInternetFailure, or a
        // non-null onSuccess, stops the swipe spinner.
        objectArrayList.clear();
        objectArrayList.add(new ProgressObject());
        categoryAdapter.notifyDataSetChanged();
        sendServerRequest();
    }
}
