package com.quasalia.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.library.util.JsonUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.quasalia.R;
import com.quasalia.adapter.FindAdapter;
import com.quasalia.api.ApiConfig;
import com.quasalia.base.AbsAppCompatActivity;
import com.quasalia.db.FindDao;
import com.quasalia.entity.Find;
import com.quasalia.entity.FindDetail;
import com.quasalia.entity.FindItem;
import com.quasalia.utils.PageNavigator;
import com.quasalia.utils.PriceUtil;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;

import org.apache.http.Header;

import java.util.Date;

/**
 * The "find" tab of the main screen (tab type 4; MainActivity passes it no link): the server's
 * find entries (FindDetail: a banner and groups of FindItem) in a FindAdapter list. The last
 * answer is kept per user in the find table (FindDao) and shown first; a tapped entry is kept
 * there as read. A tap opens the entry's screen; a logged-out user logs in first, and the login
 * hands the entry back as "cgfData" (PageNavigator.openLoginWithSerializable, type 6).
 */
public class FindActivity extends AbsAppCompatActivity implements FindAdapter.OnItemActionListener {

    /** Entry types with a screen of their own; other types open their link in the browser. */
    static final int TYPE_NOTICE_BUY = 1;
    static final int TYPE_AUCTION = 2;
    static final int TYPE_TEN_PICTURE = 3;
    static final int TYPE_SCAN = 4;
    private static final int REQUEST_LOGIN = 6;

    private Session session;
    private FindAdapter adapter;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_find);
    }

    @Override
    public void prepareData() {
        session = Session.newInstance(getApplicationContext());
    }

    @Override
    public void initializeViews() {
        RecyclerView list = findViewById(R.id.rvFind);
        list.setLayoutManager(new LinearLayoutManager(this));
        Find cached = PriceUtil.isValidString(userKey()) ? FindDao.findById(userKey()) : null;
        adapter = new FindAdapter(this, cached == null ? null : JsonUtil.fromJson(cached.getData(), FindDetail.class));
        adapter.setOnItemActionListener(this);
        list.setAdapter(adapter);
    }

    @Override
    public void initializeData() {
        HttpClientUtil.getInstance().get(this, ApiConfig.getInstance().getFindUrl(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                FindDetail detail = PriceUtil.hasBytes(responseBody) ? JsonUtil.fromJson(new String(responseBody), FindDetail.class) : null;
                if (detail != null && !isFinishing()) {
                    adapter.updateData(detail);
                    save(detail);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // the cached entries stay
            }
        });
    }

    @Override
    public void onItemClick(View v, FindItem findItem, int sectionGroupPos, int itemPos) {
        save(adapter.getFindDetail());
        if (findItem == null) {
            return;
        }
        if (!session.isLogin()) {
            PageNavigator.openLoginWithSerializable(this, true, REQUEST_LOGIN, null, null, findItem, 6);
            return;
        }
        open(findItem);
    }

    @Override
    public void onItemLongClick(View v, FindItem findItem, int position, int groupId) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the login answers RESULT_CANCELED with the extras it was given; a login given up has no entry
        if (requestCode == REQUEST_LOGIN && data != null && data.getSerializableExtra("cgfData") instanceof FindItem
                && session.isLogin()) {
            open((FindItem) data.getSerializableExtra("cgfData"));
        }
    }

    private void open(FindItem item) {
        String link = item.getLinkUrl();
        switch (item.getFindingType()) {
            case TYPE_NOTICE_BUY:
                String userId = session.getUserId();
                PageNavigator.openNoticeBuy(this, ApiConfig.getInstance().getNoticeBuyUrl(userId, "",
                        StringUtils.getQuasaliaChannelId("43", userId)), item.getName());
                break;
            case TYPE_AUCTION:
                PageNavigator.openJinPaiBar(this, item.getName(), link);
                break;
            case TYPE_TEN_PICTURE:
                PageNavigator.openTenPictureDetail(this, link, item.getName());
                break;
            case TYPE_SCAN:
                startActivity(new Intent(this, NewCaptureActivity.class));
                break;
            default:
                if (PriceUtil.isValidString(link)) {
                    PageNavigator.openBrowser(this, StringUtils.getBasicUrl(this, link), item.getName());
                }
        }
    }

    private void save(FindDetail detail) {
        if (detail == null || !PriceUtil.isValidString(userKey())) {
            return;
        }
        Find find = new Find();
        find.setUserId(userKey());
        find.setData(JsonUtil.toJson(detail));
        find.setUpdateTime(new Date());
        FindDao.saveFind(find, userKey());
    }

    /** The find table keeps one row per user, or per device before a login (none without a device id yet). */
    private String userKey() {
        return session.isLogin() ? session.getUserId() : session.getDeviceId();
    }
}
