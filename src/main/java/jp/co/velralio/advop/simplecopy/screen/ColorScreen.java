/*
 * Presents the copy print-color choices as a list and writes the user's pick into the job settings
 * held by the application. On attach, the list is filled with the supported colors in a fixed
 * order, and the current selection is read back. Tapping a row stores the new color and may cancel
 * a pending defacto copy job. It then broadcasts a job-setting update and either shows a
 * certification error or starts the restriction check. The inner adapter draws each row, taking
 * its layout, text, icon and enabled state from the job holder and the activity's
 * opened-color-screen flag.
 */
package jp.co.velralio.advop.simplecopy.screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.co.velralio.advop.simplecopy.R;
import jp.co.velralio.advop.simplecopy.activity.DialogUtil;
import jp.co.velralio.advop.simplecopy.activity.MainActivity;
import jp.co.velralio.advop.simplecopy.activity.StatusDialogContainer;
import jp.co.velralio.advop.simplecopy.activity.ViewBehavior;
import jp.co.velralio.advop.simplecopy.activity.ViewContainer;
import jp.co.velralio.advop.simplecopy.application.Buzzer;
import jp.co.velralio.advop.simplecopy.application.CopyStateMachine;
import jp.co.velralio.advop.simplecopy.application.JobSettingDataHolder;
import jp.co.velralio.advop.simplecopy.application.SimpleCopyApplication;
import jp.co.velralio.advop.simplecopy.application.Util;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintColor;

