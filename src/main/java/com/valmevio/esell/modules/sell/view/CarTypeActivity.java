/*
 * Lets the user pick a car in three steps: manufacturer, then series, then model. A presenter
 * attached in init loads each level and calls back bindManufacturers, bindSeries or bindModels,
 * which fill the matching list. Each tap feeds the next load by code: a manufacturer tap loads its
 * series, and a series child tap loads its models. A model tap puts all three names on the
 * launching intent and finishes. A side letter bar jumps the manufacturer list by pinyin initial.
 */
package com.valmevio.esell.modules.sell.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valmevio.esell.R;
import com.valmevio.esell.base.BaseActivity;
import com.valmevio.esell.configs.Constants;
import com.valmevio.esell.modules.sell.adapter.MauAdapter;
import com.valmevio.esell.modules.sell.adapter.ModlesAdapter;
import com.valmevio.esell.modules.sell.adapter.SeriesAdapter;
import com.valmevio.esell.modules.sell.entity.ManuFacturerSeriesInfo;
import com.valmevio.esell.modules.sell.entity.ManufacturerInfo;
import com.valmevio.esell.modules.sell.entity.ModelInfo;
import com.valmevio.esell.modules.sell.presenter.CarTypePresenter;
import com.valmevio.esell.modules.sell.presenter.CarTypePresenterImpl;
import com.valmevio.esell.utils.DialogHelper;
import com.valmevio.esell.utils.StringUtils;
import com.valmevio.esell.view.RightCharacterListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择品牌类型
 */
