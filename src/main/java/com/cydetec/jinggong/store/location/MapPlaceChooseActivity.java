/*
 * Runs a map screen for choosing a place. onCreate reads an optional address passed as JSON in the
 * "data" extra, builds the map and two lists, then gives the map and a starting coordinate to a
 * MapPlaceChoosePresenter. Public methods place markers, set the city label and replace either the
 * nearby-places list or the search suggestions. Typing in the search box asks the presenter for
 * suggestions, using the city label's text as the city. Tapping the city label opens
 * CityListActivity, whose result overwrites that label, and the map view's lifecycle is forwarded
 * from the activity's own.
 */
package com.cydetec.jinggong.store.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.core.util.Logger;
import com.cydetec.jinggong.store.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.ArrayList;
import java.util.List;

public class MapPlaceChooseActivity extends BaseActivity {
  protected final String TAG = getClass().getName();

  private TextView mCityTextView;
  private EditText mSearchEditText;
  private MapView mMapView;
  private RecyclerView mBottomRV;
  private RecyclerView mSearchResultRV;

  /**
   * Both icons are built once, at field initialisation, and each marker method recycles its
   * descriptor right after adding the overlay.
   */
  private BitmapDescriptor mMyLocationBitmapDesc = BitmapDescriptorFactory.fromResource(R.drawable.material_poi_current_location);
  private BitmapDescriptor mCurrentPointBitmapDesc = BitmapDescriptorFactory.fromResource(R.drawable.material_poi_annotation);

  /**
   * Kept so addOneLocMarker can remove the previous location marker before adding a new one, which
   * leaves at most one on the map.
   */
  private Marker mOneLocMarker;

  private MapPlaceChoosePresenter mPresenter;

