package com.drasafen.webvideo.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that refreshes when pulled down at its top and loads more from a footer; stopLoad ends
 * both.
 */
public class XListView extends ListView {

    private final TextView header;
    private final TextView footer;
    private final int refreshHeight;
    private XListViewListener listener;
    private boolean refreshEnable = true;
    private boolean refreshing;
    private boolean loading;
    private float lastY = -1;
    private String refreshTime = "";

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        LinearLayout headerBox = new LinearLayout(context);
        headerBox.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(headerBox, null, false);

        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, refreshHeight / 4, 0, refreshHeight / 4);
        footer.setText("查看更多");
        footer.setVisibility(View.GONE);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!loading && listener != null) {
                    loading = true;
                    footer.setText("正在加载...");
                    listener.onLoadMore();
                }
            }
        });
        LinearLayout footerBox = new LinearLayout(context);
        footerBox.addView(footer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        addFooterView(footerBox, null, false);
    }

    public void setXListViewListener(XListViewListener l) {
        listener = l;
    }

    public void setPullRefreshEnable(boolean enable) {
        refreshEnable = enable;
    }

    /** The footer shows only while loading more is enabled. */
    public void setPullLoadEnable(boolean enable) {
        footer.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setRefreshTime(String time) {
        refreshTime = "\n上次更新：" + time;
    }

    public void stopLoad() {
        refreshing = false;
        loading = false;
        setHeaderHeight(0);
        footer.setText("查看更多");
    }

    private int headerHeight() {
        return header.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        header.getLayoutParams().height = Math.max(height, 0);
        header.requestLayout();
        if (!refreshing) {
            header.setText((height > refreshHeight ? "松开刷新数据" : "下拉刷新") + refreshTime);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (refreshEnable && !refreshing && getFirstVisiblePosition() == 0
                        && (headerHeight() > 0 || dy > 0)) {
                    setHeaderHeight(headerHeight() + (int) (dy / 1.8f));
                    return true;
                }
                break;
            default:
                lastY = -1;
                if (!refreshing && headerHeight() > refreshHeight && listener != null) {
                    refreshing = true;
                    setHeaderHeight(refreshHeight);
                    header.setText("正在刷新...");
                    listener.onRefresh();
                } else if (!refreshing) {
                    setHeaderHeight(0);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
