/*
 * Lets the user pick the paper tray for a copy job from a list, with an automatic entry on the
 * tray screen and without it on the magnification screen. The constructor caches the per-tray
 * status from the machine status. attach binds the views, fills the list from the supported and
 * existing trays, and restores the selection from the job setting holder. update refreshes the
 * status and selection and then redraws. A row tap stores the tray, may open a bypass-tray paper
 * size popup, broadcasts a job setting update and, when no popup opened, starts the authentication
 * restriction check. detach sets a flag that makes both click handlers ignore later events.
 */
package jp.co.velralio.advop.simplecopy.screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.co.velralio.advop.simplecopy.R;
import jp.co.velralio.advop.simplecopy.activity.DialogUtil;
import jp.co.velralio.advop.simplecopy.activity.MainActivity;
import jp.co.velralio.advop.simplecopy.activity.PopContainer;
import jp.co.velralio.advop.simplecopy.activity.ViewBehavior;
import jp.co.velralio.advop.simplecopy.activity.ViewContainer;
import jp.co.velralio.advop.simplecopy.application.Buzzer;
import jp.co.velralio.advop.simplecopy.application.ConfigurationDataHolder;
import jp.co.velralio.advop.simplecopy.application.Duplex;
import jp.co.velralio.advop.simplecopy.application.JobSettingDataHolder;
import jp.co.velralio.advop.simplecopy.application.MachineStatus;
import jp.co.velralio.advop.simplecopy.application.SimpleCopyApplication;
import jp.co.velralio.advop.simplecopy.application.Util;
import jp.co.velralio.advop.simplecopy.attribute.PaperSize;
import jp.co.velralio.advop.simplecopy.attribute.PaperType;
import jp.co.velralio.advop.simplecopy.view.NoWordWrapTextView;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.GetTraysResponseBody;