  /**
   * Request code for the city picker; onActivityResult only acts when the result carries this
   * code.
   */
  public static final int REQCODE = 1;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_map_choose_place_main);

    String data = getIntent().getStringExtra("data");
    // The parsed address may be null, for example when the extra is missing, and that case is
    // handled below.
    ReceiverAddressBean item = JsonUtils2.getData(data, ReceiverAddressBean.class);

    // Must run before the presenter is built, because mMapView is only assigned inside initMapView
    // and getMap() is called on it next.
    initView();
    // With no address the presenter receives a null starting coordinate instead of one built from
    // the bean.
    LatLng latLng = item == null ? null : new LatLng(item.latitude, item.longitude);
    mPresenter = new MapPlaceChoosePresenter(this, mMapView.getMap(), latLng);
  }

  @Override
  public void onResume() {
    super.onResume();
    if (mMapView != null) {
      mMapView.onResume();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    if (mMapView != null) {
      mMapView.onPause();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (mPresenter != null) {
      mPresenter.destroy();
    }
    if (mMapView != null) {
      mMapView.onDestroy();
    }
  }

  private void initView() {
    mCityTextView = (TextView) findViewById(R.id.tv_city);
    mSearchEditText = (EditText) findViewById(R.id.search_edittext);
    mSearchEditText.addTextChangedListener(new SearchBarTextWatcher());

    final View searchResultContainer = findViewById(R.id.search_result_container);
    final View cancelView = findViewById(R.id.cancel);
    // Same view as mSearchEditText, since both use the same id; it is held in a final local so the
    // anonymous listeners below can capture it.
    final EditText editText = (EditText) findViewById(R.id.search_edittext);
    View locationView = findViewById(R.id.location);

    mCityTextView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // When the analytics bridge returns 1 the click is consumed and the picker is not opened;
        // the other click handlers follow the same rule.
        if(1 == AnalyticsEventsBridge.onViewClick(v, this)) {
          return;
        }
        startActivityForResult(new Intent(MapPlaceChooseActivity.this, CityListActivity.class), REQCODE);
      }
    });
    editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus only shows the cancel button and the results panel; onClickCancel is the
        // place that hides them again.
        if (hasFocus) {
          cancelView.setVisibility(View.VISIBLE);
          searchResultContainer.setVisibility(View.VISIBLE);
        }
      }
    });
    cancelView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if(1 == AnalyticsEventsBridge.onViewClick(view, this)) {
          return;
        }
        onClickCancel(view, searchResultContainer, cancelView, editText);
      }
    });
    locationView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if(1 == AnalyticsEventsBridge.onViewClick(view, this)) {
          return;
        }
        mPresenter.location();
      }
    });

    initMapView();
    initBottomRecyclerView();
    initSearchResultRecyclerView();
  }

  /**
   * Undoes the focus handler. Clearing the text fires afterTextChanged with an empty key, which
   * empties the suggestion list. The keyboard is hidden using the clicked view's window token, and
   * this step is skipped if no input manager is returned.
   */
  private void onClickCancel(View view, View searchResultContainer, View cancelView, final EditText searchEditText) {
    searchResultContainer.setVisibility(View.GONE);
    cancelView.setVisibility(View.GONE);
    searchEditText.clearFocus();
    searchEditText.setText("");

    InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null) {
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }

  private void initMapView() {
    mMapView = (MapView) findViewById(R.id.mapview);
    mMapView.showZoomControls(false);
  }

  private void initBottomRecyclerView() {
    mBottomRV = (RecyclerView) findViewById(R.id.poi_list);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    mBottomRV.setLayoutManager(layoutManager);
    RecyCommonAdapterType mAdapter = new RecyCommonAdapterType(null);
    // Rows of view type 1 are drawn by LocationSearchResultItemWrap; this list passes true, and
    // the search list below passes false.
    mAdapter.addViewObtains(1, new LocationSearchResultItemWrap(this, true));
    mBottomRV.setAdapter(mAdapter);
  }

  private void initSearchResultRecyclerView() {
    mSearchResultRV = (RecyclerView) findViewById(R.id.search_result_list);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    mSearchResultRV.setLayoutManager(layoutManager);
    RecyCommonAdapterType mAdapter = new RecyCommonAdapterType(null);
    mAdapter.addViewObtains(1, new LocationSearchResultItemWrap(this, false));
    mSearchResultRV.setAdapter(mAdapter);
  }

  /**
   * Turns the coordinate into a screen point and pins the marker there with fixedScreenPosition.
   * The 0.5,1 anchor puts the icon's bottom centre on that point. Its zIndex of 1 draws it above
   * the location marker, which uses 0. Any exception is logged, and no marker is added.
   */
  public void createCenterMarker(LatLng oneLatLng, BaiduMap map) {
    try {
      Point point = map.getProjection().toScreenLocation(oneLatLng);
      map.addOverlay(new MarkerOptions().position(oneLatLng)
              .icon(mCurrentPointBitmapDesc)
              .anchor(0.5f, 1f).flat(false)
              .zIndex(1)
              .fixedScreenPosition(point));
      mCurrentPointBitmapDesc.recycle();
    } catch (Exception e) {
      Logger.e(TAG, e.getMessage());
    }
  }

  /**
   * The location marker is anchored at its centre, so the icon sits directly over the coordinate.
   */
  public void addOneLocMarker(LatLng oneLatLng, BaiduMap map) {
    try {
      if (mOneLocMarker != null) {
        mOneLocMarker.remove();
      }
      MarkerOptions options = new MarkerOptions();
      options.position(oneLatLng)
              .anchor(0.5f, 0.5f)
              .icon(mMyLocationBitmapDesc)
              .zIndex(0);
      mOneLocMarker = (Marker) map.addOverlay(options);
      mMyLocationBitmapDesc.recycle();
    } catch (Exception e) {
      Logger.e(TAG, e.getMessage());
    }
  }

  public void replaceBottomeList(List<LocationSearchResultBean> list) {
    // If the list or a RecyCommonAdapterType adapter is not in place yet, the new data is silently
    // dropped; replaceSearchResultList behaves the same way.
    if (mBottomRV != null && mBottomRV.getAdapter() != null && mBottomRV.getAdapter() instanceof RecyCommonAdapterType) {
      ((RecyCommonAdapterType) mBottomRV.getAdapter()).replaceData(list);
    }
  }

  public void updateCity(String city) {
    mCityTextView.setText(city);
  }

  public void replaceSearchResultList(List<LocationSearchResultBean> list) {
    if (mSearchResultRV != null && mSearchResultRV.getAdapter() != null && mSearchResultRV.getAdapter() instanceof RecyCommonAdapterType) {
      ((RecyCommonAdapterType) mSearchResultRV.getAdapter()).replaceData(list);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REQCODE && resultCode == Activity.RESULT_OK && data != null) {
      // The chosen city comes from the "name" extra. A cancelled pick or a null intent leaves the
      // label unchanged.
      mCityTextView.setText(data.getStringExtra("name"));
    }
  }

  /**
   * Only afterTextChanged does any work; the other two callbacks are required by TextWatcher and
   * are left empty.
   */
  public class SearchBarTextWatcher implements TextWatcher {
    private SearchBarTextWatcher() {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
      String city = mCityTextView.getText().toString();
      String key = mSearchEditText.getText().toString();
      // Both values must be present. With city "Beijing" and an empty key, for example, the list
      // is cleared and no search runs; the same happens when the city label is blank.
      if (TextUtils.isEmpty(city) || TextUtils.isEmpty(key)) {
        replaceSearchResultList(new ArrayList<LocationSearchResultBean>());
        return;
      }
      mPresenter.searchSuggest(city, key);
    }
  }
}
