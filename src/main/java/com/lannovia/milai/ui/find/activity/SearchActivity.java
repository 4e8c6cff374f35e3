/*
 * Runs a search screen with two states: ll1 shows search history and hot labels, and ll2 shows
 * tabbed results. A term can come from the search button, a history chip or a hot label. Each of
 * these goes through setSearch. setSearch moves the term to the front of the history, caps the
 * history at ten, saves it through SpUtil under "search", switches to ll2, hands the term to the
 * kit and cheats fragments and requests per-tab counts. Two listeners on tabSearch split the tab
 * work: one swaps the visible fragment and the other restyles the tab labels. Back, from the
 * button or the key, leaves results for history before it leaves the activity.
 */
package com.lannovia.milai.ui.find.activity;

import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lannovia.milai.R;
import com.lannovia.milai.app.MyApplication;
import com.lannovia.milai.base.BaseActivity;
import com.lannovia.milai.model.bean.search.SearchLabelBean;
import com.lannovia.milai.model.bean.search.SearchNumBean;
import com.lannovia.milai.presenter.find.SearchLabelPresenter;
import com.lannovia.milai.presenter.find.SearchNumPresenter;
import com.lannovia.milai.ui.find.fragment.search.SearchCheatsFragment;
import com.lannovia.milai.ui.find.fragment.search.SearchExperienceFragment;
import com.lannovia.milai.ui.find.fragment.search.SearchKitFragment;
import com.lannovia.milai.ui.find.fragment.search.SearchTopicFragment;
import com.lannovia.milai.utils.SpUtil;
import com.lannovia.milai.utils.ToastUtil;
import com.lannovia.milai.view.IDetailView;
import com.lannovia.milai.view.ISimpleListView;
import com.zhy.view.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements ISimpleListView<SearchLabelBean>, IDetailView<SearchNumBean> {


    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.image_search)
    ImageView imageSearch;
    @BindView(R.id.tab_search)
    TabLayout tabSearch;
    @BindView(R.id.fram_search)
    FrameLayout framSearch;
    @BindView(R.id.flow_history)
    FlowLayout flowHistory;
    @BindView(R.id.layout_history)
    LinearLayout layoutHistory;
    @BindView(R.id.flow_hotSearch)
    FlowLayout flowHotSearch;
    @BindView(R.id.ll1)
    LinearLayout ll1;
    @BindView(R.id.ll2)
    LinearLayout ll2;
    @BindView(R.id.hotSearch)
    TextView hotSearch;
    @BindView(R.id.rlv)
    RelativeLayout rlv;


    /**
     * History terms with the newest at index 0. Entry i always matches child i of flowHistory, and
     * setSearch and the clear handler rely on this when they remove views by index.
     */
    private List<String> searchlist;
    /**
     * tablist holds the tab titles, and getTabView indexes it by tab position.
     */
    private ArrayList<String> tabNumList, tablist;
    private SearchLabelPresenter searchLabelPresenter;
    private SearchNumPresenter searchNumPresenter;
    /**
     * Overwritten by each getTabView call. setTabNumber looks up each tab's count view itself
     * instead of using this field.
     */
    private TextView textNum;
    private SearchKitFragment searchKitFragment;
    private SearchCheatsFragment searchCheatsFragment;
    private SearchTopicFragment searchTopicFragment;
    private SearchExperienceFragment searchExperienceFragment;
    private String search;


    @Override
    public int initLayout() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        // initSearchList must run before any search, since setSearch edits searchlist.
        // initTabLayout creates the two tabs whose positions initFragment's listener uses as
        // fragment indices.
        initSearchList();
        initTabLayout();
        initFragment();

        backListener();
        imageSearchListener();
        clear();

    }

    private void clear() {
        rlv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The in-memory list, the stored history and the history chips are cleared
                // together, so list indices keep matching view indices.
                searchlist.clear();
                SpUtil.setDataList("search", searchlist);
                flowHistory.removeAllViews();
                // The history section stays hidden until the next search shows it again.
                layoutHistory.setVisibility(View.GONE);
            }
        });
    }

    private void initSearchList() {
        // Loaded once here. After that, every change writes the whole list back with setDataList.
        searchlist = SpUtil.getDataList("search", String.class);
        // The history section is hidden when there is no saved history.
        layoutHistory.setVisibility(searchlist.size() == 0 ? View.GONE : View.VISIBLE);

        for (String str : searchlist) {
            flowHistory.addView(addHistoryView(str));
        }
    }

    /**
     * Builds a history chip. Tapping it copies the term into the box and searches again, which
     * moves the term to the front.
     */
    private TextView addHistoryView(String content) {
        TextView tv = (TextView) LayoutInflater.from(MyApplication.getContext())
                .inflate(R.layout.flow_label_historysearch, flowHistory, false);
        tv.setText(content);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editSearch.setText(tv.getText());
                // tv.length() is the text length, so the caret lands at the end of the inserted
                // term.
                editSearch.setSelection(tv.length());
                setSearch(editSearch.getText().toString());
            }
        });
        return tv;
    }

    private void imageSearchListener() {
        imageSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search = editSearch.getText().toString();
                // Only empty text is rejected, so a term of only spaces still gets searched and
                // saved to history.
                if (search.isEmpty()) {
                    ToastUtil.show("请输入搜索内容");
                    return;
                }
                setSearch(search);
            }
        });
    }

    private void backListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While results are shown, back returns to the history view instead of finishing.
                // onKeyDown applies the same rule to the hardware key.
                if (ll2.getVisibility() == View.VISIBLE) {
                    ll1.setVisibility(View.VISIBLE);
                    ll2.setVisibility(View.GONE);
                } else {
                    onBackPressed();
                }
            }
        });
    }

    private void setSearch(String search) {

        // The section is made visible because it is about to hold at least this term.
        layoutHistory.setVisibility(View.VISIBLE);

        // A repeated term loses its old chip and entry first, so it is re-added at the front. For
        // example, [a, b, c] searched with b becomes [a, c] and then [b, a, c].
        if (searchlist.contains(search)) {
            flowHistory.removeViewAt(searchlist.indexOf(search));
            searchlist.remove(search);
        }
        // When the list is full, the oldest entry (the last one) is dropped so the size never
        // exceeds ten. A repeated term in a full list was already removed above, so nothing else
        // is evicted.
        if (searchlist.size() == 10) {
            flowHistory.removeViewAt(searchlist.size() - 1);
            searchlist.remove(searchlist.size() - 1);
        }
        flowHistory.addView(addHistoryView(search), 0);
        searchlist.add(0, search);
        // The whole list is saved after every search.
        SpUtil.setDataList("search", searchlist);
        ll1.setVisibility(View.GONE);
        ll2.setVisibility(View.VISIBLE);

        // Only the kit and cheats fragments receive the term. These are the two fragments added to
        // the container.
        searchKitFragment.setSearch(search);
        searchCheatsFragment.setSearch(search);
        // The counts arrive in getDetailSuccess and fill the tab badges.
        searchNumPresenter.getSearchNumApi(search);
    }

    private void initFragment() {
        final FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        searchKitFragment = new SearchKitFragment();
        searchCheatsFragment = new SearchCheatsFragment();
        searchTopicFragment = new SearchTopicFragment();
        searchExperienceFragment = new SearchExperienceFragment();
        // List order matches tab order: index 0 is kit (first tab) and index 1 is cheats (second
        // tab).
        final ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
        fragmentArrayList.add(searchKitFragment);
        fragmentArrayList.add(searchCheatsFragment);
        for (int i = 0; i < fragmentArrayList.size(); i++) {
            transaction.add(R.id.fram_search, fragmentArrayList.get(i));
        }

        // The kit fragment starts visible, matching tab 0 being selected.
        transaction.show(searchKitFragment).hide(searchCheatsFragment).hide(searchTopicFragment).hide(searchExperienceFragment);
        transaction.commit();

        tabSearch.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // Index of the fragment currently shown. It starts at 0 to match the initial kit
            // fragment.
            private int position = 0;

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                manager.beginTransaction()
                        .show(fragmentArrayList.get(tab.getPosition()))
                        .hide(fragmentArrayList.get(position))
                        .commit();
                // Updated after the commit, so the next selection hides the fragment shown now.
                position = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    private void initTabLayout() {
        tabNumList = new ArrayList<>();
        tablist = new ArrayList<>();
        tablist.add("育儿锦囊");
        tablist.add("早教秘籍");

        for (int j = 0; j < tablist.size(); j++) {
            tabSearch.addTab(tabSearch.newTab().setText(tablist.get(j)));

        }
        // Replaces each default tab view with the custom layout, which holds the title, a count
        // and an underline.
        for (int i = 0; i < tabSearch.getTabCount(); i++) {
            TabLayout.Tab tab = tabSearch.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i));
            }
        }

        // Styles the tab that is already selected, since the listener added below only fires on
        // later changes.
        updateTabTextView(tabSearch.getTabAt(tabSearch.getSelectedTabPosition()), true);

        tabSearch.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabTextView(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabTextView(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    private View getTabView(int currentPosition) {
        View view = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.fragment_search_tab, null);
        TextView textView = view.findViewById(R.id.tvSearch);
        textNum = view.findViewById(R.id.tvNum);
        textView.setText(tablist.get(currentPosition));
        return view;
    }

    private void updateTabTextView(TabLayout.Tab tab, boolean isSelect) {
        if (tab.getPosition() == 0) {
            tab.getCustomView().findViewById(R.id.viewLineSearch).setVisibility(View.VISIBLE);
        }
        // The selected tab gets bold 17sp text and a visible underline. An unselected tab gets
        // normal 14sp text and an underline set to INVISIBLE, so it keeps its space.
        if (isSelect) {
            TextView tabSelect = (TextView) tab.getCustomView().findViewById(R.id.tvSearch);
            tabSelect.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tabSelect.setTextSize(17);
            tabSelect.setText(tab.getText());
            tab.getCustomView().findViewById(R.id.viewLineSearch).setVisibility(View.VISIBLE);
        } else {
            TextView tabUnSelect = (TextView) tab.getCustomView().findViewById(R.id.tvSearch);
            tabUnSelect.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tabUnSelect.setTextSize(14);
            tabUnSelect.setText(tab.getText());
            tab.getCustomView().findViewById(R.id.viewLineSearch).setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void initPresenter() {
        searchLabelPresenter = new SearchLabelPresenter(this);
        searchNumPresenter = new SearchNumPresenter(this);
        searchLabelPresenter.getSearchLabelApi();
    }

    /**
     * position must be an existing tab with a custom view, or getTabAt or getCustomView returns
     * null.
     */
    private void setTabNumber(int position, String number) {

        TextView textNum = tabSearch.getTabAt(position).getCustomView().findViewById(R.id.tvNum);

        textNum.setText(number);

    }

    @Override
    public void getDataSuccess(List<SearchLabelBean> list) {
        ArrayList<String> strings = new ArrayList<>();
        // Old chips are removed first, so a repeated load does not duplicate labels.
        flowHotSearch.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            strings.add(list.get(i).getLabel_name());
        }
        for (String str : strings) {
            final TextView tv = (TextView) LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.flow_label_hotsearch, flowHotSearch, false);
            tv.setText(str);
            // Behaves like a history chip: it fills the box, puts the caret at the end and runs
            // setSearch.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editSearch.setText(tv.getText());
                    editSearch.setSelection(tv.length());
                    setSearch(editSearch.getText().toString());

                }
            });
            flowHotSearch.addView(tv);

        }
    }

    /**
     * On error the hot label area keeps whatever chips it already has.
     */
    @Override
    public void getDataError() {

    }

    @Override
    public void getDetailSuccess(SearchNumBean detail) {

        // Tab 0 gets the kit total and tab 1 the cheats total, matching the fragment order.
        setTabNumber(0, detail.getKits_total());
        setTabNumber(1, detail.getCheats_total());
    }

    @Override
    public void getDetailError() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key only while results are shown. Otherwise the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && ll2.getVisibility() == View.VISIBLE) {
            ll1.setVisibility(View.VISIBLE);
            ll2.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        searchLabelPresenter.detachView(this);
        searchNumPresenter.detachView(this);
    }
}
