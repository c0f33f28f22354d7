/*
 * Builds automatic click and exposure tracking events from Android view hierarchies. On a click,
 * `trace` hands the first View argument to `analysis`. `analysis` walks from that view toward the
 * content root and builds a path key from class names and sibling, list or pager positions,
 * stopping at the first list item. It gathers detail data from tags set on ancestors, through
 * `getViewExtra`, and from the view's own content, through `analysisViewData`. The event is then
 * matched against a bind list and either sent to "/whmd" or, in view mode, captured as a bitmap
 * and dispatched to a UI channel. The exposure methods only read tags already set on the view and
 * send them to "/whmd-bg".
 */
package com.quavolix.wukong;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavolix.anna.plugin.AntiAnna;
import com.quavolix.wukong.model.BindingEventItem;
import com.oblatia.dilutions.UiInterpreter;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.summer.IStat;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.LoaderZoomView;
import com.oblatia.sdk.core.DeviceUtils2;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every static entry point creates its own instance, so the instance fields below live for one
 * event only and are filled and read within that single call.
 */
@AntiAnna
public class ViewTreeUtils {




    /**
     * Only the immediate base context is checked, so a wrapper whose base is itself another
     * wrapper yields null, as does a null argument.
     */
    public Activity getActivityFromContextWrapper(ContextWrapper contextWrapper) {
        Activity activity = null;
        if (contextWrapper != null) {
            Context context = contextWrapper.getBaseContext();
            if (context != null) {
                if (context instanceof Activity) {
                    activity = (Activity) context;
                }
            }
        }
        return activity;
    }

    /**
     * This page name is the key for the bind-list, white-page-list and expose-list lookups further
     * down.
     */
    public String getActivityName(View view) {
        return ChannelUtil.getPageName(view.getContext(), false);
    }




    /**
     * Only the first View in args is analysed; later Views and non-View arguments are ignored, and
     * nothing happens when there is none. args itself must be non-null, since the for-each loop
     * would throw on null.
     */
    public static void trace(int eventType, Object[] args, HashMap<String, Object> obsDatas){
        for(Object obj : args){
            if(obj instanceof View){
                analysis(eventType,(View)obj, obsDatas);
                break;
            }
        }
    }

    /**
     * Screen width in pixels, read lazily on the first px2dip call; because instances are per
     * event, it is re-read for each event.
     */
    private int mScreenWidth = 0;
    /**
     * Scratch buffer shared by the two child-text collectors and getViewText; analysisViewData
     * clears it before and after use.
     */
    private List<String> mTextList = new ArrayList<>();
    /**
     * Converts pixels to dips and rescales them to a 375-dip-wide reference screen. For example,
     * if pxToDip gives 360 for the screen width and 180 for px, the result is 180 * 375 / 360 =
     * 187.5, which the int cast truncates to 187.
     */
    private int px2dip(Float px){
        if(mScreenWidth == 0) {
            mScreenWidth= DeviceUtils2.getScreenWidth(ApplicationHolder.getContext());
        }
        return (int)( DeviceUtils2.pxToDip(ApplicationHolder.getContext(),px)*(375f/(  DeviceUtils2.pxToDip(ApplicationHolder.getContext(),mScreenWidth)*1.0f)));
    }

    public HashMap<String ,Object> data_map = null;
    public String data_path = null;
    public boolean hasDetailInfo = false;
    /**
     * Builds a fresh map for one view. Position, size and text are only added when no ancestor
     * detail is held in data_map, so ancestor-supplied detail takes their place. The view type
     * chooses at most one extra key.
     */
    public HashMap<String,Object> analysisViewData(View view,HashMap<String,Object> obsDatas,boolean collectText){
        HashMap<String ,Object> _data_map = new HashMap<>();
        if(view == null)
            return _data_map;

        // The frame is "x-y-width-height" in rescaled dips; for example, a view mapped to 0, 35,
        // 375 and 104 gives "0-35-375-104".
        if(data_map == null || data_map.size()  == 0)
            _data_map.put("frame",px2dip(view.getX())+"-"+ px2dip(view.getY())+"-" + px2dip(view.getWidth() * 1.0f)+"-" + px2dip(view.getHeight() * 1.0f));
        // The type checks form one else-if chain, so only the first match counts. A visible
        // CheckBox, being a TextView, takes this branch; only a CheckBox that is not visible
        // reaches the "ischecked" branch.
        if(view  instanceof  TextView && ((TextView) view).getVisibility() == View.VISIBLE){
            if(data_map == null || data_map.size()  == 0) {
                _data_map.put("text", ((TextView) view).getText().toString());
            }
        }else if(view  instanceof LoaderImageView){
            LoaderImageView liv = (LoaderImageView) view;
            _data_map.put("imageSource",liv.getSource());
        }else if(view  instanceof LoaderZoomView){
            LoaderZoomView liv = (LoaderZoomView) view;
            _data_map.put("imageSource",liv.getSource());
        }
        else if(view  instanceof  GridView){
            _data_map.put("numColumns",((GridView) view).getNumColumns());
        }else if(view  instanceof  CheckBox){
            _data_map.put("ischecked",((CheckBox) view).isChecked());
        }else if(view instanceof  ViewGroup && collectText){
            if(data_map == null || data_map.size()  == 0){
                // Clearing before and after keeps texts from an earlier call out of this result.
                mTextList.clear();
                collectChildText((ViewGroup)view);
                // The longest distinct visible text among the descendants is used as the group's
                // text.
                String txt  = getViewText();
                if(!StringUtils2.isEmpty(txt))
                    _data_map.put("text", txt);
                mTextList.clear();
            }

        }

        // Caller data is merged last, so its keys override frame, text or any other key set above.
        if(obsDatas != null)
            _data_map.putAll(obsDatas);
        return _data_map;
    }

