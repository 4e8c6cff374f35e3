package com.lannovia.milai.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lannovia.milai.StandIn;
import com.lannovia.milai.model.bean.find.ListBean;
import com.lannovia.milai.ui.find.adapter.ParentingAdapter;
import com.lannovia.milai.utils.JsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Rules of the base classes that the list screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseRulesTest {

    /** Below a header, a click reports the data index and item; an empty list shows one empty row. */
    @Test
    public void adapterRowsInsideXRecyclerView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XRecyclerView list = new XRecyclerView(activity);
        activity.setContentView(list);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The header comes before every data row, so the click position checked below shows
        // whether the header is counted.
        list.addHeaderView(new TextView(activity));
        List<ListBean> items = new Gson().fromJson("[{\"id\":\"1\",\"title\":\"a\",\"price\":\"0\",\"is_member\":\"0\",\"tag\":[]},"
                + "{\"id\":\"2\",\"title\":\"第二项\",\"price\":\"5\",\"is_member\":\"0\",\"tag\":[\"x\"]}]",
                new TypeToken<List<ListBean>>() { }.getType());
        ParentingAdapter adapter = new ParentingAdapter(items);
        final List<Object> clicks = new ArrayList<>();
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ListBean>() {
            @Override
            public void onItemClick(View view, int position, ListBean model) {
                clicks.add(position);
                clicks.add(model);
            }
        });
        list.setAdapter(adapter);
        // Waits until layout has produced rows beyond the header, so the loop below can find the
        // second item's row.
        StandIn.waitUntil(() -> list.getChildCount() > 2);

        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows are matched by visible text; "第二项" is the second item's title.
            if (StandIn.visibleText(list.getChildAt(i)).startsWith("第二项")) {
                list.getChildAt(i).performClick();
            }
        }
        // Index 1 despite the header in front. assertSame shows the listener gets the list's own
        // object.
        assertEquals(1, clicks.get(0));
        assertSame(items.get(1), clicks.get(1));

        View empty = new TextView(activity);
        adapter.setEmptyLayout(empty);
        items.clear();
        // The empty flag is set before notifyDataSetChanged, so the rebind that follows already
        // sees it.
        adapter.setLoadEmpty(true);
        adapter.notifyDataSetChanged();
        // No data plus the empty flag gives one row, and type 0 is the type the adapter reports
        // for it.
        assertEquals(1, adapter.getItemCount());
        assertEquals(0, adapter.getItemViewType(0));
        // Waits for the layout pass that actually attaches the empty view to the list.
        StandIn.waitUntil(() -> empty.getParent() == list);
    }

    @Test
    public void jsonFieldIsNullWhenMissingOrNoJson() {
        assertEquals("k1", JsonUtil.getFieldStringValue("{\"code\":200,\"data\":\"k1\"}", "data"));
        // An object value comes back as its JSON text, not as a parsed value.
        assertEquals("{\"a\":1}", JsonUtil.getFieldStringValue("{\"data\":{\"a\":1}}", "data"));
        assertNull(JsonUtil.getFieldStringValue("{\"code\":200}", "data"));
        // Text that is not JSON gives null, the same as a missing field.
        assertNull(JsonUtil.getFieldStringValue("<html>", "data"));
    }
}
