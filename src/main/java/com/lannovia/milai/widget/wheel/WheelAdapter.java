package com.lannovia.milai.widget.wheel;

import com.lannovia.milai.model.bean.other.NameBean;

import java.util.List;

/**
 * 滚轮数据: the wheel shows the name of each NameBean, in list order.
 */
public class WheelAdapter implements com.contrarywind.adapter.WheelAdapter<String> {

    private List<NameBean> list;

    public WheelAdapter(List<NameBean> list) {
        this.list = list;
    }

    @Override
    public int getItemsCount() {
        return list.size();
    }

    @Override
    public String getItem(int index) {
        return list.get(index).getName();
    }
}