public class TrayScreen implements ViewBehavior, View.OnClickListener,
        AdapterView.OnItemClickListener {
    private static final String TAG = "KC:TrayScr";

    /**
     * These string resource ids double as the screen type and as the title text, because attach
     * passes mScreenType straight to setText.
     */
    public static final int MAGNIFICATION = R.string.txid_mag_auto;
    public static final int TRAY = R.string.txid_tray_title;

    /**
     * Row order for the tray screen. AUTO is kept only if the supported set holds it, and the
     * physical trays are kept only if the existing set holds them (see setSupportedPaperTray).
     */
    private static final PaperTray[] SETTING_LIST = {
            PaperTray.AUTO, // 0
            PaperTray.TRAY1, // 1
            PaperTray.TRAY2, // 2
            PaperTray.TRAY3, // 3
            PaperTray.TRAY4, // 4
            PaperTray.TRAY5, // 5
            PaperTray.TRAY6, // 6
            PaperTray.TRAY7, // 7
            PaperTray.TRAY8, // 8
            PaperTray.TRAY9, // 9
            PaperTray.LCT, // 10
            PaperTray.MANUAL // 11
    };

    /**
     * Same order without AUTO. It is used only when the screen type is MAGNIFICATION, so that
     * screen never offers an automatic tray.
     */
    private static final PaperTray[] SETTING_LIST_MAG = {
            PaperTray.TRAY1, // 0
            PaperTray.TRAY2, // 1
            PaperTray.TRAY3, // 2
            PaperTray.TRAY4, // 3
            PaperTray.TRAY5, // 4
            PaperTray.TRAY6, // 5
            PaperTray.TRAY7, // 6
            PaperTray.TRAY8, // 7
            PaperTray.TRAY9, // 8
            PaperTray.LCT, // 9
            PaperTray.MANUAL // 10
    };

    private SimpleCopyApplication mApplication = null;
    private MainActivity mMainActivity = null;

    /**
     * Compared against MAGNIFICATION to choose the row list, and shown as the title resource in
     * attach.
     */
    private int mScreenType = TRAY;
    private TrayListItemAdapter mAdapter;

    /**
     * Replaced as a whole by setInputTrays. getView looks up each row's status here, and a missing
     * key leaves that row's details blank.
     */
    private Map<PaperTray, GetTraysResponseBody.InputTrays> mInputTrays
            = new HashMap<PaperTray, GetTraysResponseBody.InputTrays>();

    private ViewFlipper mViewFlipper = null;
    private Button mOkButton = null;
    private ListView mTrayListView = null;
    private TextView mViewTitle = null;
    /**
     * Compared with each row's tray in getView to draw the radio icon. It is kept in step with the
     * job setting holder by setPaperTray.
     */
    private PaperTray mSelectedItem;
    private Animation mTrayMoveAnimation = null;

    /**
     * Set only by detach. onClick and onItemClick check it so that taps arriving after the list
     * was cleared do nothing.
     */
    private Boolean mIsDestroyed = false;

    /**
     * List of papers tray Layout ID
     */
    protected int mLayoutListTrayId = R.layout.layout_list_tray;

    /**
     * The activity must be a MainActivity whose application is a SimpleCopyApplication, otherwise
     * the casts below throw ClassCastException.
     */
    public TrayScreen(Activity activity, int screen_type) {
        Log.i(TAG, "TrayScreen()");
        mApplication = (SimpleCopyApplication) activity.getApplication();
        mMainActivity = (MainActivity) activity;
        mScreenType = screen_type;

        MachineStatus machineState = mApplication.getMachineStatus();
        // Loading the status here means getView has tray data on the first draw, before any update
        // call.
        setInputTrays(machineState.getSupportedTrayStatus());
    }

    @Override
    public void attach(View view) {
        Log.i(TAG, "attach()");

        mViewTitle = ((TextView) view.findViewById(R.id.tray_title));
        // setText with an int resolves a string resource, so the screen type id becomes the title.
        mViewTitle.setText(mScreenType);

        mViewFlipper = (ViewFlipper) view.findViewById(R.id.traysettings_viewflipper);
        mOkButton = ((Button) view.findViewById(R.id.tray_ok_button));
        mTrayListView = ((ListView) view.findViewById(R.id.tray_listview));

        mOkButton.setOnClickListener(this);

        // The adapter starts empty. setSupportedPaperTray fills it a few lines below, through the
        // adapter's backing list.
        mAdapter = new TrayListItemAdapter(mMainActivity, mLayoutListTrayId, new ArrayList<PaperTray>());
        mTrayListView.setAdapter(mAdapter);
        mTrayListView.setOnItemClickListener(this);
        mTrayListView.setOnScrollListener(new ListOnScrollListener());
        mTrayListView.setVerticalFadingEdgeEnabled(true);

        // Tray move animation.
        mTrayMoveAnimation = AnimationUtils.loadAnimation(mMainActivity,
                R.anim.animation_traymove);

        JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();
        // The rows are built before the selection is restored. setPaperTray also writes the same
        // value back into the holder.
        setSupportedPaperTray(jobSetting.getSupportedPaperTray(),
                jobSetting.getExistPaperTray());
        setPaperTray(jobSetting.getSelectedPaperTray());

    }

    /**
     * Take off the view.
     */
    @Override
    public void detach() {
        Log.i(TAG, "detach()");
        // Empties the list so that no stale rows stay bound after the screen is taken off.
        mAdapter.clear();

        mIsDestroyed = true;
    }

    /**
     * Screen updates.
     */
    @Override
    public void update(Object param) {
        Log.i(TAG, "update()");

        // Refresh tray-related get info for this screen.
        setInputTrays(mApplication.getMachineStatus().getSupportedTrayStatus());
        // Refresh the data for the selected item.
        JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();
        setPaperTray(jobSetting.getSelectedPaperTray());
        // Redraw screen.
        mAdapter.notifyDataSetChanged();

    }

    /**
     * Stores the tray status information.
     *
     * @param map Tray status per tray.
     */
    private void setInputTrays(Map<PaperTray,
            GetTraysResponseBody.InputTrays> map) {
        // Only the reference is stored, so later getView lookups read whichever map was passed in
        // last.
        mInputTrays = map;
    }

    /**
     * List and set the tray that is supported.
     *
     * @param supportedTrays Support tray.
     * @param existTrays     Existing trays.
     */
    private void setSupportedPaperTray(Set<PaperTray> supportedTrays,
                                       Set<PaperTray> existTrays) {

        // Rows follow the fixed order of the chosen array, not the iteration order of the sets.
        PaperTray[] settingList = (mScreenType == MAGNIFICATION)
                ? SETTING_LIST_MAG : SETTING_LIST;

        mAdapter.clear();
        for (PaperTray value : settingList) {
            // Example: supported {AUTO, TRAY1} and existing {TRAY1, TRAY2} give rows AUTO, TRAY1,
            // TRAY2 on the tray screen. TRAY2 still appears, but getView disables it because
            // isSupportedPaperTray rejects it.
            if (PaperTray.AUTO.equals(value)) {
                if (supportedTrays.contains(value)) {
                    mAdapter.add(value);
                }
            } else {
                if (existTrays.contains(value)) {
                    mAdapter.add(value);
                }
            }
        }
    }

    /**
     * Select and save a tray
     *
     * @param value Tray of the selected
     */
    private void setPaperTray(PaperTray value) {
        JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();
        // Both stores are needed: the holder carries the choice to the job, and the field drives
        // the radio icons in getView.
        jobSetting.setSelectedPaperTray(value);
        mSelectedItem = value;
    }


    /**
     * Does a display paper size setting screen from the tray settings.
     *
     * @param value TrayID.
     * @return TRUE: Show: Hide FALSE
     */
    private boolean isDisplayPaperSizeSet(PaperTray value) {
        JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();
        Set<PaperSize> psSet = jobSetting.getsupportedPaperSize();

        // True only for the MANUAL tray when the supported paper sizes lack AUTO. That is the
        // opposite size condition from isDisplayPaperSize, so for a given size set at most one of
        // the two holds.
        return PaperTray.MANUAL.equals(value)
                && !psSet.contains(PaperSize.AUTO);
    }

    /**
     * Is displayed on the list of trays a set of paper size.
     */
    private boolean isDisplayPaperSize(PaperTray tray) {

        boolean ret = false;

        // Only the MANUAL tray can be true here. It needs AUTO among the sizes, either a
        // conflicting non-manual size or at least one A2 size supported, and manual detail setting
        // enabled. Every other tray returns false.
        if (PaperTray.MANUAL.equals(tray)) {
            JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();
            Set<PaperSize> psSet = jobSetting.getsupportedPaperSize();
            //A2or A2Lsupported
            if (psSet.contains(PaperSize.AUTO) &&
                    (jobSetting.hasConflictingNotManualPaperSize() ||
                            !isVerticalPaperSizeSense())) {
                if (jobSetting.isEnableManualDetailSetting()) {
                    ret = Boolean.TRUE;
                } else {
                    ret = Boolean.FALSE;
                }
            } else {
                ret = Boolean.FALSE;
            }

        }
        return ret;
    }

    /**
     * Neither A2 nor A2L is supported.
     */
    private boolean isVerticalPaperSizeSense() {
        JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();
        Set<PaperSize> psSet = jobSetting.getsupportedPaperSize();
        // Returns true when neither A2 nor A2 landscape is supported, so its negation in
        // isDisplayPaperSize means at least one A2 size is available.
        return (!(psSet.contains(PaperSize.ISO_A2)
                || psSet.contains(PaperSize.ISO_A2_LANDSCAPE)));
    }

    /**
     * Set the state of OK button.
     *
     * @param enable TRUE: enabled FALSE: disabled
     */
    private void setOkButtonEnable(boolean enable) {
        // Called from getView and onItemClick. Before attach has bound the button, the call does
        // nothing.
        if (mOkButton != null) {
            mOkButton.setEnabled(enable);
        }
    }

    /**
     * Click Listener.
     *
     * @param v View generating event .
     */
    @Override
    public void onClick(View v) {
        if (mIsDestroyed) {
            Log.e(TAG, "screen destroyed");
            return;
        }

        // Keeps a disabled OK button from reacting, since getView and onItemClick toggle its
        // enabled state.
        if (!v.isEnabled()) {
            return;
        }

        switch (v.getId()) {
            case R.id.tray_ok_button:
                Log.i(TAG, "ok button click");
                Buzzer.onBuzzer(Buzzer.TYPE_ACK);
                // Closes this screen by handing control back to the activity's parent view. The
                // selection was already stored when the row was tapped.
                mMainActivity.showParentView();
                break;
            default:
                Log.e(TAG, "Invalid click event");
        }

    }

    /**
     * Click ListView.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.i(TAG, "click listView :id = " + position);
        if (mIsDestroyed) {
            Log.e(TAG, "screen destroyed");
            return;
        }

        // getView disables rows the job cannot use, so taps on them end here without a buzzer or
        // any change.
        if (!view.isEnabled()) {
            return;
        }

        Buzzer.onBuzzer(Buzzer.TYPE_ACK);

        @SuppressWarnings("unchecked")
        ArrayAdapter<PaperTray> adapter = (ArrayAdapter<PaperTray>) parent.getAdapter();

        // Tray set.
        setPaperTray(adapter.getItem(position));
        setOkButtonEnable(false);
        adapter.notifyDataSetChanged();

        PaperTray paperTray = adapter.getItem(position);

        boolean isNeedAuthRequest = true;
        ViewContainer container = null;
        LayoutInflater inflater = mMainActivity.getLayoutInflater();
        // The dialog row layout never opens either bypass popup. Because the two checks need
        // opposite paper size conditions, at most one popup opens.
        if (isDisplayPaperSizeSet(paperTray)
                && (mLayoutListTrayId != R.layout.layout_list_tray_dialog)) {
            // For the bypass tray, show the paper size setting screen
            // and do not request authentication.
            container = new PopContainer(new BypassTrayPaperSizeSetScreen(mMainActivity),
                    mMainActivity.findViewById(R.id.top_middle_popup_layout),
                    inflater.inflate(R.layout.layout_screen_bypass_tray_papersize_set, null));
            mMainActivity.showChildView(container);
            isNeedAuthRequest = false;
        } else if (isDisplayPaperSize(paperTray)
                && (mLayoutListTrayId != R.layout.layout_list_tray_dialog)) {
            container = new PopContainer(new BypassTrayPaperSizeScreen(mMainActivity),
                    mMainActivity.findViewById(R.id.top_middle_popup_layout),
                    inflater.inflate(R.layout.layout_screen_bypass_tray_papersize, null));
            mMainActivity.showChildView(container);
            isNeedAuthRequest = false;
        }
        // Loading end.
        mMainActivity.setProgramLoading(false);
        // Notify that the job setting was updated.
        Intent intent = new Intent(DialogUtil.INTENT_ACTION_UPDATE_JOB_SETTING);
        // Listeners are told of the change even when a popup will refine the paper size later.
        mMainActivity.sendBroadcast(intent);
        // Only a tap that opened no popup starts the check. Marking the tray screen open makes
        // getView draw every row disabled and stops it from re-enabling OK.
        if (isNeedAuthRequest) {
            // Clear the recorded authentication restriction cases.
            mMainActivity.mOpenedCaseAuthRestrict.clear();
            // Paper tray screen is open.
            mMainActivity.setOpenedTrayScreen(true);
            mMainActivity.callAuthRestrict(true);
        }
    }

    /**
     * Redraws the rows when the user starts dragging the list. Other scroll states and scroll
     * positions are ignored.
     */
    private class ListOnScrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    // Support the drawing of the tray list.
                    mAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
        }
    }

    /**
     * Tray list.
     */
    private class TrayListItemAdapter extends ArrayAdapter<PaperTray>
            implements View.OnTouchListener {
        /**
         * This is the same list handed to the ArrayAdapter constructor, so add and clear through
         * the adapter change what getView reads here.
         */
        private List<PaperTray> items;
        private LayoutInflater inflater; //Inflater.
        /**
         * Caches drawables by resource id for as long as the adapter lives, so each
         * remaining-paper or orientation icon is loaded once and then reused.
         */
        private HashMap<Integer, Drawable> mDrawableTable = new HashMap<Integer, Drawable>();

        public TrayListItemAdapter(Context context, int resID, List<PaperTray> items) {
            super(context, resID, items);
            this.items = items;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Clears the paper type text views and returns the ones to use.
         *
         * @param layout Row view.
         * @param length Paper type string array length
         * @return Paper type text views
         */
        private TextView[] getPaperTypeText(View layout, int length) {
            // One-line paper type name
            TextView trayKind = (TextView) layout
                    .findViewById(R.id.tray_tray_list_paperkind_oneline_text);
            // 2 line paper type name
            TextView trayKind_1 = (TextView) layout
                    .findViewById(R.id.tray_tray_list_paperkind_text);
            // 2 line a paper type (paper weight name)
            TextView trayKind_2 = (TextView) layout
                    .findViewById(R.id.tray_tray_list_thicksize_text);

            // All three views are cleared first, because a recycled row may hold text from another
            // layout. Example: a length of 1 returns only the one-line view, and any other length
            // returns the two-line pair.
            trayKind.setText("");
            trayKind_1.setText("");
            trayKind_2.setText("");
            if (length == 1) {
                TextView[] textViews = {
                        trayKind
                };
                return textViews;
            } else {
                TextView[] textViews = {
                        trayKind_1,
                        trayKind_2
                };
                return textViews;
            }
        }

        /**
         * Tray list drawing.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row keeps its old contents, which is why each branch below sets or clears
            // every field it shows.
            View v = convertView; //Recycle View

            if (v == null) {
                v = inflater.inflate(mLayoutListTrayId, null);

            }

            PaperTray item = items.get(position);
            JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();

            ImageView backgroundImage = (ImageView) v.findViewById(R.id.tray_tray_list_background);
            backgroundImage.setOnTouchListener(this);
            ImageView radioImage = (ImageView) v.findViewById(R.id.tray_tray_list_radio);

            // Auto tray name
            TextView title_auto = (TextView) v.findViewById(R.id.tray_tray_list_title_auto);
            // Names other trays
            TextView title = (TextView) v.findViewById(R.id.tray_tray_list_title);
            // Paper amount figures
            ImageView quantityImage = (ImageView) v.findViewById(R.id.tray_tray_list_spana_image);
            // Paper sizes
            TextView traySize = (TextView) v.findViewById(R.id.tray_tray_list_papersize_text);
            // Paper orientation
            ImageView orientationImage = (ImageView) v.findViewById(R.id.tray_tray_list_paperorientation);
            // One-line paper type name
            TextView trayKind = (TextView) v.findViewById(R.id.tray_tray_list_paperkind_oneline_text);
            // 2 per line of paper type name
            TextView trayKind_1 = (TextView) v.findViewById(R.id.tray_tray_list_paperkind_text);
            // Per two lines paper type (paper weight name)
            TextView trayKind_2 = (TextView) v.findViewById(R.id.tray_tray_list_thicksize_text);
            // Custom paper with a line of text.
            NoWordWrapTextView trayCustomKind = (NoWordWrapTextView) v.findViewById(R.id.tray_tray_list_custom_paperkind);
            // Cleared every time, because only custom-paper rows set it again below.
            trayCustomKind.setTextWithWrap(null);

            if (item.equals(mSelectedItem)) {
                backgroundImage.setSelected(true);
                radioImage.setImageResource(R.drawable.com_icon_raio_w);
            } else {
                backgroundImage.setSelected(false);
                radioImage.setImageResource(R.drawable.com_icon_raio_n);
            }

            ImageView dottedLine = (ImageView) v.findViewById(R.id.dotted_line);
            // Only some row layouts contain the dotted line, so a missing view is skipped. It
            // shows only on the MANUAL tray when one of the bypass popups would open.
            if (dottedLine != null) {
                if (isDisplayPaperSizeSet(item)
                        || isDisplayPaperSize(item)) {
                    dottedLine.setVisibility(View.VISIBLE);
                } else {
                    dottedLine.setVisibility(View.INVISIBLE);
                }
            }

            // Null when the machine status has no entry for this tray. The details are then
            // blanked, and the duplex check below is skipped.
            GetTraysResponseBody.InputTrays trayInfo = mInputTrays.get(item);

            // The AUTO row shows only its name in a separate title view, and every detail field is
            // cleared.
            if (PaperTray.AUTO.equals(item)) {
                title_auto.setText(JobSettingDataHolder.getAttributeResId(item, 16)[0]);
                title.setText(null);
                quantityImage.setImageDrawable(null);
                traySize.setText("");
                orientationImage.setImageDrawable(null);
                trayKind.setText("");
                trayKind_1.setText("");
                trayKind_2.setText("");
            } else {
                title_auto.setText(null);
                title.setText(JobSettingDataHolder.getAttributeResId(item, 16)[0]);

                if (trayInfo != null) {
                    // During fastboot the remaining-paper icon and its animation are not set at
                    // all.
                    if (!jobSetting.isFastboot()) {

                        int paperRemain = trayInfo.getPaperRemain();
                        int paperRemainTandemLeft = -1;
                        Integer remainLeft = trayInfo.getPaperRemainTandemLeft();
                        Integer remainRight = trayInfo.getPaperRemainTandemRight();
                        String trayMove = trayInfo.getTrayMove();
                        // For a tandem tray both halves must be known. The right half then
                        // replaces the overall remaining value and the left half is passed
                        // separately. Otherwise the left value stays -1.
                        if (remainLeft != null && remainRight != null) {
                            paperRemain = remainRight;
                            paperRemainTandemLeft = remainLeft;
                        }

                        GetTraysResponseBody.DisplayInfo displayInfo = trayInfo.getDisplayInfo();
                        // Paper amount figures.
                        int resId = Util.getPaperRemainResId(trayInfo.getName(),
                                trayInfo.getAvailable(), paperRemain,
                                paperRemainTandemLeft, displayInfo);

                        // Icons are looked up by resource id first. A null drawable is not cached,
                        // so the next draw loads it again.
                        Drawable drawableRemain = mDrawableTable.get(resId);
                        if (drawableRemain == null) {
                            drawableRemain = Util.getImageDrawable(mMainActivity.getResources(), resId);
                            if (drawableRemain != null) {
                                mDrawableTable.put(resId, drawableRemain);
                            }
                        }
                        quantityImage.setImageDrawable(drawableRemain);

                        // Only trays reported as moving get the shared move animation. Others have
                        // any animation left on the recycled view removed.
                        if (Util.isTrayMove(trayMove)) {
                            // Animation settings.
                            quantityImage.setAnimation(mTrayMoveAnimation);
                        } else {
                            quantityImage.setAnimation(null);
                        }
                    }

                    // A missing paper size leaves the size text empty instead of failing the whole
                    // row.
                    try {
                        PaperSize paperSize = jobSetting.getPaperSize(item);
                        // Paper size.
                        traySize.setText(Util.getPaperSizeResId(paperSize, 8)[0]);
                    } catch (NullPointerException e) {
                        traySize.setText("");
                    }

                    boolean letterheadMarkDisplay = ((SimpleCopyApplication)
                            mMainActivity.getApplication()).getConfigurationDataHolder().
                            isLetterheadMarkDisplay();

                    int resId;
                    // For the manual tray that opens the size setting screen, the duplex and
                    // switch forbidden flags come from a fresh machine status entry. Every other
                    // tray uses the job setting holder's duplex check and the cached status.
                    if (isDisplayPaperSizeSet(item)) {
                        Map<PaperTray, GetTraysResponseBody.InputTrays> ptMap
                                = mApplication.getMachineStatus().getSupportedTrayStatus();

                        GetTraysResponseBody.InputTrays inputTray = ptMap.get(item);

                        resId = Util.getOrientationIconResId(
                                jobSetting.getPaperSize(item),
                                Util.getCustomTrayPaperType(trayInfo),
                                inputTray.getDpxForbidden(),
                                inputTray.getSwitchForbidden(),
                                letterheadMarkDisplay);
                    } else {
                        // Paper orientation
                        resId = Util.getOrientationIconResId(
                                jobSetting.getPaperSize(item),
                                Util.getCustomTrayPaperType(trayInfo),
                                jobSetting.isDpxForbidden(trayInfo),
                                trayInfo.getSwitchForbidden(),
                                letterheadMarkDisplay);
                    }
                    Drawable drawableOrientation = mDrawableTable.get(resId);
                    if (drawableOrientation == null) {
                        drawableOrientation = Util.getImageDrawable(mMainActivity.getResources(), resId);
                        if (drawableOrientation != null) {
                            mDrawableTable.put(resId, drawableOrientation);
                        }
                    }
                    orientationImage.setImageDrawable(drawableOrientation);

                    // A custom paper name replaces the paper type text, and a null anywhere in
                    // this block just empties the type views.
                    try {
                        // Custom paper name of the tray, if any.
                        String customPaper = null;
                        GetTraysResponseBody.CustomPaperInfo custonPaperInfo =
                                trayInfo.getCustomPaperInfo();
                        if (custonPaperInfo != null) {
                            customPaper = custonPaperInfo.getName();
                        }
                        // If this is a custom paper tray, tray paper type is not displayed.
                        if (customPaper != null) {
                            // Custom paper name.
                            trayCustomKind.setTextWithWrap(customPaper);
                            trayKind.setText("");
                            trayKind_1.setText("");
                            trayKind_2.setText("");
                        } else {
                            // Paper type.
                            int[] paperTypeId = getPaperTypeResId(trayInfo.getPaperType());
                            // The loop is bounded by both lengths, so even a longer id array fills
                            // at most the one or two views returned.
                            TextView[] paperTypeText = getPaperTypeText(v, paperTypeId.length);
                            for (int i = 0; i < paperTypeId.length && i < paperTypeText.length; i++) {
                                paperTypeText[i].setText(paperTypeId[i]);
                            }
                        }
                    } catch (NullPointerException e) {
                        trayKind.setText("");
                        trayKind_1.setText("");
                        trayKind_2.setText("");
                    }
                } else {
                    quantityImage.setImageDrawable(null);
                    traySize.setText("");
                    orientationImage.setImageDrawable(null);
                    trayKind.setText("");
                    trayKind_1.setText("");
                    trayKind_2.setText("");
                }

            }

            // Determine whether the tray can choose.
            boolean bItemEnable = true;
            // Starts from the job setting's own verdict, then only turns the row off. It is
            // disabled for a duplex-forbidden tray when any duplex mode is chosen, for AUTO when
            // the machine says automatic selection is impossible, and for an unsupported tray.
            bItemEnable = jobSetting.isEnabled(item);

            boolean isDuplex = false;
            Duplex duplex = jobSetting.getSelectedDuplex();
            if (!Duplex.NONE.equals(duplex)) {
                isDuplex = true;
            }
            // DPX tray.
            if (trayInfo != null) {
                boolean dpxForbidden = jobSetting.isDpxForbidden(trayInfo);
                // DPX prohibited tray.
                if (dpxForbidden && isDuplex) {
                    bItemEnable = false;
                }
            }

            MachineStatus machineState = mApplication.getMachineStatus();
            Set<PaperTray> supportedPaperTrays = jobSetting.getSupportedPaperTray();
            if (PaperTray.AUTO.equals(item) &&
                    !machineState.getIsEnableAutoTray(supportedPaperTrays, isDuplex)) {
                bItemEnable = false;
            }

            if (!jobSetting.isSupportedPaperTray(item)) {
                bItemEnable = false;
            }

            if (bItemEnable) {
                v.setEnabled(true);
                backgroundImage.setEnabled(true);
                // The alpha animation is loaded again on every draw and marks the row as usable or
                // greyed out.
                v.setAnimation(AnimationUtils.loadAnimation(mMainActivity,
                        R.anim.alpha_animation_normal));
            } else {
                v.setEnabled(false);
                backgroundImage.setEnabled(false);
                v.setAnimation(AnimationUtils.loadAnimation(mMainActivity,
                        R.anim.alpha_animation_disabled));
            }
            // An open tray screen flag overrides the checks above and greys out every row. Only
            // while it is clear does drawing a row re-enable the OK button.
            if (mMainActivity.isOpenedTrayScreen()) {
                v.setEnabled(false);
                backgroundImage.setEnabled(false);
                v.setAnimation(AnimationUtils.loadAnimation(mMainActivity,
                        R.anim.alpha_animation_disabled));
            } else {
                setOkButtonEnable(true);
            }

            return v;
        }

        /**
         * onTouch.
         */
        @Override
        public boolean onTouch(View v, MotionEvent ev) {
            // Masking strips the pointer index bits, so a down event is recognised whatever
            // pointer produced it.
            int action = ev.getAction() & MotionEvent.ACTION_MASK;


            // The row's enabled state comes from getView, so only usable rows highlight on touch.
            // Returning false leaves the event to the list, so item clicks still fire.
            if (v.getParent() != null &&
                    ((ViewGroup) v.getParent()).isEnabled()) {
                if (action == MotionEvent.ACTION_DOWN &&
                        v instanceof ImageView) {
                    ImageView imageView = (ImageView) v;
                    imageView.setSelected(true);
                }
            }
            return false;
        }

        /**
         * Paper type (ID) get.
         *
         * @param paperType String paper type.
         * @return Paper type (resources id).
         */
        private int[] getPaperTypeResId(String paperType) {
            JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();
            Set<PaperType> paperTypeList = new HashSet<PaperType>();
            // If the holder or configuration is null, an empty type set and no transparency
            // display change are used as defaults.
            if (jobSetting != null) {
                paperTypeList = jobSetting.getSupportedPaperType();
            }
            ConfigurationDataHolder config = mApplication.getConfigurationDataHolder();
            boolean isDisplayTransparency = false;
            if (config != null) {
                isDisplayTransparency = config.isOhpDisplayChange();
            }
            int[] paperTypeId = Util.getPaperTypeResId(paperType, 4, paperTypeList, isDisplayTransparency);
            // When the second line resolves to an empty string, only the first id is kept.
            // getPaperTypeText then picks the one-line view instead of the two-line pair.
            if (paperTypeId.length == 2) {
                String paperType2line = mMainActivity.getResources().getString(paperTypeId[1]);
                if (paperType2line == null || paperType2line.length() == 0) {
                    int[] paperTypeId1line = new int[1];
                    paperTypeId1line[0] = paperTypeId[0];
                    return paperTypeId1line;
                }
            }

            return paperTypeId;
        }
    }
}