public class ColorScreen implements ViewBehavior, View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String TAG = "KC:ColScr";
    /**
     * Order in which colors appear on a standard machine; setSupportedPrintColor walks this array
     * and keeps only entries the job supports, so this order is the list order.
     */
    private static final PrintColor[] SETTING_LIST = { PrintColor.MONOCHROME, PrintColor.COLOR, PrintColor.AUTO_COLOR, PrintColor.RED_AND_BLACK };
    /**
     * Same role for two-color machines, where SINGLE_COLOR and TWO_COLOR take the place of COLOR
     * and AUTO_COLOR.
     */
    private static final PrintColor[] SETTING_LIST_TWO_COLOR = { PrintColor.MONOCHROME, PrintColor.SINGLE_COLOR, PrintColor.RED_AND_BLACK, PrintColor.TWO_COLOR };
    /**
     * Row titles for a standard machine; a color missing here is shown with R.string.null_string
     * by getStrintResId.
     */
    private static final Map<PrintColor, Integer> resTable = new HashMap<PrintColor, Integer>() {
        {
            put(PrintColor.MONOCHROME, R.string.txid_color_blackandwhite);
            put(PrintColor.COLOR, R.string.txid_color_full);
            put(PrintColor.AUTO_COLOR, R.string.txid_color_auto);
            put(PrintColor.RED_AND_BLACK, R.string.txid_color_redandblack);
        }
    };

    /**
     * Row titles used when isTwoColorMachine() is true; its keys match SETTING_LIST_TWO_COLOR.
     */
    private static final Map<PrintColor, Integer> resTableTwoColor = new HashMap<PrintColor, Integer>() {
        {
            put(PrintColor.MONOCHROME, R.string.txid_color_black);
            put(PrintColor.SINGLE_COLOR, R.string.txid_color_red);
            put(PrintColor.RED_AND_BLACK, R.string.txid_color_black_and_red1);
            put(PrintColor.TWO_COLOR, R.string.txid_color_black_and_red2);
        }
    };

    /**
     * Row icons for a standard machine; the three two-tone colors share one icon, and a color
     * missing here yields resource id 0 from getIconResId.
     */
    private static final Map<PrintColor, Integer> ICON_TABLE = new HashMap<PrintColor, Integer>() {
        {
            put(PrintColor.MONOCHROME, R.raw.sim_icon_color_mono);
            put(PrintColor.COLOR, R.raw.sim_icon_color_fullcolor);
            put(PrintColor.RED_AND_BLACK, R.raw.sim_icon_color_two);
            put(PrintColor.TWO_COLOR, R.raw.sim_icon_color_two);
            put(PrintColor.SINGLE_COLOR, R.raw.sim_icon_color_two);
            put(PrintColor.AUTO_COLOR, R.raw.sim_icon_color_free);
        }
    };

    private static final Map<PrintColor, Integer> ICON_TABLE_TWO_COLOR = new HashMap<PrintColor, Integer>() {
        {
            put(PrintColor.MONOCHROME, R.raw.sim_icon_color_black);
            put(PrintColor.SINGLE_COLOR, R.raw.sim_icon_color_red);
            put(PrintColor.RED_AND_BLACK, R.raw.sim_icon_color_two);
            put(PrintColor.TWO_COLOR, R.raw.sim_icon_color_two);
        }
    };

    /**
     * Two guidance strings per two-tone color, shown only in rows inflated from
     * layout_list_color2; index 0 goes to the first guidance view and index 1 to the second.
     */
    private static final Map<PrintColor, int[]> TOW_COLOR_GUID_TABLE = new HashMap<PrintColor, int[]>();

    static {
        TOW_COLOR_GUID_TABLE.put(PrintColor.RED_AND_BLACK,
                new int[] { R.string.txid_color_black_and_red1_guidance_1, R.string.txid_color_black_and_red1_guidance_2 });
        TOW_COLOR_GUID_TABLE.put(PrintColor.TWO_COLOR,
                new int[] { R.string.txid_color_black_and_red2_guidance_1, R.string.txid_color_black_and_red2_guidance_2 });
    }

    /**
     * Extra row image for the two two-tone colors; getRedBlackImage unboxes the lookup, so it may
     * only be called for a key present here, which the isRedAndBlack guard in getView ensures.
     */
    private static final Map<PrintColor, Integer> RED_AND_BLACK_IMAGE_TABLE = new HashMap<PrintColor, Integer>();

    static {
        RED_AND_BLACK_IMAGE_TABLE.put(PrintColor.RED_AND_BLACK, R.drawable.sim_icon_blackred_01);
        RED_AND_BLACK_IMAGE_TABLE.put(PrintColor.TWO_COLOR, R.drawable.sim_icon_blackred_02);
    }

    private SimpleCopyApplication mApplication = null;
    protected MainActivity mMainActivity = null;
    private Button mOkButton = null;
    private ListView mListView = null;
    /**
     * Holds the colors shown in the list; created empty in attach and refilled by
     * setSupportedPrintColor.
     */
    private ColorListItemAdapter mAdapter;
    /**
     * Last color written to the job holder; getView compares rows against it to mark the
     * selection, and cancelDefactoJob compares new values against it to detect a change.
     */
    private PrintColor mSelectedItem;
    /**
     * Set by detach; both click handlers return at once after that.
     */
    private Boolean mIsDestroyed = false;
    /**
     * Row layout used on a standard machine; a subclass replaces it in its constructor, before
     * attach builds any rows.
     */
    protected int mLayoutListColorId = R.layout.layout_list_color;

    /**
     * The activity must be a MainActivity whose application is a SimpleCopyApplication, as both
     * casts throw otherwise.
     */
    public ColorScreen(Activity activity) {
        Log.i(TAG, "ColorScreen()");
        this.mApplication = (SimpleCopyApplication) activity.getApplication();
        this.mMainActivity = (MainActivity) activity;
    }

    @Override
    public void attach(View v) {
        Log.i(TAG, "attach()");

        // set Listner
        this.mOkButton = (Button) v.findViewById(R.id.color_ok_button);
        this.mOkButton.setOnClickListener(this);
        this.mListView = (ListView) v.findViewById(R.id.color_color_listview);
        this.mListView.setOnItemClickListener(this);
        this.mListView.setOnScrollListener(new ListOnScrollListener());

        // FADE EDGE
        this.mListView.setVerticalFadingEdgeEnabled(true);

        this.mAdapter = new ColorListItemAdapter(mMainActivity, R.id.color_color_list_title, new ArrayList<PrintColor>());
        this.mListView.setAdapter(this.mAdapter);

        // init view data
        JobSettingDataHolder job = this.mApplication.getJobSettingHolder();
        setSupportedPrintColor(job.getSupportedPrintColor());
        // The selection is loaded into mSelectedItem before setPrintColor, so cancelDefactoJob
        // sees no change here and attaching never cancels a job.
        this.mSelectedItem = job.getSelectedPrintColor();
        setPrintColor(this.mSelectedItem);
    }

    @Override
    public void detach() {
        Log.i(TAG, "detach()");
        // Emptying the adapter drops every row; a later attach rebuilds them from the job holder.
        this.mAdapter.clear();
        this.mIsDestroyed = true;
    }

    @Override
    public void update(Object param) {
        // refresh setting value
        JobSettingDataHolder job = this.mApplication.getJobSettingHolder();
        // As in attach, the field is assigned before setPrintColor, so a refresh from the holder
        // is not treated as a user change.
        this.mSelectedItem = job.getSelectedPrintColor();
        setPrintColor(this.mSelectedItem);
        this.mAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the adapter contents from the supported set. Example: supported {COLOR, MONOCHROME,
     * TWO_COLOR} on a standard machine gives rows MONOCHROME then COLOR; TWO_COLOR is dropped
     * because SETTING_LIST lacks it, and the set's own order is ignored. An empty set leaves the
     * list empty.
     */
    private void setSupportedPrintColor(Set<PrintColor> table) {
        this.mAdapter.clear();

        PrintColor[] settingList;
        if (isTwoColorMachine()) {
            settingList = SETTING_LIST_TWO_COLOR;
        } else {
            settingList = SETTING_LIST;
        }

        for (PrintColor printColor : settingList) {
            if (table.contains(printColor)) {
                this.mAdapter.add(printColor);
            }
        }
    }

    private void setPrintColor(PrintColor value) {
        JobSettingDataHolder job = this.mApplication.getJobSettingHolder();
        // Must run before mSelectedItem is overwritten, because cancelDefactoJob detects a change
        // by comparing the new value with the old field.
        this.cancelDefactoJob(value);
        job.setSelectedPrintColor(value);
        this.mSelectedItem = value;
    }

    /**
     * Cancel defacto job
     *
     * @param value
     *            printColor
     */
    private void cancelDefactoJob(PrintColor value) {
        // Cancel defecto job
        boolean isDefactoJobEnd = this.mApplication.getJobSettingHolder().isDefactoJobEnd();
        // Acts only when a defacto job has ended and the color really differs; then, unless the
        // holder says to keep the job through color authentication, the flag is reset and the
        // state machine's copy task cancelled.
        if (isDefactoJobEnd && value != this.mSelectedItem) {
            JobSettingDataHolder jobHolder = this.mApplication.getJobSettingHolder();
            if (!jobHolder.isContinueJobColorAuth()) {
                Log.i(TAG, "cancel defacto job, because of color.");
                jobHolder.setDefactoJobEnd(false);
                CopyStateMachine stateMachine = this.mApplication.getStateMachine();
                stateMachine.cancelCopyJobTask();
            }
        }
    }

    private void setOkButtonEnable(boolean value) {
        // Guards calls from getView or onItemClick that may arrive before attach has bound the
        // button.
        if (this.mOkButton != null) {
            this.mOkButton.setEnabled(value);
        }
    }

    // ---------------------------------------------
    // private
    // ---------------------------------------------
    private boolean isTwoColorMachine() {
        JobSettingDataHolder job = this.mApplication.getJobSettingHolder();
        // Without a job holder the standard color list and tables are used.
        if (job == null) {
            Log.e(TAG, "Can't get job setting");
            return false;
        }
        return job.isTwoColorMachine();
    }

    private boolean isRedAndBlack(PrintColor item) {
        // True for the two colors that have guidance text and an extra image; on two-color
        // machines the adapter uses it to pick layout_list_color2.
        return PrintColor.RED_AND_BLACK.equals(item) || PrintColor.TWO_COLOR.equals(item);
    }

    // ---------------------------------------------
    // implements for OnClickListner
    // ---------------------------------------------
    @Override
    public void onClick(View v) {
        if (this.mIsDestroyed) {
            // already destroyed
            Log.e(TAG, "screen destroyed");
            return;
        }

        // A press on a disabled button does nothing.
        if (v.isEnabled()) {
            switch (v.getId()) {
                case R.id.color_ok_button:
                    // close OK button is focused
                    Log.i(TAG, "close button click");
                    Buzzer.onBuzzer(Buzzer.TYPE_ACK);
                    // The selection was already stored when the row was tapped, so OK only returns
                    // to the root view.
                    this.mMainActivity.showRootView();
                    break;
                default:
                    Log.e(TAG, "Invalid click event");
                    break;
            }
        }
    }

    // ---------------------------------------------
    // implements for OnItemClickListner
    // ---------------------------------------------
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Log.i(TAG, "click listView :id = " + position);
        if (this.mIsDestroyed) {
            // already destroyed
            Log.e(TAG, "screen destroyed");
            return;
        }

        // Rows that getView drew disabled cannot be selected.
        if (v.isEnabled()) {
            Buzzer.onBuzzer(Buzzer.TYPE_ACK);
            @SuppressWarnings("unchecked")
            ArrayAdapter<PrintColor> adapter = (ArrayAdapter<PrintColor>) parent.getAdapter();
            // Stores the choice at once, which may cancel a defacto job, then disables OK and
            // redraws the rows so the new radio state shows while authentication is checked.
            this.setPrintColor(adapter.getItem(position));
            setOkButtonEnable(false);
            adapter.notifyDataSetChanged();
            this.mMainActivity.setProgramLoading(false);

            // Do authentication for printColor
            this.mMainActivity.sendBroadcast(new Intent(DialogUtil.INTENT_ACTION_UPDATE_JOB_SETTING));
            // A non-null container is shown as a certification error, with OK re-enabled. Null
            // clears the restriction cache, requests the job-settings change and sets the
            // opened-color-screen flag, which makes getView draw every row disabled on the next
            // redraw.
            ViewContainer dialog = StatusDialogContainer.getInstance(this.mMainActivity, this.mApplication.getAuthSettingDataHolder(),
                    this.mSelectedItem);

            if (dialog != null) {
                setOkButtonEnable(true);
                adapter.notifyDataSetChanged();
                this.mMainActivity.startMessageView(MainActivity.MessageType.CERTIFICATION_ERROR, dialog);
            } else {
                this.mMainActivity.mOpenedCaseAuthRestrict.clear();
                this.mMainActivity.callRequestJobSettingsChanged();
                this.mMainActivity.setOpenedColorScreen(true);
                this.mMainActivity.callAuthRestrict(true);
            }
        }
    }

    // ---------------------------------------------
    // private method
    // ---------------------------------------------

    private class ListOnScrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Redrawing when a touch scroll begins refreshes each row's enabled state and
            // animation from the current settings.
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: // scroll
                    ColorScreen.this.mAdapter.notifyDataSetChanged();
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: // no scroll
                    /** No Operation **/
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Draws one row per color and caches icon drawables per color for as long as the adapter
     * lives.
     */
    private class ColorListItemAdapter extends ArrayAdapter<PrintColor> implements View.OnTouchListener {
        /**
         * Only non-null drawables are stored, so a failed load is retried on the next draw.
         */
        private HashMap<PrintColor, Drawable> mDrawableTable = new HashMap<PrintColor, Drawable>();
        private List<PrintColor> items;
        private LayoutInflater inflater;

        public ColorListItemAdapter(Context context, int resourceId, List<PrintColor> item) {
            super(context, resourceId, item);
            this.items = item;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PrintColor item = this.items.get(position);
            View v = convertView;
            // On a standard machine recycled rows are reused, since every row has the same layout.
            // On a two-color machine a fresh row is inflated each time, because rows use two
            // different layouts and a recycled one may be of the wrong kind.
            if (!isTwoColorMachine()) {
                if (v == null) {
                    v = this.inflater.inflate(mLayoutListColorId, null);
                }
            } else {
                if (isRedAndBlack(item)) {
                    v = this.inflater.inflate(R.layout.layout_list_color2, null);
                } else {
                    v = this.inflater.inflate(R.layout.layout_list_color, null);
                }
            }
            JobSettingDataHolder job = mApplication.getJobSettingHolder();

            ImageView imageBack = (ImageView) v.findViewById(R.id.color_color_list_background);
            ImageView imageRadio = (ImageView) v.findViewById(R.id.color_color_list_radio);

            TextView txtAppInfo = (TextView) v.findViewById(R.id.color_color_list_title);

            ImageView imageApp = (ImageView) v.findViewById(R.id.color_color_list_image);

            // set defacto
            boolean isEnabled = job.isEnabled(item);
            boolean isDisabledByUnusableUser = job.getIsDisabledByUnusableUser();
            // job.isEnabled decides first; a row disabled only because the user is unusable is
            // still enabled when no job exists or the defacto job has ended.
            if (!isEnabled && isDisabledByUnusableUser) {
                boolean hasJob = mApplication.getStateMachine().hasJob();
                boolean isDefactoJobEnd = mApplication.getJobSettingHolder().isDefactoJobEnd();
                if (!hasJob || isDefactoJobEnd) {
                    isEnabled = true;
                }
            }
            if (isEnabled) {
                v.setEnabled(true);
                imageBack.setEnabled(true);
                v.setAnimation(AnimationUtils.loadAnimation(mMainActivity, R.anim.alpha_animation_normal));
            } else {
                v.setEnabled(false);
                imageBack.setEnabled(false);
                v.setAnimation(AnimationUtils.loadAnimation(mMainActivity, R.anim.alpha_animation_disabled));
            }

            // Color Screen opened
            if (mMainActivity.isOpenedColorScreen()) {
                // Once the opened-color-screen flag is set, this overrides the result above and
                // every row is drawn disabled. Otherwise each row draw re-enables OK, which undoes
                // the disabling done in onItemClick.
                v.setEnabled(false);
                imageBack.setEnabled(false);
                v.setAnimation(AnimationUtils.loadAnimation(mMainActivity, R.anim.alpha_animation_disabled));
            } else {
                setOkButtonEnable(true);
            }

            // Color Setting
            if (item.equals(mSelectedItem)) {
                // The selected row gets the selected background and filled radio icon; every other
                // row gets the empty one.
                imageBack.setSelected(true);
                imageRadio.setImageResource(R.drawable.com_icon_raio_w);
            } else {
                imageBack.setSelected(false);
                imageRadio.setImageResource(R.drawable.com_icon_raio_n);
            }

            // set Text
            txtAppInfo.setText(this.getStrintResId(item));

            // Icons are loaded once per color and then reused from mDrawableTable.
            Drawable drawable = this.mDrawableTable.get(item);
            if (drawable == null) {
                drawable = Util.getImageDrawable(mMainActivity.getResources(), this.getIconResId(item));
                if (drawable != null) {
                    this.mDrawableTable.put(item, drawable);
                }
            }
            imageApp.setImageDrawable(drawable);

            // Only two-tone rows on a two-color machine come from layout_list_color2, which holds
            // the guidance texts and the extra image filled here.
            if (isTwoColorMachine() && isRedAndBlack(item)) {
                TextView txtApp1 = (TextView) v.findViewById(R.id.color_color_list_guid1);
                TextView txtApp2 = (TextView) v.findViewById(R.id.color_color_list_guid2);
                int[] guidResId = TOW_COLOR_GUID_TABLE.get(item);
                txtApp1.setText(guidResId[0]);
                txtApp2.setText(guidResId[1]);

                ImageView imageApp2 = (ImageView) v.findViewById(R.id.color_color_list_black_red_image);
                imageApp2.setImageDrawable(getRedBlackImage(item));
            }
            return v;
        }

        /**
         * Picks the title table by machine type; a color absent from it gets R.string.null_string
         * rather than failing.
         */
        private int getStrintResId(PrintColor printColor) {
            Map<PrintColor, Integer> table;
            if (isTwoColorMachine()) {
                table = resTableTwoColor;
            } else {
                table = resTable;
            }
            Integer res = table.get(printColor);
            return res != null ? res.intValue() : R.string.null_string;
        }

        /**
         * icon resource id.
         *
         * @param printColor
         *            PrintColor
         * @return : icon resource ID
         */
        private int getIconResId(PrintColor printColor) {
            // Picks the icon table by machine type; an absent color gives 0, which getView passes
            // on to Util.getImageDrawable.
            Map<PrintColor, Integer> table;
            if (isTwoColorMachine()) {
                table = ICON_TABLE_TWO_COLOR;
            } else {
                table = ICON_TABLE;
            }
            Integer res = table.get(printColor);
            return res != null ? res.intValue() : 0;
        }

        private Drawable getRedBlackImage(PrintColor printColor) {
            // Unboxing throws NullPointerException for a color not in RED_AND_BLACK_IMAGE_TABLE;
            // getView calls this only for the two colors present.
            int resId = RED_AND_BLACK_IMAGE_TABLE.get(printColor);
            Resources resources = mMainActivity.getResources();
            return resources.getDrawable(resId);
        }

        // ---------------------------------------------
        // implements for OnTouchListener
        // ---------------------------------------------
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            // Masking drops the pointer-index bits of the action before comparing.
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // select the image on touch down if its row is enabled
                    if ((v.getParent() != null) && ((ViewGroup) v.getParent()).isEnabled()) {
                        if (v instanceof ImageView) {
                            ((ImageView) v).setSelected(true);
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                default:
                    break;
            }
            // Returning false leaves the event unconsumed, so normal click handling still runs.
            return false;
        }
    }
}