public class CarTypeActivity extends BaseActivity implements CarTypeView, AdapterView.OnItemClickListener,
        ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {

    @Bind(R.id.list_manufacturers)
    ListView mListManufacturers;
    @Bind(R.id.rightCharacterListView)
    RightCharacterListView mRightCharacterListView;
    @Bind(R.id.list_series)
    ExpandableListView mListSeries;
    @Bind(R.id.list_model)
    ListView mListModel;

    private Intent intent;
    private List<ManufacturerInfo> mManufacturerInfos;
    private MauAdapter mMauAdapter;
    private SeriesAdapter mSeriesAdapter;
    private ModlesAdapter mModlesAdapter;
    /**
     * Parallel to mMauStr: index i holds the shown name here and its pinyin key there, so both
     * lists must grow together.
     */
    private List<String> mMauListdata = new ArrayList<>();
    private List<String> mMauStr = new ArrayList<>();
    /**
     * Public and static, so the last tapped manufacturer row is shared beyond this instance and
     * keeps its value after the activity finishes.
     */
    public static int cur_pos = -1;
    private CarTypePresenter mPresenter;
    private String mManufacturerStr;
    private List<ManuFacturerSeriesInfo> mSeriesInfos;
    private String mSeriesStr;
    private List<ModelInfo> mModelInfos;
    private String mModlesStr;
    private String[] mSpellList = new String[]{};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTabTitle(R.string.title_car_type);
        // Hides the group arrows. Because onGroupClick consumes taps, series groups stay open and
        // only their children respond.
        mListSeries.setGroupIndicator(null);
        mListSeries.setOnChildClickListener(this);
        mListSeries.setOnGroupClickListener(this);
        setLeftButton(R.drawable.ic_back);
        init();
    }

    private void init() {
        intent = getIntent();
        mPresenter = new CarTypePresenterImpl(this);
        mPresenter.attachView(this);
        mPresenter.loadManufacturers();
    }

    @OnClick(R.id.title_left_btn)
    public void back(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DialogHelper.destroyDialog();
        mPresenter.detachView();
    }

    @Override
    public void bindManufacturers(List<ManufacturerInfo> manufacturerInfos) {
        mManufacturerInfos = manufacturerInfos;
        setManufacturers(manufacturerInfos);
    }

    @Override
    public void bindSeries(List<ManuFacturerSeriesInfo> seriesInfos) {
        setSeries(seriesInfos);
    }

    @Override
    public void bindModels(List<ModelInfo> modelInfos) {
        setModels(modelInfos);
    }

    @Override
    public void showProgress() {
        DialogHelper.showLoading(this, View.VISIBLE);
    }

    @Override
    public void dismissProgress() {
        DialogHelper.showLoading(this, View.GONE);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_cartype_layout;
    }

    /**
     * Builds a pinyin key for each manufacturer name, then the letter-bar initials, then wires the
     * letter bar and the list. Names and keys are appended without clearing, so each call adds to
     * what earlier calls left.
     */
    private void setManufacturers(List<ManufacturerInfo> manufacturerInfos) {
        int size = manufacturerInfos.size();

        List<String> listSpell = new ArrayList<>();
        List<String> upperListSpell = new ArrayList<>();

        for (int i = 0; i < size; i++) {
            ManufacturerInfo manufacturerInfo = manufacturerInfos.get(i);
            mMauListdata.add(manufacturerInfo.getName());
        }

        for (int i = 0; i < mMauListdata.size(); i++) {
            String s = mMauListdata.get(i);
            // When a name starts with 长 or 重, replace swaps every occurrence of that character for
            // 出 or 充, changing the pinyin the key and its initial come from.
            if (s.startsWith("长")) {
                s = s.replace("长", "出");
            }
            if (s.startsWith("重")) {
                s = s.replace("重", "充");
            }
            // Only the part before the first "·" is converted; a name without one is converted
            // whole.
            s = StringUtils.converterToPinYin(s.split("·")[0]);
            mMauStr.add(s);
            // Collects each key's first character once, in the order first seen: keys aodi, baoma,
            // benchi give a, b.
            if (!listSpell.contains(s.substring(0, 1))) {
                listSpell.add(s.substring(0, 1));
            }
        }

        for (int i = 0; i < listSpell.size(); i++) {
            String spell = listSpell.get(i);
            upperListSpell.add(spell.toUpperCase());
        }

        // toArray reuses the zero-length mSpellList only when there are no initials; otherwise it
        // returns a new array sized to them.
        mSpellList = upperListSpell.toArray(mSpellList);

        mRightCharacterListView.setLetters(mSpellList);
        mRightCharacterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());

        mMauAdapter = new MauAdapter(this, mMauStr, mMauListdata);
        mListManufacturers.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mListManufacturers.setOnItemClickListener(this);
        mListManufacturers.setAdapter(mMauAdapter);
    }

    /**
     * Shows the series list and hides any model list left from an earlier series pick. It then
     * expands every group so all series show at once.
     */
    private void setSeries(List<ManuFacturerSeriesInfo> seriesInfos) {
        mSeriesInfos = seriesInfos;
        mListSeries.setVisibility(View.VISIBLE);
        mListModel.setVisibility(View.GONE);

        mSeriesAdapter = new SeriesAdapter(seriesInfos, this);
        mListSeries.setAdapter(mSeriesAdapter);

        for (int i = 0; i < seriesInfos.size(); i++) {
            mListSeries.expandGroup(i);
        }
        mListSeries.setOnChildClickListener(this);
    }

    /**
     * Shows the model list without hiding the series list; model taps go through onItemClick like
     * manufacturer taps.
     */
    private void setModels(List<ModelInfo> modelInfos) {
        mModelInfos = modelInfos;
        mListModel.setVisibility(View.VISIBLE);
        mModlesAdapter = new ModlesAdapter(modelInfos, this);
        mListModel.setAdapter(mModlesAdapter);
        mListModel.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // One listener serves both plain lists, so the parent's view id picks the handler; taps
        // from any other list are ignored.
        switch (parent.getId()) {
            case R.id.list_manufacturers:
                onMauAdapterClick(position);
                break;
            case R.id.list_model:
                onModlesAdapterClick(position);
                break;
        }
    }

    /**
     * Records the row in cur_pos and redraws the manufacturer rows, then loads that manufacturer's
     * series by code and keeps the name for the result. Before bindManufacturers has run, only
     * cur_pos and the redraw happen.
     */
    private void onMauAdapterClick(int position) {
        cur_pos = position;
        mMauAdapter.notifyDataSetChanged();
        if (mManufacturerInfos != null) {
            mManufacturerStr = mManufacturerInfos.get(position).getName();
            mPresenter.loadSeries(mManufacturerInfos.get(position).getCode());
        }
    }

    /**
     * groupPosition picks a ManuFacturerSeriesInfo and childPosition picks an entry in its
     * getManufactureNameList. That entry's name is kept for the result, and its code loads the
     * models.
     */
    private void onSeriesAdapterClick(int groupPosition, int childPosition) {
        if (mSeriesInfos != null) {
            mSeriesStr = mSeriesInfos.get(groupPosition).getManufactureNameList().get(childPosition)
                    .getName();
            mPresenter.loadModel(mSeriesInfos.get(groupPosition).getManufactureNameList()
                    .get(childPosition).getCode());
        }
    }

    /**
     * Returns the three chosen names with CAR_TYPE_RESULT_CODE on the launching intent, so extras
     * it already carried go back as well. The manufacturer and series names come from the earlier
     * taps.
     */
    private void onModlesAdapterClick(int position) {
        mModlesStr = mModelInfos.get(position).getName();
        intent.putExtra(Constants.EXTRA_MANUFACTURER_STR, mManufacturerStr);
        intent.putExtra(Constants.EXTRA_SERIES_STR, mSeriesStr);
        intent.putExtra(Constants.EXTRA_MODLES_STR, mModlesStr);
        setResult(Constants.CAR_TYPE_RESULT_CODE, intent);
        finish();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long
            id) {
        onSeriesAdapterClick(groupPosition, childPosition);
        // Returning false leaves the tap unconsumed for the list's default child-click handling.
        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true consumes group taps, so the list never collapses or expands a group
        // itself.
        return true;
    }

    public class LetterListViewListener implements RightCharacterListView.OnTouchingLetterChangedListener {
        @Override
        public void onTouchingLetterChanged(String s) {
            int n = 0;
            // Adds 32 to the touched letter's character2ASCII value before comparing. With ASCII
            // codes that turns "C" into "c", so keys aodi, aiqi, baoma, changan give n = 3.
            for (int i = 0; i < mMauStr.size(); i++) {
                // For "a" each pass resets n to zero, so the list goes to the top.
                if ("a".equals(s)) {
                    n = 0;
                } else if (StringUtils.character2ASCII(mMauStr.get(i).substring(0, 1))
                        < StringUtils.character2ASCII(s) + 32) {
                    n++;
                }
            }
            // n is the row of the letter's first entry. With no entry before it the list goes to
            // the top.
            if (n != 0) {
                mListManufacturers.setSelection(n);

            } else {
                mListManufacturers.setSelection(0);
            }
        }
    }
}
