/*
 * Lists merchants for a city one page at a time, with pull-to-refresh, load-more, filter bars and
 * a city switch. queryParam carries the city, keyword and page number, and each change goes
 * through queryLeagues. Its "query_leaguelist" reply is parsed by deliverResult into leagueList,
 * the list that bindItem and onItemClick read. City changes and search keywords arrive as event
 * codes 1 and 8208 in handleEvent, which rebuild the area list, reset filters and query again. A
 * location fix triggers one district lookup per activity, and applyLocation may then offer to
 * switch to the located city.
 */
package com.wellebex.mobile.daxd.ui;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.area.AreaModel;
import com.wellebex.mobile.daxd.area.AreaPicker;
import com.wellebex.mobile.daxd.area.CityInfo;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.Dictionary;
import com.wellebex.mobile.daxd.bean.modle.League;
import com.wellebex.mobile.daxd.bean.modle.SelectModle;
import com.wellebex.mobile.daxd.bean.modle.SortModel;
import com.wellebex.mobile.daxd.bean.param.LeagueParam;
import com.wellebex.mobile.daxd.dialog.SelectPopupWindow;
import com.wellebex.mobile.daxd.presenter.LeagueHandler;
import com.wellebex.mobile.daxd.utils.AppInitializer;
import com.wellebex.mobile.daxd.utils.DialUtils;
import com.wellebex.mobile.daxd.utils.ImageOptions;
import com.wellebex.mobile.daxd.utils.InputUtils;
import com.wellebex.mobile.daxd.utils.LocationHelper;
import com.wellebex.mobile.daxd.widget.SelectBar;
import com.wellebex.yr.universal.library.adapter.BaseRecyclerAdapter;
import com.wellebex.yr.universal.library.adapter.ItemBinder;
import com.wellebex.yr.universal.library.adapter.RecyclerViewHolder;
import com.wellebex.yr.universal.library.d.CodedValue;
import com.wellebex.yr.universal.library.g.JsonUtils;
import com.wellebex.yr.universal.library.view.dialog.MessageDialog;
import com.wellebex.yr.universal.library.widget.HSLoadMoreRecyclerView;
import com.wellebex.yr.universal.library.widget.HSSwipeRefreshLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MerchantListActivity extends BaseActivity implements View.OnClickListener, LocationHelper.LocationCallback,
        BaseRecyclerAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, HSLoadMoreRecyclerView.OnLoadMoreListener, ItemBinder<League> {
    private BaseRecyclerAdapter<League> adapter;
    private HSLoadMoreRecyclerView listView;
    private HSSwipeRefreshLayout refreshLayout;
    private AreaPicker cityRepository;
    private SelectBar sortBar;
    SelectPopupWindow sortState;
    private SelectBar areaBar;
    SelectPopupWindow areaState;
    private SelectBar categoryBar;
    SelectPopupWindow cityState;
    private LeagueHandler presenter;
    private View cityButton;
    private View searchButton;
    TextView cityNameText;
    View filterPanel;
    /**
     * Holds the "DATA" extra; when it is non-empty, queryLeagues sends the product-scoped request
     * instead of the plain list request.
     */
    private String initialCity;
    /**
     * Its code goes into queryParam, and its area id keys the child-area lookup in loadCityAreas.
     */
    SortModel currentCity;
    private LocationHelper locationHelper;
    List<SelectModle> areaList;
    List<SelectModle> sortList =new ArrayList<>();
    /**
     * Replaced by each first-page or refresh reply and extended by each load-more reply.
     */
    private List<League> leagueList;
    LeagueParam queryParam;
    /**
     * Set in onLoadMore and cleared when that page arrives or fails, so showFailure rolls back the
     * page number only for a failed load-more.
     */
    private boolean loadingMore;
    List<SelectModle> categoryList=new ArrayList<>();
    /**
     * Set by the first accepted location fix so onLocation sends at most one district request
     * during the activity's life.
     */
    private boolean errorReported=false;
    private SelectBar.OnSelectBarCheckedListener filterListener=new MerchantFilterListener(this);

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_merchant_list;
    }

    @Override
    protected View getTitleBarView() {
        return refreshLayout;
    }

    @Override
    protected void initViews() {
        presenter=new LeagueHandler(context, this);
        refreshLayout.setOnRefreshListener(this);
        initList();
        locationHelper = new LocationHelper(context, this);
        listView.setOnLoadMoreListener(this);
        cityButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        // The reply lands in the "queryDictionary" branch of deliverResult, which fills
        // categoryList.
        presenter.sendRequest("queryDictionary", EventMode.EVENT_NOPROGRESS, helper.buildDictRequest("6030"));
        sortBar.setOnMineCheckedChangeListener(filterListener);
        areaBar.setOnMineCheckedChangeListener(filterListener);
        categoryBar.setOnMineCheckedChangeListener(filterListener);
        // The first list query uses the city that initList put into queryParam.
        queryLeagues(EventMode.EVENT_DATA_TARGET);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initViews2() {
        cityButton= findView(R.id.cityButton);
        searchButton= findView(R.id.searchButton);
        listView= findView(R.id.listView);
        sortBar=findView(R.id.sortBar);
        areaBar=findView(R.id.areaBar);
        categoryBar=findView(R.id.categoryBar);
        filterPanel= findView(R.id.filterPanel);
        cityNameText= findView(R.id.cityNameText);
        refreshLayout=findView(R.id.refreshLayout);
    }

    @Override
    protected void handleIntentExtras(Bundle extras) {
        initialCity=extras.getString("DATA");
    }

    /**
     * Fills sortList once with two options: default order with value "1" and trade count
     * descending with value "0". Later calls find the list non-empty and add nothing, so the
     * entries are never duplicated.
     */
    final void initSortOptions(){
        if(sortList.isEmpty()){
            SelectModle current=new SelectModle();
            current.setLable("默认排序");
            current.setRealValue("1");
            SelectModle reverse=new SelectModle();
            reverse.setLable("交易笔数降序");
            reverse.setRealValue("0");
            sortList.add(current);
            sortList.add(reverse);
        }
    }

    /**
     * Stores a located city and may offer to switch to it. It returns without saving anything for
     * an empty name, for a name cityRepository cannot match, or for a match with no area id. The
     * area id is saved under LOCATIONCITY_CODE and the code under LOCATIONCITY_ID, which is how
     * handleEvent reads them back into currentCity's code and area id.
     */
    final void applyLocation(String cityName){
        if(TextUtils.isEmpty(cityName))return;
        CityInfo cityInfo=cityRepository.getCityByName(cityName);
        if(cityInfo==null||TextUtils.isEmpty(cityInfo.getAreaId()))return;
        configPrefs.putString("LOCATIONCITY_CODE",cityInfo.getAreaId());
        configPrefs.putString("LOCATIONCITY_ID",cityInfo.getCode());
        configPrefs.putString("LOCATIONCITY_NAME",cityName);
        // The switch dialog appears only when the located area id differs from currentCity's code
        // and the "if_setaddress" flag is not set; the choice goes to LocationSelectListener with
        // the matched city and name.
        if(!TextUtils.equals(cityInfo.getAreaId(), currentCity.getCode())&&!userInfoPrefs.getBoolean("if_setaddress")){
            MessageDialog messageDialog=new MessageDialog("",context.getString(R.string.to_local_city,cityInfo.getName()),"取消","确定",context,new LocationSelectListener(this,cityInfo,cityName));
            messageDialog.show();
        }
    }

    /**
     * Chooses the starting city, prepares queryParam and the area list, and wires the adapter,
     * header and popups; it needs cityNameText and listView already bound by initViews2.
     */
    private void initList() {
        currentCity = new SortModel();
        queryParam=new LeagueParam();
        String cityName=userInfoPrefs.getString("locationcityname");
        // With no saved city name, the fixed defaults for 杭州市 are used; otherwise the three saved
        // user preferences are read together.
        if(TextUtils.isEmpty(cityName)){
            currentCity.setName("杭州市");
            currentCity.setAreaid("1002");
            currentCity.setCode("330100");
        }else {
            currentCity.setName(cityName);
            currentCity.setAreaid(userInfoPrefs.getString("locationcityid"));
            currentCity.setCode(userInfoPrefs.getString("locationcitycode"));
        }
        cityNameText.setText(currentCity.getName());
        queryParam.setCityArea(currentCity.getCode());
        // cityRepository is created before loadCityAreas, which reads child areas from it.
        cityRepository = new AreaPicker(context);
        loadCityAreas();
        adapter = new BaseRecyclerAdapter(R.layout.adapter_merchant_list, this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        listView.setLayoutManager(manager);
        adapter.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        listView.addHeaderView(View.inflate(context,R.layout.header_merchant_list,null));
        DialUtils.attachSwipeRefresh(listView,refreshLayout);
        cityState =new SelectPopupWindow(this);
        sortState =new SelectPopupWindow(this);
        areaState =new SelectPopupWindow(this);
    }

    /**
     * Rebuilds the area filter's list for currentCity. Index 0 is always the whole-city entry with
     * an empty code; area lists are rebuilt the same way whenever the city changes.
     */
    void loadCityAreas() {
        areaList = cityRepository.getChildAreas(currentCity.getAreaid());
        AreaModel areaModel = new AreaModel();
        areaModel.setCode("");
        areaModel.setName("全城");
        areaList.add(0, areaModel);
    }

    @Override
    public void bindItem(RecyclerViewHolder holder, int position, League league) {
        View view = holder.getItemView();
        ImageView icon = findViewIn(view, R.id.imageView);
        TextView nameText = findViewIn(view, R.id.nameText);
        TextView trackText = findViewIn(view, R.id.trackText);
        TextView addressText = findViewIn(view, R.id.addressText);
        SpannableStringBuilder stringBuilder=new SpannableStringBuilder(context.getString(R.string.track_txt,league.getTradeTimes()));
        // The span starts at offset 2 and covers as many characters as the trade count, so the
        // track_txt format must place the count right after a two-character prefix; with
        // tradeTimes "15" it colors characters 2 and 3.
        stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), 2, league.getTradeTimes().length()+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        trackText.setText(stringBuilder);
        nameText.setText(league.getUserName());
        addressText.setText(league.getBusinessAddress());
        // The image URL comes from leagueList at the bound position, with a default product
        // picture as placeholder.
        Glide.with(context).load(leagueList.get(position).getMainSmallImage()).apply(ImageOptions.placeholderOptions(R.mipmap.ic_product_default)).into(icon);
    }

    @Override
    protected void handleEvent(CodedValue event) {
        // Code 1 switches city: a non-null value is a chosen SortModel, while a null value means
        // the located city saved in configPrefs. Code 8208 carries a search keyword, and other
        // codes are ignored.
        switch (event.getCode()){
            case 1:
                if(event.getValue()!=null){
                    currentCity = (SortModel) event.getValue();
                    loadCityAreas();
                    cityNameText.setText(currentCity.getName());
                    resetFilters();
                    // setCityArea comes after resetFilters because resetFilters calls
                    // queryParam.clear().
                    queryParam.setCityArea(currentCity.getCode());
                    userInfoPrefs.putString("locationcityname", currentCity.getName());
                    userInfoPrefs.putString("locationcitycode", currentCity.getCode());
                    userInfoPrefs.putString("locationcityid", currentCity.getAreaid());
                }else {
                    String code=configPrefs.getString("LOCATIONCITY_CODE");
                    String cityName=configPrefs.getString("LOCATIONCITY_NAME");
                    // Returns without requerying when the located city name matches the current
                    // one.
                    if(TextUtils.equals(cityName,currentCity.getName()))return;
                    currentCity.setCode(code);
                    currentCity.setName(cityName);
                    currentCity.setAreaid(configPrefs.getString("LOCATIONCITY_ID"));
                    userInfoPrefs.putString("locationcityname", currentCity.getName());
                    userInfoPrefs.putString("locationcitycode", currentCity.getCode());
                    userInfoPrefs.putString("locationcityid", currentCity.getAreaid());
                    loadCityAreas();
                    cityNameText.setText(currentCity.getName());
                    resetFilters();
                    queryParam.setCityArea(currentCity.getCode());
                }
                queryLeagues(EventMode.EVENT_DATA_TARGET);
                break;
            case 8208:
                String keyword= (String) event.getValue();
                resetFilters();
                // The keyword is set after resetFilters so queryParam.clear() cannot erase it.
                queryParam.setUserName(keyword);
                queryLeagues(EventMode.EVENT_DATA_TARGET);
                break;
            default:
                break;
        }
    }

    /**
     * Clears the selections in all three popups and the query parameters; callers set the city or
     * keyword again afterwards.
     */
    private void resetFilters() {
        cityState.clearSelection();
        sortState.clearSelection();
        areaState.clearSelection();
        queryParam.clear();
    }

    /**
     * 查询商户列表
     * */
    public void queryLeagues(EventMode mode) {
        // The "query_leaguelist" reference ties the reply to deliverResult and a failure to
        // showFailure; mode tells deliverResult whether to append.
        if(TextUtils.isEmpty(initialCity)){
            presenter.sendRequest("query_leaguelist",mode,helper.buildLeagueListRequest(queryParam));
        }else {
            presenter.sendRequest("query_leaguelist",mode,helper.buildLeagueProductRequest(initialCity,queryParam));
        }
    }

    @Override
    public void showFailure(String reference, String message) {
        refreshLayout.setRefreshing(false);
        listView.finishLoadMore();
        // Example: a failed request for page 3 sets the page to 2, while a failure on page 1 keeps
        // it at 1 because of the Math.max floor.
        if (loadingMore && "query_leaguelist".equals(reference)) {
            loadingMore = false;
            // Step the page number back to the last page that was loaded.
            queryParam.setPage(Math.max(1, queryParam.getPage() - 1));
        }
    }

    @Override
    public <T> void deliverResult(String reference, EventMode mode, T result) {
        if ("query_leaguelist".equals(reference)) {
            refreshLayout.setRefreshing(false);
            if(mode== EventMode.EVENT_LOAD_MORE_DATA){
                loadingMore = false;
                listView.finishLoadMore();
            }
            // currentPageNo and indexes are read as the current and total page counts; a missing
            // or non-numeric value parses to 0.
            String currentPage=JsonUtils.getStringField(result,"currentPageNo");
            String totalPage=JsonUtils.getStringField(result,"indexes");
            int current=InputUtils.parseIntOrDefault(currentPage,0);
            int total=InputUtils.parseIntOrDefault(totalPage,0);
            // A zero in either count shows the empty page with a tap-to-reload listener and
            // returns before leagueList or the adapter change.
            if(current==0||total==0){
                listView.setLoadMoreEnabled(false);
                showErrorPage(R.mipmap.ic_no_data, "没有数据~", new MerchantListRefreshClickListener(this));
                return;
            }else {
                // Load-more stays on only while pages remain: page 2 of 3 enables it, and page 3
                // of 3 disables it.
                if (current >= total) {
                    listView.setLoadMoreEnabled(false);
                } else {
                    listView.setLoadMoreEnabled(true);
                }
            }
            String array=JsonUtils.getStringField(result,"items");
            Gson gson = new Gson();
            // The "items" field is parsed with Gson using the element type supplied by
            // LeagueListTypeToken.
            Type jsonType = new LeagueListTypeToken(this).getType();
            List<League> list = gson.fromJson(array, jsonType);
            // Only load-more replies append; refresh and first-load replies replace the list.
            if(mode== EventMode.EVENT_LOAD_MORE_DATA){
                leagueList.addAll(list);
                adapter.setData(leagueList);
            }else {
                leagueList = list;
                adapter.setData(list);
            }
        }else if("queryDictionary".equals(reference)){
            // Each dictionary reply is appended, then an all-categories entry with value "-1" is
            // put at index 0.
            categoryList.addAll((Collection<? extends SelectModle>) result);
            Dictionary all=new Dictionary();
            all.setDictPrompt("全部分类");
            all.setValue("-1");
            categoryList.add(0,all);
        }
    }

    @Override
    public void onLocation(String address, String provinceCn) {
        // Only the first fix whose address is not "-200" is used; the flag is set before the
        // request, so later fixes are ignored even if this one fails.
        if(!errorReported&&!TextUtils.equals(address,"-200")){
            errorReported=true;
            MerchantDistrictListener listener = new MerchantDistrictListener(this);
            // query_login_district is formatted with the address and province into a GET URL; the
            // cached request goes on the app-wide Volley queue, and MerchantDistrictListener and
            // MerchantListErrorListener take the outcome.
            String url=context.getString(R.string.query_login_district,address,provinceCn);
            StringRequest getRequest=new StringRequest(Request.Method.GET,url ,listener,new MerchantListErrorListener(this));
            getRequest.setShouldCache(true);
            AppInitializer.getInstance().getRequestQueue().add(getRequest);
        }
    }

    @Override
    public void onItemClick(int position) {
        Bundle bundle=new Bundle();
        // The chosen League goes under "OBJ", the key that
        // MerchantDetailActivity.handleIntentExtras reads.
        bundle.putSerializable("OBJ",leagueList.get(position));
        openActivityWithExtras(MerchantDetailActivity.class,bundle);
    }

    @Override
    public void onLoadMore() {
        // loadingMore is set before the page advances, so a failure can step the page back in
        // showFailure.
        loadingMore = true;
        queryParam.nextPage();
        queryLeagues(EventMode.EVENT_LOAD_MORE_DATA);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.cityButton:
                Bundle bundle=new Bundle();
                // The current city name is passed as "DATA" to the city picker.
                bundle.putString("DATA",currentCity.getName());
                openActivityWithExtras(CityChoseActivity.class,bundle);
                break;
            case R.id.searchButton:
                openActivity(SearchActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if(locationHelper!=null){
            // Location updates are stopped before the base class tears down.
            locationHelper.stopLocation();
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // The page counter is cleared so the refresh reply replaces the list, starting again from
        // the first page.
        queryParam.clearPages();
        queryLeagues(EventMode.EVENT_REFRESH_DATA);
    }
}
