/*
 * Builds the copy app's list of extra copy settings and opens a detail screen for each. On attach
 * it wires the close button and the ListView, then fills a ListItemAdapter with one MenuItem
 * subclass per copy attribute that the job settings report as supported, with extra device checks
 * for density and original size. For each row, the adapter's getView resets the shared row widgets
 * and then calls the item's attach, which shows its own value area using the current selection
 * from JobSettingDataHolder. A row click plays the ack buzzer and runs the item's onClick, which
 * turns touch off on MainActivity and opens the detail screen as a popup or as a slide in the
 * ViewFlipper. detach clears the rows and sets a flag that makes later clicks return early, while
 * update and touch scrolling only rebind rows so they show settings changed elsewhere.
 */
package jp.co.velralio.advop.simplecopy.screen;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import jp.co.velralio.advop.simplecopy.R;
import jp.co.velralio.advop.simplecopy.activity.MainActivity;
import jp.co.velralio.advop.simplecopy.activity.PopContainer;
import jp.co.velralio.advop.simplecopy.activity.SlideContainer;
import jp.co.velralio.advop.simplecopy.activity.ViewBehavior;
import jp.co.velralio.advop.simplecopy.activity.ViewContainer;
import jp.co.velralio.advop.simplecopy.application.Buzzer;
import jp.co.velralio.advop.simplecopy.application.JobSettingDataHolder;
import jp.co.velralio.advop.simplecopy.application.MachineStatus;
import jp.co.velralio.advop.simplecopy.application.SimpleCopyApplication;
import jp.co.velralio.advop.simplecopy.application.Util;
import jp.co.velralio.advop.simplecopy.attribute.PaperSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AutoDensity;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Combine;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Magnification;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ManualDensity;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalOrientation;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Punch;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Staple;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.GetTraysResponseBody;

/**
 * Acts as the ViewBehavior handed to a container and as its own click and item-click listener; the
 * expected order is constructor, attach, any number of update or click calls, then detach.
 */