    /**
     * Adds the text of visible TextView children, in first-seen order, skipping empty and
     * duplicate strings. Nested groups are delegated to the recursive collector. Only TextViews
     * are checked for visibility, so a hidden ViewGroup is still descended.
     */
    private void collectChildText(ViewGroup view){
        if(view == null)
            return ;
        for(int i = 0 ; i < view.getChildCount() ; i ++){
            View _view = view.getChildAt(i);
            if(_view instanceof  TextView && _view.getVisibility() == View.VISIBLE) {
                String txt = ((TextView) _view).getText().toString();
                if(!StringUtils2.isEmpty(txt) && !mTextList.contains(txt)){
                    mTextList.add(txt);
                }
            }else if(_view instanceof  ViewGroup){
                collectChildGroupText((ViewGroup)_view);
            }
        }
    }
    /**
     * Same rules as collectChildText, applied recursively with no depth limit.
     */
    private  void collectChildGroupText(ViewGroup viewGroup){
        if(viewGroup == null)
            return ;
        for(int i = 0 ; i < viewGroup.getChildCount() ; i++){
            View _view = viewGroup.getChildAt(i);
            if(_view instanceof  TextView && _view.getVisibility() == View.VISIBLE) {
                String txt = ((TextView) _view).getText().toString();
                if(!StringUtils2.isEmpty(txt) && !mTextList.contains(txt)){
                    mTextList.add(txt);
                }
            }else if(_view instanceof  ViewGroup){
                collectChildGroupText((ViewGroup)_view);
            }

        }

    }

    /**
     * Returns the longest collected text; the strict comparison keeps the earlier one on ties. For
     * example, ["Buy", "Add to cart", "Details"] gives "Add to cart". An empty list gives "".
     */
    private String getViewText(){
        String txt = "";
        if(mTextList.size() > 0){
            int length = 0 ;
            for(String text : mTextList){
                int len = text.length();
                if(len > length){
                    length = len;
                    txt = text;
                }
            }
        }
        return txt;

    }

    /**
     * Replaces a null map with an empty one, logs it, and returns the same map object it was
     * given.
     */
    public HashMap<String, Object> dataWrapper(HashMap<String, Object> obsDatas) {

        if(obsDatas == null)
            obsDatas = new HashMap<>();
        Logger.log("无痕埋点","无痕埋点数据",obsDatas);
        return obsDatas;
    }

