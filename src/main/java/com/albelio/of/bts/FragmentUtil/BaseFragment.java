/*
 * Hosts a swipeable pager whose tabs come from the server's category list. Once the view exists,
 * initUI attaches a HomePagerAdapter over tabObject, links the tab layout, and asks Management for
 * all categories. onSuccess appends a fixed Home tab and then one Category tab per returned
 * category. It then notifies the adapter and gives each tab a custom coloured label. An error only
 * shows a toast.
 */
package com.albelio.of.bts.FragmentUtil;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.kekstudio.dachshundtablayout.DachshundTabLayout;
import com.albelio.of.bts.AdapterUtil.HomePagerAdapter;
import com.albelio.of.bts.ConstantUtil.Constant;
import com.albelio.of.bts.InterfaceUtil.ConnectionCallback;
import com.albelio.of.bts.ManagementUtil.Management;
import com.albelio.of.bts.ObjectUtil.CategoryObject;
import com.albelio.of.bts.ObjectUtil.PagerTabObject;
import com.albelio.of.bts.ObjectUtil.RequestObject;
import com.albelio.of.bts.ObjectUtil.WallpaperObject;
import com.albelio.of.bts.R;
import com.albelio.of.bts.Utility.Utility;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseFragment extends Fragment implements ConnectionCallback {
    private DachshundTabLayout tabLayout ;
    private ViewPager viewPagerBase ;
    private ArrayList<Fragment> fragmentArrayList=new ArrayList<>();
    /**
     * Handed to HomePagerAdapter when the adapter is created; onSuccess appends to this list and
     * then notifies the adapter.
     */
    private ArrayList<PagerTabObject> tabObject=new ArrayList<>();
    private HomePagerAdapter pagerAdapter ;
    private Management management ;

    private TextView txtMenu ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_base_fragment,null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI(view);
    }

    private void initUI(View view) {
        txtMenu=(TextView)view.findViewById(R.id.txt_menu) ;
        txtMenu.setText(Utility.getStringFromRes(getActivity(),R.string.app_name));
        management=new Management(getActivity()) ;
        viewPagerBase=(ViewPager)view.findViewById(R.id.view_pager_base) ;
        pagerAdapter=new HomePagerAdapter(getChildFragmentManager(),tabObject) ;
        viewPagerBase.setAdapter(pagerAdapter);

        tabLayout=(DachshundTabLayout)view.findViewById(R.id.tab_layout) ;
        // The pager has no pages yet, so tabs appear only after onSuccess notifies the adapter.
        tabLayout.setupWithViewPager(viewPagerBase);

        sendServerRequest();
    }

    private void sendServerRequest()
    {
        // The last argument is null, whereas Category passes itself as InternetCallback there, so
        // this request supplies no InternetCallback.
        management.sendServerRequest(new RequestObject(Constant.OPERATION.CATEGORY,true,getJson(),BaseFragment.this,null));
    }

    public String getJson(){
        JSONObject jsonObject=new JSONObject() ;
        try {
            // Produces {"functionality":"all_categories"}; on a fresh object, accumulate simply
            // sets the key.
            jsonObject.accumulate("functionality","all_categories") ;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String sendJson=jsonObject.toString() ;
        Utility.Logger("JSON",sendJson);
        return sendJson ;
    }

    @Override
    public void onSuccess(Object object) {
        // A null response leaves the pager with no tabs and shows no message. A reply that
        // arrives after this fragment was replaced, as when the device is turned, is dropped.
        if (object != null && isAdded()){
            // Home is added first, so tab 0 is Home and category i sits at index i+1. For example,
            // 3 categories give 4 tabs. Entries are appended to whatever tabObject already holds.
            tabObject.add(new PagerTabObject().setTitle(Constant.ImportantMessages.HOME).setFragment(Home.getHomeInstance(new CategoryObject().setRequestType(Constant.ImportantMessages.HOME))));
            // The response for CATEGORY must be a WallpaperObject, or this cast throws
            // ClassCastException.
            WallpaperObject responseObject=(WallpaperObject)object ;
            for (int i=0 ; i < responseObject.getAllCategoriesArraylist().size() ; i++){
                WallpaperObject wallpaperObject=responseObject.getAllCategoriesArraylist().get(i) ;
                tabObject.add(new PagerTabObject().setTitle(wallpaperObject.getTitle()).setFragment(Category.getCategoryInstance(new CategoryObject().setRequestType(wallpaperObject.getTitle()))));
            }
            pagerAdapter.notifyDataSetChanged();
            // Runs after the adapter notification has rebuilt the tabs. It indexes tabObject with
            // the same i, so this relies on exactly one tab per tabObject entry.
            for(int i=0; i < tabLayout.getTabCount() ; i++){
                // Inflated with no parent, so the layout's root is returned and must itself be a
                // TextView for the cast to succeed.
                TextView textView=(TextView)LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab_item_layout,null) ;
                textView.setTextColor(Utility.getColourFromRes(getActivity(),R.color.colorPrimaryDark));
                textView.setText(Utility.capitalize(tabObject.get(i).getTitle()));
                tabLayout.getTabAt(i).setCustomView(textView) ;
            }

        }
    }

    @Override
    public void onError(String errorMessage) {
        Utility.Toaster(getActivity(),errorMessage,Toast.LENGTH_SHORT);
    }
}
