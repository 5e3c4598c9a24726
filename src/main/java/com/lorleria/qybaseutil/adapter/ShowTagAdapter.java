/*
 * Turns a list of TagBean entries into tag views for a FlowLayout, inflating the given layout once
 * per tag and showing the tag's name. The list passed to the constructor is handed to the
 * TagAdapter base and kept, not copied. The set, add and remove methods edit that same list in
 * place, and each change calls notifyDataChanged so the layout redraws. TagBean pairs a display
 * name with any payload object.
 */
package com.lorleria.qybaseutil.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;
import java.util.Set;

public class ShowTagAdapter extends TagAdapter<ShowTagAdapter.TagBean> {
    private int layoutId;
    private List<TagBean> datas;
    private LayoutInflater inflater;

    /**
     * Declared as an inner, non-static class, so instances must be created through an adapter
     * instance, for example adapter.new TagBean<>().
     */
    public class TagBean<T> {
        private String tagName;
        private T bean;
        private boolean isCheck;

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public T getBean() {
            return bean;
        }

        public void setBean(T bean) {
            this.bean = bean;
        }
    }

    public ShowTagAdapter(Context context, List<TagBean> datas, int layoutId) {
        super(datas);
        this.layoutId = layoutId;
        this.datas = datas;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(FlowLayout parent, int position, TagBean s) {
        // The parent supplies layout params but the view is not attached, because FlowLayout adds
        // it itself.
        View view = inflater.inflate(layoutId, parent, false);
        // Both branches only set the text, so the layout root must be a TextView or a subclass of
        // it, or the cast fails.
        if (view instanceof CheckedTextView) {
            CheckedTextView textView = (CheckedTextView) view;
            textView.setText(s.getTagName());
        }else {
            TextView textView = (TextView) view;
            textView.setText(s.getTagName());
        }
        return view;
    }

    /**
     * Positions in the set are the tag indices to show as selected.
     */
    public void setSelectItem(Set<Integer> selectItem) {
        setSelectedList(selectItem);
    }

    public void setData(List<TagBean> datas) {
        if (datas == null)
            return;
        // When the caller passes the adapter's own list, clearing it would also empty the source,
        // so the copy is skipped and only the notification is sent.
        if (this.datas != datas) {
            this.datas.clear();
            this.datas.addAll(datas);
        }
        notifyDataChanged();
    }

    public void addData(List<TagBean> datas) {
        if (datas == null || datas.size() <= 0) {
            return;
        }
        this.datas.addAll(datas);
        notifyDataChanged();
    }

    public void addItem(int position, TagBean data) {
        // position must be an existing index, so inserting at the end (position == count) is
        // rejected; use addItem(TagBean) to append.
        if (position < 0 || position >= getCount() || data == null)
            return;
        this.datas.add(position, data);
        notifyDataChanged();
    }

    public void addItem(TagBean data) {
        if (data == null)
            return;
        this.datas.add(data);
        notifyDataChanged();
    }

    public void removeItem(int position) {
        if (position < 0 || position >= getCount())
            return;
        this.datas.remove(position);
        notifyDataChanged();
    }

    public void removeItem(TagBean data) {
        if (data == null)
            return;
        // Removes the first element equal to data; TagBean does not override equals, so this
        // matches by reference.
        this.datas.remove(data);
        notifyDataChanged();
    }


}