    /**
     * Reports an exposure only while tracking is opened and the page is allowed; a null expose
     * list allows every page. Both the detail-map tag and the path tag must be present, otherwise
     * the method returns silently. A callback returning true takes over the event and suppresses
     * the report.
     */
    public static void analysisExpose(View view ,ViewGroup viewGroup) {
        if (view != null && WuKongManager.mOpened) {
            long time = System.currentTimeMillis();
            ViewTreeUtils viewTreeUtils = new ViewTreeUtils();
            String pageName = viewTreeUtils.getActivityName(view);
            List<String> exposeMap = WuKongManager.getWuKongManager().getExposeMap();
            if (exposeMap == null || exposeMap.contains(pageName)) {
                HashMap<String, Object> obsDatas = new HashMap<>();
                obsDatas.put("pageName", pageName);
                Object info_map = view.getTag(R.id.trace_data_map);
                if (info_map == null)
                    return;
                HashMap<String, Object> _data_map_temp = (HashMap<String, Object>) info_map;
                Object viewPath = view.getTag(R.id.trace_data);
                if (viewPath == null || _data_map_temp == null)
                    return;
                obsDatas.put("detailInfo", _data_map_temp);
                obsDatas.put("viewPath", viewPath);
                Object poi = view.getTag(R.id.trace_data_pos);
                if (poi != null) {
                    obsDatas.put("position", poi);
                }
                WuKongExposeCallBack wuKongExposeCallBack = WuKongManager.getWuKongManager().getWukongExposeCallBack();
                if( wuKongExposeCallBack == null || !wuKongExposeCallBack.onExpose(pageName,view, obsDatas)){
                    if (obsDatas != null) {

                        // The view's global visible top must lie strictly between 0 and the screen
                        // height. With a height of 1920, a top of 500 is reported, while a top of
                        // 0 or 1920 is skipped.
                        Rect rect = new Rect();
                        view.getGlobalVisibleRect(rect);

                        int screenHeight = DeviceUtils2.getScreenHeight(ApplicationHolder.getContext());
                        if (rect.top <= 0 || rect.top >= screenHeight) {
                            return;
                        }

                        Logger.log("无痕埋点", "无痕曝光数据分析上报;", pageName, ",内容:", obsDatas,
                                "耗时:" + (System.currentTimeMillis() - time));
                        try {
                            // The position tag wins; otherwise the containing ListView, GridView
                            // or RecyclerView is asked, and each returns -1 when the view has no
                            // position there. Any other container leaves -1, which is sent as
                            // "-1".
                            int pos = -1;
                            Object pos_temp = view.getTag(R.id.trace_data_pos);
                            if(pos_temp != null) {
                                // A position tag that is not an Integer makes this cast throw; the
                                // catch below then drops the event.
                                pos = (int) pos_temp;
                            }
                            if (pos == -1) {
                                if (viewGroup instanceof ListView) {
                                    ListView listView = (ListView) viewGroup;
                                    pos = listView.getPositionForView(view);
                                } else if (viewGroup instanceof GridView) {
                                    GridView gridView = (GridView) viewGroup;
                                    pos = gridView.getPositionForView(view);
                                } else if (viewGroup instanceof RecyclerView) {
                                    RecyclerView recyclerView = (RecyclerView) viewGroup;
                                    pos = recyclerView.getChildAdapterPosition(view);
                                }
                            }

                            obsDatas.put("listIndex", String.valueOf(pos));
                            Logger.log("无痕埋点", "无痕曝光数据分析上报;", obsDatas);

                            ProtocolInterpreter.getDefault().create(IStat.class).onEventGa("/whmd-bg", obsDatas);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        }
    }
    /**只走一次，且必须走到底**/
    private boolean isLoopered =  false;

    /**
     * Walks from the view upward, inspecting the view itself and at most 25 ancestors. It stops
     * before android.R.id.content or at the root, and takes the first one that has both a
     * detail-map tag and a non-blank path tag. Thanks to isLoopered, only the first call per
     * instance walks; later calls return the stored flag. In analysis, the call on the clicked
     * view comes first, so the calls made on its ancestors never walk again.
     */
    public boolean getViewExtra(View view ){
        try{
            if(hasDetailInfo || isLoopered){
                return hasDetailInfo;
            }
            isLoopered = true;
            View parent = view;
            int count = 0;
            // The loop ends when the parent is no longer a View, which is the case at the window
            // root.
            while(    parent.getParent() instanceof   View){
                if(parent.getId() == android.R.id.content) {
                    return hasDetailInfo;
                }

                if(count > 25)
                    return  hasDetailInfo;
                count++;
                Object info_map = parent.getTag(R.id.trace_data_map);
                if(info_map != null) {

                    // A shallow copy, so the keys analysis adds later do not change the map stored
                    // in the tag. data_map keeps this copy even when the path turns out blank; a
                    // higher ancestor that also has a tag then replaces it.
                    data_map = new HashMap<>(( HashMap<String, Object>) info_map);

                    String _path = null;
                    // A path tag that is not a String is caught here, leaving _path null so the
                    // walk continues upward.
                    try{
                        _path = (String) parent.getTag(R.id.trace_data);
                    }catch(Exception e){}
                    if(data_map != null && !StringUtils2.isBlank(_path)){
                        hasDetailInfo =  true;
                        // Compares width plus height: the ancestor's path replaces the computed
                        // key only when the view is less than 10 px smaller. For example, an
                        // ancestor of 1080x300 (1380) and a view of 1080x296 (1376) give diff -4,
                        // so the path is used. A view of 200x100 gives diff -1080, so the detail
                        // is kept but not the path.
                        int wid = parent.getWidth();
                        int hei = parent.getHeight();
                        int wid_ = view.getWidth();
                        int hei_ = view.getHeight();
                        int wid_height_ = wid+hei;
                        int wid_height  =  wid_+hei_;
                        int diff = wid_height-wid_height_;
                        if(diff>-10){
                            data_path = _path;
                        }

                        // Detail was found, so the result is true whether or not the path was
                        // adopted.
                        return true;
                    }
                }
                parent = (View)parent.getParent();
            }
        }catch(Exception e){
            e.printStackTrace();
            return false;
        }
        return hasDetailInfo;
    }

    /**
     * Returns the position tag, or -1 when there is none; a tag that is not an Integer throws
     * here.
     */
    public int getPos(View view ){

        Object positionTag =  view.getTag(R.id.trace_data_pos);

        if(positionTag != null)
            return (int)positionTag;
        return -1;

    }


    /**
     * View mode accepts every non-null view, skipping the global shouldTrace gate and the per-view
     * flag. Otherwise, a view that an earlier analysis marked trace_isneed=false, because it
     * matched no binding, is rejected before any walking.
     */
    private static boolean checkValid(View view) {
        if(view == null){
            return false;
        }
        if(WuKongManager.getWuKongManager().isViewMode()){
            return  true;
        }
        if(!TraceDoorDataManager.getInstance().shouldTrace()){
            return  false;
        }

        Object isneed = view.getTag(R.id.trace_isneed);
        if(isneed != null && !(boolean)isneed){
            return false;
        }


        return true;
    }
    /**
     * Builds viewKey from right to left, prepending one segment per level. For example, a second
     * Button inside the only LinearLayout under the content view gives "Button[1]", then
     * "LinearLayout[0]/Button[1]", and finally "ContentView/LinearLayout[0]/Button[1]". The walk
     * stops at the first list-like container, so an item's inner path never includes the list's
     * own ancestors.
     */
    public static void analysis(int eventType, View view, HashMap<String, Object> obsDatas) {


        if(!checkValid(view)){
            return;
        }
        ViewTreeUtils viewTreeUtils = new ViewTreeUtils();
        String pageName =  viewTreeUtils.getActivityName(view);
        boolean isFinished = viewTreeUtils.getViewExtra(view);
        int pos = viewTreeUtils.getPos(view);
        long time = System.currentTimeMillis();

        String et = String.valueOf(eventType);
        String fragmentKey = "";
        // The size of the list item (row) that holds the clicked view, recorded at the first list
        // level reached.
        int lowestview_wid = 0;
        // Set when the clicked view is itself a direct child of a list, so its key becomes just
        // its class name.
        boolean tooLong = false;
        // The index text of the most recent indexed level; when the loop ends it belongs to the
        // highest level reached.
        String structKey = "";
        int lowestview_hei =  0;
        boolean inList = false;
        View tooLong_view = null;
        String viewKey = "";
        // The position string built at list levels; it becomes listIndex when no position tag
        // exists.
        String text = "";
        View parent = view;
        while(parent.getParent() instanceof View){
            // The slash is added only once a lower segment already exists, so the bottom segment
            // gets no leading slash.
            if(!viewKey.equals("")) {
                viewKey = "/"+viewKey;
            }
            if(parent.getId() == android.R.id.content){
                viewKey = "ContentView"+viewKey;
                break;
            }

            // -1 means the segment carries no bracketed index.
            int poi = 0;
            String simpleName = parent.getClass().getSimpleName();
            // GridView is checked before AdapterView because GridView is itself an AdapterView;
            // otherwise it would never get its column-row text.
            if(parent.getParent() instanceof  GridView ) {
                if(parent == view){
                    tooLong = true;
                }
                if(tooLong_view == null){
                    lowestview_wid =parent.getWidth();
                    lowestview_hei  = parent.getHeight();
                    int tp_poi = viewTreeUtils.getPos(view);
                    tooLong_view = parent;
                    if(tp_poi != -1) {
                        pos = tp_poi;
                    }
                }
                inList = true;
                if(viewTreeUtils.data_map == null)
                    if(viewTreeUtils.getViewExtra(parent))
                        text = null;

                // Without ancestor detail, the item's position goes into text, and the segment
                // gets no index.
                if(viewTreeUtils.data_map == null) {
                    GridView temp = (GridView)parent.getParent();

                    int position = temp.getPositionForView(parent);

                    if(!StringUtils2.isEmpty(text)){
                        text = text+",";
                    }
                    // getNumColumns can be non-positive, for example before layout, and then the
                    // raw position is used instead.
                    int count = temp.getNumColumns();
                    if(count > 0) {
                        // Worked example with 3 columns: position 4 gives row = 4/3+1-1 = 1 and column
                        // = 4%3-1 = 0, so text is "0-1"; position 3 divides evenly, giving row =
                        // 3/3-1 = 0 and column = 3-1 = 2, so text is "2-0".
                        int row = (( position % count) == 0 ? (position / count) :
                                (position / count + 1)) - 1;
                        int column = (( position % count) == 0 ? (count-1) :
                                (position % count-1));
                        text = column+"-"+row;
                    }else {
                        text = text + position;
                    }
                    poi = -1;
                }else {
                    // With ancestor detail, the position becomes the segment's index, and also the
                    // text when that is blank.
                    if(StringUtils2.isBlank(text)) {
                        GridView temp = (GridView)parent.getParent();
                        poi = temp.getPositionForView(parent);
                        text = String.valueOf(poi);
                    }
                }

            }else  if(parent.getParent() instanceof  AdapterView ) {
                // The same rules as the grid branch, but the position is written as a plain
                // number.
                if(parent == view){
                    tooLong = true;
                }
                inList = true;
                if(tooLong_view == null){
                    lowestview_wid = parent.getWidth();
                    lowestview_hei  = parent.getHeight();
                    int tp_poi = viewTreeUtils.getPos(view);
                    tooLong_view = parent;
                    if(tp_poi != -1) {
                        pos = tp_poi;
                    }
                }
                if(viewTreeUtils.data_map == null)
                    if(viewTreeUtils.getViewExtra(parent))
                        text = null;

                if(viewTreeUtils.data_map == null) {
                    AdapterView temp = (AdapterView)parent.getParent();
                    int position = temp.getPositionForView(parent);

                    if(!StringUtils2.isEmpty(text)){
                        text = text+",";
                    }
                    text = text + position;

                    poi = -1;
                }else {
                    if(StringUtils2.isBlank(text)) {
                        AdapterView temp = (AdapterView)parent.getParent();
                        poi = temp.getPositionForView(parent);
                        text = String.valueOf(poi);
                    }
                }

            }else  if(parent.getParent() instanceof  RecyclerView ) {
                // Uses the adapter position; RecyclerView reports -1 when that position is not
                // available.
                if(parent == view){
                    tooLong = true;
                }
                if(tooLong_view == null){
                    lowestview_wid = parent.getWidth();
                    lowestview_hei  = parent.getHeight();
                    int tp_poi = viewTreeUtils.getPos(view);
                    tooLong_view = parent;
                    if(tp_poi != -1) {
                        pos = tp_poi;
                    }
                }
                inList = true;
                if(viewTreeUtils.data_map == null)
                    if(viewTreeUtils.getViewExtra(parent))
                        text = null;
                if(viewTreeUtils.data_map == null) {
                    RecyclerView temp = (RecyclerView)parent.getParent();
                    int position = temp.getChildAdapterPosition(parent);
                    if(!StringUtils2.isEmpty(text)){
                        text = text+",";
                    }
                    text = text + position;
                    poi = -1;
                }else {
                    if(StringUtils2.isBlank(text)) {
                        RecyclerView temp = (RecyclerView)parent.getParent();
                        poi = temp.getChildAdapterPosition(parent);
                        text = String.valueOf(poi);
                    }
                }

            }else if(parent.getParent() instanceof ViewPager) {

                // Names the segment after the current page's fragment class and indexes it by its
                // rank among fragments of that class. If getItem returns the same instances for
                // pages [A, B, A] with current item 2, then wrapPos becomes 0 at page 0, stays
                // there at page 1, and becomes 1 at page 2, which matches, giving "A[1]".
                ViewPager view_page = (ViewPager) parent.getParent();

                PagerAdapter ad = view_page.getAdapter();
                int current = view_page.getCurrentItem();
                if (ad instanceof FragmentPagerAdapter) {
                    FragmentPagerAdapter fragmentPagerAdapter = (FragmentPagerAdapter) ad;

                    Fragment fra = fragmentPagerAdapter.getItem(current);

                    // index among the fragments of the same class, the current item when not found
                    poi = current;
                    int wrapPos = -1;
                    for (int temp = 0; temp < ad.getCount(); temp++) {

                        Fragment fragment_temp = ((FragmentPagerAdapter) ad).getItem(temp);
                        if (fragment_temp.getClass() == fra.getClass() ) {
                            wrapPos++;
                        }
                        if(((FragmentPagerAdapter) ad).getItem(temp) == fra ){
                            poi = wrapPos;
                            break;
                        }
                    }
                    simpleName = fra.getClass().getSimpleName();
                    fragmentKey = "["+simpleName+"]"+fragmentKey;


                } else if (ad instanceof FragmentStatePagerAdapter) {
                    FragmentStatePagerAdapter fragmentPagerAdapter = (FragmentStatePagerAdapter) ad;

                    Fragment fra = fragmentPagerAdapter.getItem(current);

                    poi = current;
                    int wrapPos = -1;
                    for (int temp = 0; temp < ad.getCount(); temp++) {

                        Fragment fragment_temp = ((FragmentStatePagerAdapter) ad).getItem(temp);
                        if (fragment_temp.getClass() == fra.getClass()) {
                            wrapPos++;
                        }
                        if(((FragmentStatePagerAdapter) ad).getItem(temp) == fra ){
                            poi = wrapPos;
                            break;
                        }
                    }
                    simpleName = fra.getClass().getSimpleName();
                    fragmentKey = "["+simpleName+"]"+fragmentKey;

                } else {
                    // For other adapters, the page view's own class name is kept and indexed by
                    // the current item.
                    poi = current;
                }



            } else if(parent.getParent() instanceof  ViewGroup){
                // Indexes the view among same-class siblings, counting up to and including itself,
                // so the first Button in a group is 0. A view not found among the children gets 0.
                HashMap<String,String> map_index = null;
                ViewGroup viewGroup = (ViewGroup)parent.getParent();
                // the index among same-class siblings is cached on the view itself
                Object temp_index = parent.getTag(R.id.trace_info);
                if(null == temp_index) {
                    // Stored on the parent group and keyed by "class_index". Each new view object
                    // that lands on a slot already seen there gets one more "+", so keys read
                    // "Button[1]", then "Button[1+]", then "Button[1++]".
                    Object temp =  viewGroup.getTag(R.id.trace_info_list);
                    if(null == temp) {
                        map_index = new HashMap<>();
                    }else {
                        map_index = (HashMap<String, String>) temp;
                    }

                    poi = -1;
                    boolean found = false;
                    for (int index = 0; index < viewGroup.getChildCount() ; index++) {
                        View child = viewGroup.getChildAt(index);
                        if(child.getClass() == parent.getClass()){
                            poi ++;
                        }

                        if( child == parent) {
                            found = true;
                            break ;
                        }
                    }
                    if(!found) {
                        poi = 0;
                    }
                    // Once cached, later clicks on this view reuse the index even if its siblings
                    // change.
                    parent.setTag(R.id.trace_info,poi);

                    String extra ="";
                    if(map_index.containsKey( parent.getClass()+"_"+poi )){
                        String t =  map_index.get( parent.getClass()+"_"+poi );
                        extra = t+"+";
                        map_index.put( parent.getClass()+"_"+poi, extra);
                    }else{
                        map_index.put( parent.getClass()+"_"+poi, "");
                    }


                    parent.setTag(R.id.trace_info_extra, extra);
                    viewGroup.setTag(R.id.trace_info_list,map_index);
                }else{
                    poi = (Integer)temp_index ;
                }



            }
            // The extra is read for every branch, not only the plain-group one; a missing tag
            // gives an empty string.
            String extra ="";
            if(parent.getTag(R.id.trace_info_extra)!=null){
                extra = (String)parent.getTag(R.id.trace_info_extra);
            }

            if(poi != -1){
                viewKey = simpleName+"["+poi+extra+"]"+viewKey;
                structKey = poi+extra;
            }else{
                viewKey = simpleName+viewKey;
            }
            // Stops at the first list level, so the key covers only the path inside the item.
            if(tooLong || inList)
                break;
            parent = (View)parent.getParent();

        }

        // Chooses the final key in this order: the ancestor's path from getViewExtra, then the
        // clicked view's full class name when it is the list item itself, then a key prefixed with
        // the item's class, and finally the walked path.
        String view_tag = null;
        if(viewTreeUtils.data_path != null) {
            viewKey = viewTreeUtils.data_path;
        }else if(tooLong){
            viewKey = view.getClass().getName();
        }else if(tooLong_view != null){
            String parentStructKey = tooLong_view.getClass().getName();
            if(view instanceof TextView && ((TextView) view).getVisibility() == View.VISIBLE) {
                view_tag = ((TextView) view).getText().toString();
            }

            if(!StringUtils2.isBlank(view_tag)){
                viewKey = parentStructKey+"-"+view.getClass().getName();
                if(!StringUtils2.isBlank(structKey))
                    viewKey += "["+structKey+"]";
            }else{
                viewKey = parentStructKey+"-"+viewKey;
            }
        }else if(view instanceof  TextView && view.getVisibility() ==  View.VISIBLE){
            view_tag = ((TextView) view).getText().toString();
        }
        // A ViewGroup clicked inside a list with no text yet is labelled with a representative
        // TextView chosen by getFBS.
        if(inList && view_tag == null && view instanceof ViewGroup  ){
            ArrayList<TextView> firstBigStr = new ArrayList<>();
            viewTreeUtils.getFBS((ViewGroup) view,view.getWidth(),firstBigStr);
            if(firstBigStr.size() > 0){
                TextView firstBig = firstBigStr.get(0);
                firstBigStr.clear();
                view_tag = firstBig.getText().toString();
            }
        }
        if(viewTreeUtils.data_map == null){
            viewTreeUtils.data_map = new HashMap<>();
        }
        // Text is only added when no ancestor detail exists. The map is then non-empty, so
        // analysisViewData adds neither frame nor text, and it collects child text only when no
        // label was found.
        if(viewTreeUtils.data_map.size() == 0  &&  !StringUtils2.isBlank(view_tag))
            viewTreeUtils.data_map.put("text", view_tag);

        // Merged over the existing map, so any keys analysisViewData returns, including caller
        // data, override earlier values.
        viewTreeUtils.data_map.putAll(viewTreeUtils.analysisViewData(view, obsDatas,StringUtils2.isBlank(view_tag)));

        Object identifier_temp =  view.getTag(R.id.trace_data);

        if(identifier_temp != null)
            viewTreeUtils.data_map.put("identifier",identifier_temp);

        Logger.log("无痕埋点",viewKey+";"+pageName+";"+et);
        BindingEventItem item = null;
        String originID = null;
        // An event counts only if the page, key and event type match a binding. Otherwise it is
        // dropped, unless in view mode or on a white-listed page. A dropped view is flagged so
        // checkValid skips it on later events.
        item = TraceDoorDataManager.getInstance().isInBindList(pageName,viewKey,et);
        if(item == null){
            if(!(WuKongManager.getWuKongManager().isViewMode() || TraceDoorDataManager.getInstance().isInWhitePageList(pageName))){
                view.setTag(R.id.trace_isneed,false);
                return;
            }
        }else{
            originID = item.getEventID();
            item.getEventName();
        }
        int direct_designWid_hei = (lowestview_wid+lowestview_hei);


        if(viewTreeUtils.hasDetailInfo && viewTreeUtils.data_map != null ){
            if(!isFinished){
                int diff = direct_designWid_hei-(view.getWidth()+view.getHeight());
                if(diff>10) {
                    HashMap<String, Object> dataMap_ = new HashMap<>();
                    dataMap_.put("super",viewTreeUtils.data_map);
                    viewTreeUtils.data_map =  dataMap_;
                }
            }

        }

        // A position tag wins for listIndex; otherwise the list text is used, which may be empty
        // or null, in which case wrapperData leaves it out.
        HashMap<String, Object> data = viewTreeUtils.wrapperData(et, originID, viewKey, pageName, viewTreeUtils.data_map,pos == -1?text:String.valueOf(pos));

        // In normal mode the event is reported; in view mode the view is captured as a bitmap and
        // the data is sent to a UI handler instead.
        if(!WuKongManager.getWuKongManager().isViewMode()) {
            Logger.log("无痕埋点", "无痕数据分析上报;耗时:" +   + (System.currentTimeMillis() - time));
            ProtocolInterpreter.getDefault().create(IStat.class).onEventGa("/whmd", data);
        }else {
            try
            {
                // The drawing cache is enabled only for this capture and disabled in finally even
                // if the capture throws. A null cache makes createBitmap throw, which is caught,
                // and no bitmap is set.
                view.setDrawingCacheEnabled(true);
                Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
                WuKongManager.getWuKongManager().setBitmap(bitmap);
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
            finally
            {
                view.setDrawingCacheEnabled(false);
            }

            UiInterpreter.getInstance().dispatch("wukong","syncpage",data);
        }


    }




    /**
     * Depth-first over visible children. The first TextView wider than 80% of parent_wid, or with
     * more than 8 characters, wins at once and the method returns true. Otherwise the widest
     * TextView seen is kept, the earlier one on ties. With parent_wid 1000, texts "12" at 100 px
     * and "Title" at 300 px leave "Title"; one at 850 px returns immediately. A parent_wid of 0
     * makes any nonzero width qualify, because the float ratio becomes infinite.
     */
    private boolean getFBS(ViewGroup view,int parent_wid,ArrayList<TextView> result){
        if(view == null)
            return false;
        if(result == null)
            result = new ArrayList<>();

        for(int i = 0 ; i < view.getChildCount() ; i ++){
            View child = view.getChildAt(i);
            if(child.getVisibility() !=  View.VISIBLE)
                continue;
            if(child  instanceof TextView){
                TextView txt = (TextView)child;
                float txt_wid = txt.getWidth();
                String str  = txt.getText().toString();
                if(str != null && (txt_wid/parent_wid >0.8f || str.length() > 8)){
                    result.clear();
                    result.add(txt);
                    return true;
                }
                if(result.size() > 0){
                    TextView last = result.get(0);
                    if(txt.getWidth() > last.getWidth()){
                        result.clear();
                        result.add( txt);
                    }
                }else{
                    result.add(txt);
                }

            }
            else if(child instanceof  ViewGroup){
                if(getFBS((ViewGroup) child,parent_wid, result)){
                    return true;
                }
            }
        }

        return false;
    }



    /**
     * With a bound event ID, viewPath is sent only in view mode; without one, viewPath identifies
     * the event. The id is the current time in milliseconds, so two events in the same millisecond
     * share it, and "id_viewPath" is recorded as the current click.
     */
    private HashMap<String, Object> wrapperData(String eventType, String originID, String viewPath, String pageName, HashMap<String, Object> detailInfo,String listIndex) {

        HashMap<String, Object> resultData = new HashMap<>();
        resultData.put("eventType",eventType);
        if(!StringUtils2.isEmpty(originID)){
            if(WuKongManager.getWuKongManager().isViewMode())
                resultData.put("viewPath",viewPath);
            resultData.put("eventID",originID);

        }else{
            resultData.put("viewPath",viewPath);
        }
        resultData.put("pageName",pageName);
        resultData.put("detailInfo",detailInfo);
        if(!StringUtils2.isBlank(listIndex))
            resultData.put("listIndex",listIndex);
        String id = String.valueOf( System.currentTimeMillis());
        resultData.put("id",id);
        WuKongManager.getWuKongManager().setCurrentClick(id+"_"+viewPath);
        return dataWrapper(resultData);
    }

    /**
     * Reports only when the view's current-key tag is a String equal to current_key, ignoring
     * case. Unlike analysisExpose, it skips the opened, expose-list and on-screen checks. It
     * returns true only when the send call completes without throwing, and false when the callback
     * takes the event.
     */
    @Deprecated
    public static boolean exposeView(View view ,String current_key ) {
        if(view == null)
            return false;
        long time = System.currentTimeMillis();
        ViewTreeUtils viewTreeUtils = new ViewTreeUtils();
        String pageName = viewTreeUtils.getActivityName(view);
        Object key_current = view.getTag(R.id.current_viewkey);
        if( key_current == null || !(key_current instanceof  String) || !((String)key_current).equalsIgnoreCase(current_key))
            return false;
        boolean result = false;
        HashMap<String, Object> obsDatas = new HashMap<>();
        obsDatas.put("pageName",pageName);
        Object info_map = view.getTag(R.id.trace_data_map);
        if(info_map == null)
            return false;
        HashMap<String, Object> _data_map_temp =  ( HashMap<String, Object>)info_map;
        Object viewPath =  view.getTag(R.id.trace_data);
        if(viewPath == null) {
            Logger.log("无痕埋点", "无痕曝光数据不上报 : view_path is null");
            return result;
        }
        if( _data_map_temp== null){
            Logger.log("无痕埋点", "无痕曝光数据不上报 : detailInfo is null");
            return result;
        }
        obsDatas.put("detailInfo",_data_map_temp);
        obsDatas.put("viewPath",viewPath);
        Object poi = view.getTag(R.id.trace_data_pos);
        if(poi != null){
            obsDatas.put("position",poi);
        }
        WuKongExposeCallBack wuKongExposeCallBack = WuKongManager.getWuKongManager().getWukongExposeCallBack();
        if( wuKongExposeCallBack != null &&  wuKongExposeCallBack.onExpose(pageName,view, obsDatas)){
            Logger.log("无痕埋点", "无痕曝光数据不上报 : WuKongExposeCallBack外部拦截掉了");
            return result ;
        }

        Logger.log("无痕埋点", "无痕曝光数据分析上报;",pageName,",内容:",obsDatas,"耗时:" +   + (System.currentTimeMillis() - time));
        try {
            // The position comes only from the tag, with no container lookup, so "-1" is sent when
            // the tag is absent.
            int pos = -1;
            Object pos_temp = view.getTag(R.id.trace_data_pos);
            if(pos_temp != null) {
                pos = (int) pos_temp;
            }
            obsDatas.put("listIndex",String.valueOf(pos ));
            Logger.log("无痕埋点", "无痕曝光曝光数据分析",obsDatas);

            ProtocolInterpreter.getDefault().create(IStat.class).onEventGa("/whmd-bg", obsDatas);
            result =  true;
        }catch(Exception e){
            e.printStackTrace();
        }
        return result;
    }

}