public class OtherSettingsScreen implements ViewBehavior,
        View.OnClickListener, AdapterView.OnItemClickListener {

    private final static String TAG = "KC:OthScr";
    /**
     * Maps a manual density level from -4 to 4 to the left margin given to setMargins for the
     * marker image in the density row. Steps are 14 or 15 apart, so level 2 puts the marker at 85
     * and level -4 at 0.
     */
    private final static SparseIntArray DENSITY_POINT_TABLE =
            new SparseIntArray();

    static {
        // density level -> left margin of the density point image
        DENSITY_POINT_TABLE.put(-4, 0);
        DENSITY_POINT_TABLE.put(-3, 14);
        DENSITY_POINT_TABLE.put(-2, 28);
        DENSITY_POINT_TABLE.put(-1, 42);
        DENSITY_POINT_TABLE.put(0, 57);
        DENSITY_POINT_TABLE.put(1, 71);
        DENSITY_POINT_TABLE.put(2, 85);
        DENSITY_POINT_TABLE.put(3, 99);
        DENSITY_POINT_TABLE.put(4, 113);
    }

    private SimpleCopyApplication mApplication = null;
    private MainActivity mMainActivity = null;
    private View mView = null;
    private ViewFlipper mViewFlipper = null;
    private Button mCloseButton = null;
    private ListView mListView = null;
    /**
     * Created in attach with an empty list that the adapter owns; setSupportedCategories fills it
     * and detach empties it.
     */
    private ListItemAdapter mAdapter = null;
    /**
     * Set by detach; onClick and onItemClick check it so that events arriving after teardown do
     * nothing.
     */
    private Boolean mIsDestroyed = false;
    private View mTest = null;
    /**
     * Caches original-size icons by size so that MenuOriginalSize.attach, which runs on every row
     * bind, loads each image from resources only once; only non-null drawables are stored, so a
     * failed load is retried on the next bind.
     */
    private HashMap<OriginalSize, Drawable> mDrawable = new HashMap<OriginalSize, Drawable>();
    
    /**
     * Only stores the application and the activity, which must be a SimpleCopyApplication and a
     * MainActivity or the casts throw ClassCastException. No view work happens until attach.
     */
    public OtherSettingsScreen(Activity activity) {
        Log.i(TAG, "OtherSettingsScreen()");
        mApplication = (SimpleCopyApplication) activity.getApplication();
        mMainActivity = (MainActivity) activity;
    }

    @Override
    public void attach(View view) {
        // Everything later code needs (the flipper, the button, the list and the adapter) is
        // looked up or created here, so attach must run before any update, click or row bind.
        mView = view;
        mViewFlipper = (ViewFlipper) view.findViewById(
                R.id.othersettings_viewflipper);

        mCloseButton = (Button) view.findViewById(
                R.id.othersettings_close_button);
        mCloseButton.setOnClickListener(this);

        mListView = (ListView) view.findViewById(R.id.othersettings_listview);
        mListView.setOnItemClickListener(this);
        // Touch scrolling triggers a rebind of visible rows through ListOnScrollListener.
        mListView.setOnScrollListener(new ListOnScrollListener());
        mListView.setVerticalFadingEdgeEnabled(true);
        mAdapter = new ListItemAdapter(mMainActivity, 0, new ArrayList<MenuItem>());
        mListView.setAdapter(mAdapter);

        JobSettingDataHolder jobSetting =
                mApplication.getJobSettingHolder();
        // The set of rows is decided once, here; later update calls only rebind existing rows and
        // never add or remove one.
        setSupportedCategories(jobSetting.getSupportedCategories());
    }

    @Override
    public void detach() {
        Log.i(TAG, "detach()");
        // Dropping the rows and raising mIsDestroyed makes any click still queued for this screen
        // a no-op.
        mAdapter.clear();
        mIsDestroyed = true;
    }

    @Override
    public void update(Object param) {
        // Rebinds visible rows so each one re-reads its selected value from the
        // JobSettingDataHolder; param is not used.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the rows in a fixed order: magnification, duplex, combine, staple, punch, density,
     * orientation, original size. Each check adds at most one item, so no row repeats, and a null
     * set leaves the list empty.
     */
    private void setSupportedCategories(Set<Class<? extends CopyRequestAttribute>> set) {
        mAdapter.clear();

        if (set != null) {
            if (set.contains(Magnification.class)) {
                mAdapter.add(new MenuMagunification());
            }
            
            // One MenuDuplex row covers both attributes, so it appears if either print side or
            // original side is supported.
            if (set.contains(PrintSide.class) || set.contains(OriginalSide.class)) { // duplex
                mAdapter.add(new MenuDuplex());
            }
            if (set.contains(Combine.class)) {
                mAdapter.add(new MenuCombine());
            }
            if (set.contains(Staple.class)) {
                mAdapter.add(new MenuStaple());
            }
            if (set.contains(Punch.class)) {
                mAdapter.add(new MenuPunch());
            }
            // Density also needs isColorMachine, so a machine reporting MONO, or one with no
            // status, gets no density row even when a density attribute is supported.
            if (set.contains(ManualDensity.class)
                    || set.contains(AutoDensity.class)) {
                if (isColorMachine()) {
                    mAdapter.add(new MenuDensity());
                }
            }
    
            if (set.contains(OriginalOrientation.class)) {
                mAdapter.add(new MenuOrientation());
            }
            
            // When this configuration equals "main_scanning_direction_only", the original size row
            // depends only on OriginalSize support; any other value, null included
            // (TextUtils.equals gives false), also requires isOriginalSizeMenuEnable.
            final String adfOSDetection = mApplication.getConfigurationDataHolder().getAdfOriginalSizeDetection();
            Log.i(TAG, "adfOSDetection is "+adfOSDetection);
            if(TextUtils.equals(adfOSDetection, "main_scanning_direction_only")){
                if (set.contains(OriginalSize.class)) {
                    mAdapter.add(new MenuOriginalSize());
                }
            }else {
                if (isOriginalSizeMenuEnable() && set.contains(OriginalSize.class)) {
                    mAdapter.add(new MenuOriginalSize());
                }
            }
        }
    }

    /**
     * Returns false only when machine status is unavailable or reports MONO; any other type,
     * including a null type, since MONO.equals(null) is false, counts as color.
     */
    private boolean isColorMachine() {
        boolean ret = false;

        final MachineStatus machineStatus =
                mApplication.getMachineStatus();
        if (machineStatus != null) {
            final MachineStatus.MachineType type = machineStatus.isColorSupported();
            if (!MachineStatus.MachineType.MONO.equals(type)) {
                ret = true;
            }
        }

        return ret;
    }
    
    /**
     * Returns false when there is no job setting holder or when the supported trays include the
     * AUTO tray. Otherwise it returns true only if the supported original sizes include AUTO; for
     * example, trays without AUTO and sizes containing AUTO give true.
     */
    private boolean isOriginalSizeMenuEnable(){
        boolean enabled = false;
        final JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();
        if(jobSetting != null){
            final Set<PaperTray> paperTrayList = jobSetting.getSupportedPaperTray();
            if(paperTrayList != null && paperTrayList.contains(PaperTray.AUTO)){
                // enabled is still false here, so an AUTO tray hides the row regardless of the
                // supported original sizes.
                return enabled;
            }
            
            final Set<OriginalSize> originalSizeList = jobSetting.getsupportedOriginalSize();
            if(originalSizeList != null && originalSizeList.contains(OriginalSize.AUTO)){
                enabled = true;
            }
        }
        return enabled;
    }

    @Override
    public void onClick(View v) {
        // Any click after detach is dropped before the view id is checked.
        if (mIsDestroyed) {
            Log.e(TAG, "screen destroyed");
            return;
        }
        switch (v.getId()) {
        case R.id.othersettings_close_button:
            Log.i(TAG, "close button click");
            // Touch is turned off before showing the root view, so a second tap during the
            // transition fails this check; this class never turns touch back on.
            if (!mMainActivity.isTouchable()) {
                Log.i(TAG, "Ignore click close");
                return;
            }
            mMainActivity.setTouchable(false);

            Buzzer.onBuzzer(Buzzer.TYPE_ACK);
            mMainActivity.showRootView();
            break;
        default:
            Log.e(TAG, "Invalid click event");
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent,
            View view, int position, long id) {
        Log.i(TAG, "click listView :id = " + position);
        // Clicks after detach, and clicks on rows whose view is disabled, return silently without
        // the buzzer.
        if (mIsDestroyed) {
            Log.e(TAG, "screen destroyed");
            return;
        } else if (!view.isEnabled()) {
            return;
        }

        // The buzzer sounds before the item's own touch check, so a click the item then ignores
        // because touch is off still beeps.
        Buzzer.onBuzzer(Buzzer.TYPE_ACK);

        // The item is taken from the list's adapter by position and handles the click itself,
        // doing its touch check and opening its detail screen.
        ArrayAdapter<?> adapter = (ArrayAdapter<?>) parent.getAdapter();
        MenuItem item = (MenuItem) adapter.getItem(position);
        item.onClick(view);
    }

    /**
     * Only the start of a touch scroll rebinds rows; fling and idle states, and every onScroll
     * call, do nothing.
     */
    private class ListOnScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                mAdapter.notifyDataSetChanged();
                break;
            default:
                break;
            };
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                int visibleItemCount, int totalItemCount) {
        }
    }

    /**
     * Holds the resource ids for a row's icon, title and explanation plus its transition kind.
     * Subclasses fill the row's value area in attach and open their detail screen in onClick,
     * using the enclosing screen's application and activity directly.
     */
    private abstract class MenuItem {
        
        /**
         * SCREEN_POPUP opens the detail screen through a PopContainer, and any other value through
         * a SlideContainer in this screen's flipper; getView uses the same value to choose the pop
         * or slide indicator.
         */
        public static final int SCREEN_POPUP = 0;
        public static final int SCREEN_SLIDE = 1;
        
        private int mIcon;
        private int mTitle;
        private int mExplanation;
        private int mTransition;

        public MenuItem(int icon, int title, int explanation, int transition) {
            mIcon = icon;
            mTitle = title;
            mExplanation = explanation;
            mTransition = transition;
        }

        public int getIcon() {
            return mIcon;
        }

        public int getTitle() {
            return mTitle;
        }

        public int getExplanation() {
            return mExplanation;
        }

        public int getTransition() {
            return mTransition;
        }

        /**
         * Makes the one-line or two-line value layout visible inside the given view and returns
         * its TextViews, one or two entries. Any lineCount other than 1, including 0 or 3, selects
         * the two-line layout. Callers loop to the smaller of the string and view counts, so three
         * string ids fill only two views.
         */
        protected TextView[] getTextView(View view, int lineCount) {
            TextView[] views;
            View layout;
            if (lineCount == 1) {
                layout = view.findViewById(R.id.othersettings_list_1line_layout);
                if (layout != null) {
                    layout.setVisibility(View.VISIBLE);
                }
                views = new TextView[] {
                        (TextView) view
                                .findViewById(R.id.othersettings_list_1line_textview), };
            } else {
                layout = view.findViewById(R.id.othersettings_list_2line_layout);
                if (layout != null) {
                    layout.setVisibility(View.VISIBLE);
                }
                views = new TextView[] {
                        (TextView) view
                                .findViewById(R.id.othersettings_list_2line1_textview),
                        (TextView) view
                                .findViewById(R.id.othersettings_list_2line2_textview), };
            }
            return views;
        }

        /**
         * Inflates layoutId with no parent and wraps it with the behavior in a container passed to
         * MainActivity.showChildView. Popups are placed over the activity's
         * top_middle_popup_layout and slides go into this screen's ViewFlipper.
         */
        protected void showChildView(ViewBehavior behavior, int layoutId) {

            if (getTransition() == SCREEN_POPUP) {
                ViewContainer container = new PopContainer(
                        behavior,
                        mMainActivity.findViewById(R.id.top_middle_popup_layout),
                        mMainActivity.getLayoutInflater().inflate(layoutId,
                                null));

                mMainActivity.showChildView(container);
            } else {
                ViewContainer container = new SlideContainer(
                        behavior,
                        mViewFlipper,
                        mMainActivity.getLayoutInflater().inflate(layoutId,
                                null));

                mMainActivity.showChildView(container);
            }
        }

        public abstract void attach(View view);

        public abstract void onClick(View view);
    }

    /**
     * Binds MenuItem rows into the shared layout_list_othersettings row; each item decides what
     * its row shows through attach.
     */
    private class ListItemAdapter extends ArrayAdapter<MenuItem> {

        /**
         * Icon cache keyed by drawable resource id; only non-null results are stored, so a failed
         * load is retried on the next bind.
         */
        private HashMap<Integer, Drawable> mDrawableTable =
                new HashMap<Integer, Drawable>();

        /**
         * The same list object given to the ArrayAdapter constructor; getView reads rows through
         * it by position.
         */
        private List<MenuItem> items;
        private LayoutInflater inflater;

        public ListItemAdapter(Context context, int resID, List<MenuItem> items) {
            super(context, resID, items);

            this.items = items;
            inflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so a reused view may still show another item's value area; every
            // widget an item can change is reset below before item.attach runs.
            View view = convertView;
            if (view == null) {
                view = inflater.inflate(
                        R.layout.layout_list_othersettings, null);
            }

            MenuItem item = items.get(position);

            ImageView background = (ImageView) view
                    .findViewById(R.id.othersettings_list_background_imageview);

            ImageView imageview = (ImageView) view
                    .findViewById(R.id.othersettings_list_icon_imageview);

            TextView textview1 = (TextView) view
                    .findViewById(R.id.othersettings_list_title_textview);

            TextView textview2 = (TextView) view
                    .findViewById(R.id.othersettings_list_explanation_textview);

            View layout1line =
                    view.findViewById(R.id.othersettings_list_1line_layout);
            View layout2line =
                    view.findViewById(R.id.othersettings_list_2line_layout);
            
            View layoutDensity =
                    view.findViewById(R.id.othersettings_list_density_layout);
            
            View barImage =
                    view.findViewById(R.id.othersettings_list_bar_imageview);
            View slideImage =
                    view.findViewById(R.id.othersettings_list_slide_imageview);
            View popImage =
                    view.findViewById(R.id.othersettings_list_pop_imageview);
            
            View layoutOrientation = view.findViewById(R.id.othersettings_list_orientation_layout);
            View layoutOriginalsize = view.findViewById(R.id.othersettings_list_originalSize_layout);
            
            TextView singleLineText24px = (TextView) view.findViewById(R.id.othersettings_list_1line_textview_24px);
            TextView singleLineText28px = (TextView) view.findViewById(R.id.othersettings_list_1line_textview_28px);

            // Icons are looked up in the cache first so that scroll rebinds do not decode the same
            // resource again.
            Drawable drawable = mDrawableTable.get(item.getIcon());
            if (drawable == null) {
                final Resources res = mMainActivity.getResources();
                drawable = Util.getImageDrawable(res, item.getIcon());
                if (drawable != null) {
                    mDrawableTable.put(item.getIcon(), drawable);
                }
            }
            imageview.setImageDrawable(drawable);

            textview1.setText(item.getTitle());
            textview2.setText(item.getExplanation());

            // Resets the row to a default state: enabled, every value area hidden, and the bar
            // shown. Without this a recycled row could keep a density marker or orientation icon
            // from an earlier item.
            view.setEnabled(true);
            background.setEnabled(true);
            layout1line.setVisibility(View.INVISIBLE);
            layout2line.setVisibility(View.INVISIBLE);
            singleLineText24px.setVisibility(View.INVISIBLE);
            singleLineText28px.setVisibility(View.INVISIBLE);
            layoutDensity.setVisibility(View.INVISIBLE);
            barImage.setVisibility(View.VISIBLE);
            layoutOrientation.setVisibility(View.INVISIBLE);
            layoutOriginalsize.setVisibility(View.INVISIBLE);

            // attach runs after the reset so each item makes visible only its own value area and
            // texts.
            item.attach(view);

            // The indicator matches the transition that onClick will use through showChildView.
            if (item.getTransition() == MenuItem.SCREEN_POPUP) {
                slideImage.setVisibility(View.INVISIBLE);
                popImage.setVisibility(View.VISIBLE);
            } else {
                slideImage.setVisibility(View.VISIBLE);
                popImage.setVisibility(View.INVISIBLE);
            }

            return view;
        }

    }

    /**
     * Popup row that shows the selected original size as a label and, for a concrete size, an
     * icon.
     */
    private class MenuOriginalSize extends MenuItem {
        public MenuOriginalSize() {
            super(R.raw.sim_icon_orgmenu_size,
                    R.string.txid_othersettings_originalsize_title,
                    R.string.txid_othersettings_originalsize_explanation,
                    MenuItem.SCREEN_POPUP);
        }

        @Override
        public void attach(View view) {
            view.findViewById(R.id.othersettings_list_originalSize_layout).setVisibility(View.VISIBLE);
            final JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();
            final OriginalSize originalSize = jobSetting.getSelectedOriginalSize();
            // The first label id from strid is used for the AUTO case and for any concrete
            // selected size.
            int[] strid = Util.getOriginalSizeResId(originalSize, 1);
            
            Log.i(TAG, "originalSize is "+originalSize);
            
            final Set<PaperTray> paperTrayList = jobSetting.getSupportedPaperTray();
            
            // Matches the check in isOriginalSizeMenuEnable: with an AUTO tray the AUTO label is
            // shown as is.
            boolean isPaperTrayAuto = false;
            if(paperTrayList != null && paperTrayList.contains(PaperTray.AUTO)){
                isPaperTrayAuto = true;
            }
            
            TextView textView_24px = (TextView)view.findViewById(R.id.othersettings_list_1line_textview_24px);
            TextView textView_28px = (TextView)view.findViewById(R.id.othersettings_list_1line_textview_28px);
            ImageView imageView = (ImageView)view.findViewById(R.id.originalsize_icon_imageview);
            Drawable drawable = null;
            // There are three cases. A selected AUTO size with an AUTO tray shows the AUTO label
            // in the 28px text with no icon. AUTO without an AUTO tray derives a size from the
            // selected input tray. Any other selection shows its label in the 24px text with a
            // cached icon.
            if(originalSize.equals(OriginalSize.AUTO)){
                textView_28px.setVisibility(View.VISIBLE);
                if(isPaperTrayAuto){
                    textView_28px.setText(strid[0]);
                    imageView.setImageDrawable(drawable);
                }else{
                    // If no size can be derived, only the 28px text is made visible and no text or
                    // icon is set here.
                    final OriginalSize inputTrayOS = getOriginalSizeByInputTray(jobSetting);
                    if(inputTrayOS != null){
                        // Both custom kinds show the generic custom label in the 28px text; the
                        // icon is set from drawable, which is still null on this path.
                        if(OriginalSize.CUSTOM_SIZE.equals(inputTrayOS) || OriginalSize.CUSTOM_LANDSCAPE.equals(inputTrayOS)){
                            textView_28px.setText(R.string.txid_paper_list_custom);
                        }else{
                            textView_28px.setVisibility(View.INVISIBLE);
                            strid = Util.getOriginalSizeResId(inputTrayOS, 1);
                            textView_24px.setVisibility(View.VISIBLE);
                            textView_24px.setText(strid[0]);
                            
                            drawable = mDrawable.get(inputTrayOS);
                            if(drawable == null){
                                final Resources res = mMainActivity.getResources();
                                drawable = Util.getImageDrawable(res, 
                                        Util.getOriginalSizeImageResId(inputTrayOS, isSamePaperTransport()));
                                if(drawable != null){
                                    mDrawable.put(inputTrayOS, drawable);
                                }
                            }
                            imageView.setImageDrawable(drawable);
                        }
                        
                        imageView.setImageDrawable(drawable);
                    }
                }
            }else{
                textView_24px.setVisibility(View.VISIBLE);
                textView_24px.setText(strid[0]);
                drawable = mDrawable.get(originalSize);
                if(drawable == null){
                    final Resources res = mMainActivity.getResources();
                    drawable = Util.getImageDrawable(res, Util.getOriginalSizeImageResId(originalSize));
                    if(drawable != null){
                        mDrawable.put(originalSize, drawable);
                    }
                }
                imageView.setImageDrawable(drawable);
            }
        }

        @Override
        public void onClick(View view) {
            // Touch is turned off before the popup opens so that repeated taps cannot open a
            // second OriginalSizeScreen.
            if (!mMainActivity.isTouchable()) {
                Log.i(TAG, "Ignore click orientation");
                return;
            }
            mMainActivity.setTouchable(false);

            OriginalSizeScreen screen = new OriginalSizeScreen(mMainActivity);
            showChildView(screen, R.layout.layout_screen_originalsize);
        }
        
        /**
         * Resolves a size from the selected tray. A MANUAL tray with a non-AUTO size uses that
         * PaperSize's name directly. Otherwise the size string that the tray reports in GetTrays
         * is parsed to a PaperSize first. Either name is lower-cased with Locale.ENGLISH, which
         * keeps the result independent of the device locale, and looked up as an OriginalSize. A
         * null at any step returns null.
         */
        private OriginalSize getOriginalSizeByInputTray(final JobSettingDataHolder jobSetting){
            OriginalSize os = null;
            if(jobSetting != null){
                final PaperTray paperTray = jobSetting.getSelectedPaperTray();
                if(paperTray != null){
                    final PaperSize paperSize = jobSetting.getPaperSize(paperTray);
                    if(paperSize != null){
                        
                        if(PaperTray.MANUAL.equals(paperTray) && !PaperSize.AUTO.equals(paperSize)){
                            os = OriginalSize.fromString(paperSize.toString().toLowerCase(Locale.ENGLISH));
                        }else{
                            final GetTraysResponseBody.InputTrays inputTrays = jobSetting.getInputTrays(paperTray);
                            if(inputTrays != null){
                                final PaperSize ps = PaperSize.fromString(inputTrays.getPaperSize());
                                if(ps != null)
                                os = OriginalSize.fromString(ps.toString().toLowerCase(Locale.ENGLISH));
                            }
                        }
                    }
                }
            }
            
            return os;
        }
        
        /**
         * Falls back to true when machine status is unavailable.
         */
        private boolean isSamePaperTransport(){
            final MachineStatus status = mApplication.getMachineStatus();
            if(status != null){
                return status.isSamePaperTransport();
            }else{
                return true;
            }
        }
        
    }
    
    /**
     * Popup row for original orientation: label texts plus an icon for the READABLE and UNREADABLE
     * values.
     */
    private class MenuOrientation extends MenuItem {
        public MenuOrientation() {
            super(R.raw.sim_icon_orgmenu_orgset,
                    R.string.txid_othersettings_orgdir_title,
                    R.string.txid_othersettings_orgdir_explanation,
                    MenuItem.SCREEN_POPUP);
        }

        @Override
        public void attach(View view) {
            View layout = view.findViewById(R.id.othersettings_list_orientation_layout);
            layout.setVisibility(View.VISIBLE);

            final JobSettingDataHolder jobSetting =
                    mApplication.getJobSettingHolder();

            final OriginalOrientation originalOriendtation =
                    jobSetting.getSelectedOriginalOrientation();

            final int[] strid =
                    JobSettingDataHolder.getAttributeResId(originalOriendtation,
                            56);

            // Texts are searched inside the orientation layout rather than the whole row, and the
            // number of string ids picks the one-line or two-line views.
            final TextView[] text = getTextView(layout, strid.length);
            for (int i = 0; i < strid.length && i < text.length; i++) {
                text[i].setText(strid[i]);
            }
            
            ImageView imageView = (ImageView) view.findViewById(R.id.othersettings_list_orientation_imageview);
            Drawable drawable = null;
            // Any other orientation clears the icon with null. These icons are loaded on every
            // bind and are not cached.
            if(originalOriendtation == OriginalOrientation.READABLE){
                final Resources res = mMainActivity.getResources();
                drawable = Util.getImageDrawable(res, R.raw.sim_icon_orgmenu_fborgset_readable);
            }else if(originalOriendtation == OriginalOrientation.UNREADABLE){
                final Resources res = mMainActivity.getResources();
                drawable = Util.getImageDrawable(res, R.raw.sim_icon_orgmenu_fborgset_unreadable);
            }
            imageView.setImageDrawable(drawable);
        }

        @Override
        public void onClick(View view) {
            if (!mMainActivity.isTouchable()) {
                Log.i(TAG, "Ignore click orientation");
                return;
            }
            mMainActivity.setTouchable(false);

            OriginalOrientationScreen screen =
                    new OriginalOrientationScreen(mMainActivity);
            showChildView(screen, R.layout.layout_screen_originalorientation);
        }
    }

    /**
     * Slide row that shows the selected manual density as a marker moved along a scale.
     */
    private class MenuDensity extends MenuItem {

        public MenuDensity() {
            super(R.raw.sim_icon_other_density, R.string.txid_othersettings_density_title,
                    R.string.txid_othersettings_density_explanation,
                    MenuItem.SCREEN_SLIDE);
        }

        @Override
        public void attach(View view) {

            View layout = view
                    .findViewById(R.id.othersettings_list_density_layout);

            layout.setVisibility(View.VISIBLE);

            ImageView imageView = (ImageView) view
                    .findViewById(R.id.othersettings_list_densitypoint_imageview);

            JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();

            // The selected level picks the marker's left margin; for example, level -1 places it
            // 42 from the left.
            Integer point = DENSITY_POINT_TABLE.get(jobSetting
                    .getSelectedManualDensity().intValue());

            if (point != null) {
                // The new params keep the marker's current width and height, so only its left
                // margin changes.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        imageView.getLayoutParams().width, imageView
                                .getLayoutParams().height);

                layoutParams.setMargins(point, 0, 0, 0);
                imageView.setLayoutParams(layoutParams);
            } else {
                Log.e(TAG, "range is null");
            }
        }

        @Override
        public void onClick(View view) {
            if (!mMainActivity.isTouchable()) {
                Log.i(TAG, "Ignore click density");
                return;
            }
            mMainActivity.setTouchable(false);

            DensityScreen screen = new DensityScreen(mMainActivity);
            showChildView(screen,
                    R.layout.layout_screen_density_slide);
        }
    }

    /**
     * Slide row that shows the selected punch setting as one or two lines of text.
     */
    private class MenuPunch extends MenuItem {

        public MenuPunch() {
            super(R.raw.sim_icon_other_punch, R.string.txid_othersettings_punch_title,
                    R.string.txid_othersettings_punch_explanation,
                    MenuItem.SCREEN_SLIDE);
        }

        @Override
        public void attach(View view) {
            JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();

            final Punch punch = jobSetting.getSelectedPunch();
            // The number of string ids returned for the selected punch decides whether the
            // one-line or two-line layout is used.
            final int[] strid = JobSettingDataHolder.getAttributeResId(punch,
                    56);
            final TextView[] text = getTextView(view, strid.length);

            for (int i = 0; i < strid.length && i < text.length; i++) {
                text[i].setText(strid[i]);
            }
        }

        @Override
        public void onClick(View view) {
            if (!mMainActivity.isTouchable()) {
                Log.i(TAG, "Ignore click punch");
                return;
            }
            mMainActivity.setTouchable(false);

            PunchScreen screen = new PunchScreen(mMainActivity);
            showChildView(screen, R.layout.layout_screen_punch);
        }
    }

    /**
     * Slide row that shows the selected staple setting as one or two lines of text.
     */
    private class MenuStaple extends MenuItem {

        public MenuStaple() {
            super(R.raw.sim_icon_other_staple, R.string.txid_othersettings_staple_title,
                    R.string.txid_othersettings_staple_explanation,
                    MenuItem.SCREEN_SLIDE);
        }

        @Override
        public void attach(View view) {
            JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();

            final Staple staple = jobSetting.getSelectedStaple();
            // The number of string ids returned for the selected staple decides whether the
            // one-line or two-line layout is used.
            final int[] strid = JobSettingDataHolder.getAttributeResId(staple,
                    56);
            final TextView[] text = getTextView(view, strid.length);

            for (int i = 0; i < strid.length && i < text.length; i++) {
                text[i].setText(strid[i]);
            }
        }

        @Override
        public void onClick(View view) {
            if (!mMainActivity.isTouchable()) {
                Log.i(TAG, "Ignore click staple");
                return;
            }
            mMainActivity.setTouchable(false);

            StapleScreen screen = new StapleScreen(mMainActivity);
            showChildView(screen, R.layout.layout_screen_staple);
        }
    }

    /**
     * Slide row that shows the selected combine setting as one or two lines of text.
     */
    private class MenuCombine extends MenuItem {

        public MenuCombine() {
            super(R.raw.sim_icon_other_combine, R.string.txid_othersettings_combine_title,
                    R.string.txid_othersettings_combine_explanation,
                    MenuItem.SCREEN_SLIDE);
        }

        @Override
        public void attach(View view) {

            JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();

            final Combine combine = jobSetting.getSelectedCombine();
            // The number of string ids returned for the selected combine value decides whether the
            // one-line or two-line layout is used.
            final int[] strid = JobSettingDataHolder.getAttributeResId(combine,
                    56);
            final TextView[] text = getTextView(view, strid.length);

            for (int i = 0; i < strid.length && i < text.length; i++) {
                text[i].setText(strid[i]);
            }
        }

        @Override
        public void onClick(View view) {
            if (!mMainActivity.isTouchable()) {
                Log.i(TAG, "Ignore click combine");
                return;
            }
            mMainActivity.setTouchable(false);

            CombineScreen screen = new CombineScreen(mMainActivity);
            showChildView(screen, R.layout.layout_screen_combine);
        }
    }

    /**
     * Slide row for both print side and original side; the text comes from the holder's single
     * duplex selection.
     */
    private class MenuDuplex extends MenuItem {

        public MenuDuplex() {
            super(R.raw.sim_icon_other_duplex, R.string.txid_othersettings_duplex_title,
                    R.string.txid_othersettings_duplex_explanation,
                    MenuItem.SCREEN_SLIDE);
        }

        @Override
        public void attach(View view) {

            JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();

            // The number of string ids returned for the selected duplex decides whether the
            // one-line or two-line layout is used.
            final int[] strid = JobSettingDataHolder.getAttributeResId(
                    jobSetting.getSelectedDuplex(), 56);
            final TextView[] text = getTextView(view, strid.length);

            for (int i = 0; i < strid.length && i < text.length; i++) {
                text[i].setText(strid[i]);
            }
        }

        @Override
        public void onClick(View view) {
            if (!mMainActivity.isTouchable()) {
                Log.i(TAG, "Ignore click duplex");
                return;
            }
            mMainActivity.setTouchable(false);

            DuplexScreen screen = new DuplexScreen(mMainActivity);
            showChildView(screen, R.layout.layout_screen_duplex);
        }
    }

    /**
     * Slide row that shows the selected magnification.
     */
    private class MenuMagunification extends MenuItem {

        public MenuMagunification() {
            super(R.raw.sim_icon_other_reduen, R.string.txid_othersettings_mag_title,
                    R.string.txid_othersettings_mag_explanation,
                    MenuItem.SCREEN_SLIDE);
        }

        @Override
        public void attach(View view) {
            JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();
            Magnification value = jobSetting.getSelectedMagnification();
            // FITTING shows a fixed two-line auto label. Any other value is shown on one line as
            // its value followed by a percent sign, so a value of 141 appears as "141%".
            if (Magnification.FITTING.equals(value)) {
                TextView[] text = getTextView(view, 2);
                text[0].setText(R.string.txid_othersettings_mag_auto_1);
                text[1].setText(R.string.txid_othersettings_mag_auto_2);
            } else {
                TextView[] text = getTextView(view, 1);
                text[0].setText(String.format("%s%%", value.getValue()));
            }
        }

        @Override
        public void onClick(View view) {
            if (!mMainActivity.isTouchable()) {
                Log.i(TAG, "Ignore click zoom");
                return;
            }
            mMainActivity.setTouchable(false);

            ZoomScreen screen = new ZoomScreen(mMainActivity);
            showChildView(screen, R.layout.layout_screen_zoom);
        }
    }
}
